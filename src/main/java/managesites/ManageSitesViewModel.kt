package managesites

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.plant.reminder.LocalRepository
import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantSite
import kotlinx.coroutines.launch

/** The user's sites, read from the local database newest first. */
class ManageSitesViewModel(private val repository: LocalRepository) : ViewModel() {

    /** The last read: the sites, or the error that stopped the read. */
    val sites = MutableLiveData<Result<List<PlantSite>>>()

    fun load() {
        viewModelScope.launch {
            sites.value = runCatching { repository.getSites() }
        }
    }
}
