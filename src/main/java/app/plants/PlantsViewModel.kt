package app.plants

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.plant.reminder.LocalRepository
import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** The user's stored plants for the My Plants screens. */
class PlantsViewModel(localRepository: LocalRepository) : ViewModel() {

    /** Every stored plant, newest first by addedTimestamp; emits again after each write while it is collected. */
    val plants: StateFlow<List<MyPlant>> =
        localRepository.myPlants().stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())
}
