/*
 * One FlowCollector class serves many unrelated jobs, chosen by the integer kind set at
 * construction. The three untyped slots first, second and third mean something different for each
 * kind and are cast back in emit. Kinds 0, 1 and the fallback branch turn plant detail states from
 * three screens into loader visibility, navigation to detail_result and a Clear event. Kinds 2 to
 * 6 implement flow operators over Ref holders shared with their creator. Kind 7 toggles a disease
 * list and its empty state from paging load states. A slot that holds the wrong type for its kind
 * fails with ClassCastException only when the first value arrives.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.actions

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import bindings.FragmentCommonDiseasesBinding
import bindings.FragmentExploreCategoryBinding
import bindings.FragmentPopularPlantsBinding
import bindings.FragmentSearchPlantBinding
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant
import com.nordevio.plant_identifier_diagnosis.ui.common_diseases.common_diseases_list.RendaRioFragment
import com.nordevio.plant_identifier_diagnosis.ui.explore.explore_plants_by_category.ExplorePlantsByCategoryFragment
import com.nordevio.plant_identifier_diagnosis.ui.explore.popular_plants.PopularPlantsFragment
import com.nordevio.plant_identifier_diagnosis.ui.search_plant.SearchPlantFragment
import rendario.RendaRioAdapter
import j3.g0_2
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.serialization.json.Json
import navigation.navigateWithBundle
import popularplants.ClearPopularPlantDetail
import popularplants.PopularEventHandler
import popularplants.PopularPlantDetailFailed
import popularplants.PopularPlantDetailIdle
import popularplants.PopularPlantDetailLoaded
import popularplants.PopularPlantDetailLoading
import popularplants.PopularPlantDetailState
import searchplant.ClearSearchPlantDetail
import searchplant.SearchEventHandler
import searchplant.SearchPlantDetailFailed
import searchplant.SearchPlantDetailIdle
import searchplant.SearchPlantDetailLoaded
import searchplant.SearchPlantDetailLoading
import searchplant.SearchPlantDetailState

/**
 * Collector shared by several flows; [kind] selects what is done with each value
 * and how [first], [second] and [third] are read.
 */
class ResultCollector : FlowCollector<Any?> {
    @JvmField
    val kind: Int

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        // General constructor: the caller supplies the kind and slot contents directly; kinds 0,
        // 1, 2, 6, 7 and the fallback are built this way, as CollectResultsCoroutine does for kind
        // 0.
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 3 setup: matched is shared and starts as given, so passing a ref already set to true
     * forwards everything from the start.
     */
    constructor(matched: Ref.BooleanRef, downstream: FlowCollector<Any?>, predicate: suspend (Any?) -> Boolean) {
        kind = 3
        first = matched
        second = downstream
        third = predicate
    }

    /**
     * Kind 5 setup; the accumulator ref is shared with the creator, which must seed its starting
     * element.
     */
    constructor(accumulator: Ref.ObjectRef<Any?>, operation: suspend (Any?, Any?) -> Any?, downstream: FlowCollector<Any?>) {
        kind = 5
        first = accumulator
        second = operation
        third = downstream
    }

    /**
     * Kind 4 setup: the thread context elements are computed once here instead of on every emitted
     * value.
     */
    constructor(downstream: FlowCollector<Any?>, emitContext: CoroutineContext) {
        kind = 4
        first = emitContext
        second = threadContextElements(emitContext)
        val emitRef: suspend (Any?) -> Unit = { downstream.emit(it) }
        third = emitRef
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            // Plant detail request from the explore-by-category screen
            0 -> {
                val binding = first as FragmentExploreCategoryBinding
                when (val state = value as CategoryPlantDetailState) {
                    is CategoryPlantDetailIdle -> Unit
                    is CategoryPlantDetailLoading -> binding.loadingLayout.container.visibility = View.VISIBLE
                    is CategoryPlantDetailLoaded -> {
                        // Loaded path: the plant is serialised to JSON under plantList with an
                        // empty imagePath and is_from_identify false, then navigation happens
                        // before the loader is hidden and ClearCategoryPlantDetail is sent.
                        val arg = Bundle().apply {
                            putString("plantList", Json.encodeToString(Plant.serializer(), state.plant))
                            putString("imagePath", "")
                            putBoolean("is_from_identify", false)
                        }
                        (second as ExplorePlantsByCategoryFragment).navigateWithBundle(R.id.detail_result, arg)
                        binding.loadingLayout.container.visibility = View.GONE
                        (third as CategoryEventHandler).invoke(ClearCategoryPlantDetail)
                    }
                    is CategoryPlantDetailFailed -> {
                        // Failure only hides the loader and sends the clear event; nothing is
                        // shown to the user from here.
                        binding.loadingLayout.container.visibility = View.GONE
                        (third as CategoryEventHandler).invoke(ClearCategoryPlantDetail)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Plant detail request from the popular plants screen
            1 -> {
                val binding = first as FragmentPopularPlantsBinding
                when (val state = value as PopularPlantDetailState) {
                    is PopularPlantDetailIdle -> Unit
                    is PopularPlantDetailLoading -> binding.loadingLayout.container.visibility = View.VISIBLE
                    is PopularPlantDetailLoaded -> {
                        // Same sequence as kind 0 but for the popular plants screen, its binding
                        // and PopularEventHandler.
                        val arg = Bundle().apply {
                            putString("plantList", Json.encodeToString(Plant.serializer(), state.plant))
                            putString("imagePath", "")
                            putBoolean("is_from_identify", false)
                        }
                        (second as PopularPlantsFragment).navigateWithBundle(R.id.detail_result, arg)
                        binding.loadingLayout.container.visibility = View.GONE
                        (third as PopularEventHandler).invoke(ClearPopularPlantDetail)
                    }
                    is PopularPlantDetailFailed -> {
                        binding.loadingLayout.container.visibility = View.GONE
                        (third as PopularEventHandler).invoke(ClearPopularPlantDetail)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Emits only values that differ from the previous one
            2 -> {
                // Distinct-until-changed using equals; first is not read. Starting from NULL, the
                // values 1, 1, 2, 1 emit 1, 2, 1, and the stored element is updated only when a
                // value is forwarded.
                val previousKey = second as Ref.ObjectRef<Any?>
                val key = previousKey.element
                if (key === NULL || key != value) {
                    previousKey.element = value
                    (third as FlowCollector<Any?>).emit(value)
                }
            }
            // Drops values until the predicate first fails
            3 -> {
                // Drop-while: with predicate x < 3, the values 1, 2, 5, 1 emit 5, 1; after the
                // first failure the predicate is never called again.
                val matched = first as Ref.BooleanRef
                if (matched.element) {
                    (second as FlowCollector<Any?>).emit(value)
                } else if (!(third as suspend (Any?) -> Boolean)(value)) {
                    matched.element = true
                    (second as FlowCollector<Any?>).emit(value)
                }
            }
            // Emits in another context without dispatching
            4 -> {
                // Runs the stored downstream emit lambda with value in the captured context
                // without dispatching, reusing the elements computed in the constructor.
                withContextUndispatched(first as CoroutineContext, value, second as Any, third as suspend (Any?) -> Unit)
            }
            // Running reduce: the first value starts the accumulator
            5 -> {
                val accumulator = first as Ref.ObjectRef<Any?>
                val current = accumulator.element
                // With an addition operation, once the accumulator holds a first value the inputs
                // 2, 3, 4 emit 2, 5, 9. Every update, including the first, is emitted downstream.
                accumulator.element = if (current === g0_2.a) value else (second as suspend (Any?, Any?) -> Any?)(current, value)
                (third as FlowCollector<Any?>).emit(accumulator.element)
            }
            // Scan: folds every value into the accumulator
            6 -> {
                val accumulator = first as Ref.ObjectRef<Any?>
                // Kind 6 relies on whatever element the creator put in the ref: with a start of 0,
                // addition and inputs 1, 2, it emits 1, 3. The initial element itself is never
                // emitted here.
                accumulator.element = (second as suspend (Any?, Any?) -> Any?)(accumulator.element, value)
                (third as FlowCollector<Any?>).emit(accumulator.element)
            }
            // Shows the empty state when the disease list finished loading with no items
            7 -> {
                // The empty state appears only when refresh is NotLoading and the adapter has zero
                // items. A Loading or Error refresh, or any item, takes the else branch and shows
                // the list.
                val isNotLoading = (value as CombinedLoadStates).refresh is LoadState.NotLoading
                val binding = second as FragmentCommonDiseasesBinding
                if (isNotLoading && (first as RendaRioAdapter).itemCount == 0) {
                    binding.diseaseList.visibility = View.GONE
                    val emptyState = binding.emptyStateLayout
                    (emptyState.container as LinearLayout).visibility = View.VISIBLE
                    val fragment: Fragment = third as RendaRioFragment
                    // The title and message are read from resources through the fragment each time
                    // the list is empty, so the fragment must still be attached.
                    val title = fragment.getString(R.string.no_problem_found)
                    (emptyState.titleText as TextView).text = title
                    val message = fragment.getString(R.string.could_not_find_problem_matching)
                    (emptyState.messageText as TextView).text = message
                } else {
                    binding.diseaseList.visibility = View.VISIBLE
                    (binding.emptyStateLayout.container as LinearLayout).visibility = View.GONE
                }
            }
            // Plant detail request from the search screen
            else -> {
                // Fallback for every kind not matched above, not just 8; it performs the same
                // steps as kind 0 for the search screen and SearchEventHandler.
                val binding = first as FragmentSearchPlantBinding
                when (val state = value as SearchPlantDetailState) {
                    is SearchPlantDetailIdle -> Unit
                    is SearchPlantDetailLoading -> binding.loadingLayout.container.visibility = View.VISIBLE
                    is SearchPlantDetailLoaded -> {
                        val arg = Bundle().apply {
                            putString("plantList", Json.encodeToString(Plant.serializer(), state.plant))
                            putString("imagePath", "")
                            putBoolean("is_from_identify", false)
                        }
                        (second as SearchPlantFragment).navigateWithBundle(R.id.detail_result, arg)
                        binding.loadingLayout.container.visibility = View.GONE
                        (third as SearchEventHandler).invoke(ClearSearchPlantDetail)
                    }
                    is SearchPlantDetailFailed -> {
                        binding.loadingLayout.container.visibility = View.GONE
                        (third as SearchEventHandler).invoke(ClearSearchPlantDetail)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
