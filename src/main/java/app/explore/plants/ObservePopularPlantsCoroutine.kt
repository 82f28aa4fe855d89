package app.explore.plants

import android.os.Bundle
import android.view.View
import app.helpers.AppUtils
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.network.plant.Plant
import com.nordevio.plant_identifier_diagnosis.ui.explore.popular_plants.PopularPlantsFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import viewbinding.PlantListBinding

/**
 * Follows the tapped plant's detail fetch: the loading overlay while it runs, then the detail
 * screen; the request is then cleared. Collecting the state never completes normally.
 */
class ObservePopularPlantsCoroutine(
    val fragment: PopularPlantsFragment,
    val binding: PlantListBinding,
    val query: PopularPlantsEventHandler,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // Reading the lazy value creates the view model on first use.
        val viewModel = fragment.viewModel.value
        viewModel.plantState.collect { state ->
            when (state) {
                is PlantUiLoading -> binding.loadingLayout.root.visibility = View.VISIBLE
                is PlantSuccessState -> {
                    val arg = Bundle().apply {
                        // plantList carries a single Plant as JSON; these keys must match what the
                        // detail destination reads.
                        putString("plantList", Json.encodeToString(Plant.serializer(), state.plant))
                        putString("imagePath", "")
                        putBoolean("is_from_identify", false)
                    }
                    AppUtils.navigateWithBundle(fragment, R.id.detail_result, arg)
                    binding.loadingLayout.root.visibility = View.GONE
                    viewModel.plantState.value = PlantUiIdle
                }
                is PlantNoneState -> {
                    // A failure only hides loading and clears the request.
                    binding.loadingLayout.root.visibility = View.GONE
                    viewModel.plantState.value = PlantUiIdle
                }
                else -> Unit
            }
        }
    }
}
