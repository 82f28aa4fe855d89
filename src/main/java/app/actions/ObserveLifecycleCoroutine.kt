/*
 * Suspending block that takes the fragment's lifecycle and builds a CollectResultsCoroutine for
 * the same fragment, binding and callback. It passes the lifecycle, that block and its own
 * continuation to b1_2.i. Through suspendCoroutineUninterceptedOrReturn, the coroutine either
 * suspends or continues at once with whatever that call returns.
 */
@file:Suppress("UNCHECKED_CAST")

package app.actions

import androidx.lifecycle.b1_2
import bindings.FragmentExploreCategoryBinding
import com.nordevio.plant_identifier_diagnosis.ui.explore.explore_plants_by_category.ExplorePlantsByCategoryFragment
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

class ObserveLifecycleCoroutine(
    @JvmField val fragment: ExplorePlantsByCategoryFragment,
    @JvmField val binding: FragmentExploreCategoryBinding,
    @JvmField val callback: CategoryEventHandler
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val lifecycle = fragment.lifecycle
        val block: Any = CollectResultsCoroutine(fragment, binding, callback)
        // Hands the collecting block to the lifecycle helper and resumes once it returns
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            b1_2.i(lifecycle, block as Function2<Any?, Any?, Any?>, continuation)
        }
    }
}
