package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.plant.reminder.LocalRepository
import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant
import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantSite
import io.realm.kotlin.query.Sort
import kotlinx.coroutines.launch
import org.mongodb.kbson.BsonObjectId

/** One site and its plants, read from the local database. */
class SiteDetailViewModel(private val repository: LocalRepository) : ViewModel() {

    /** The site to show: its id as a hex string (the screen's navigation argument); set before load(). */
    var site: String = ""

    /** The plants' order by when they were added: newest first until sort() flips it. */
    var order: Sort = Sort.DESCENDING
        private set

    val plants = MutableLiveData<List<MyPlant>>()

    val siteInfo = MutableLiveData<PlantSite>()

    /** Reads the site and its plants in the current order. */
    fun load() {
        viewModelScope.launch {
            val id = BsonObjectId(site)
            repository.getSite(id)?.let { siteInfo.value = it }
            plants.value = repository.getSitePlants(id, order)
        }
    }

    /** Flips the order and reads the plants again. */
    fun sort() {
        order = if (order == Sort.DESCENDING) Sort.ASCENDING else Sort.DESCENDING
        load()
    }
}
