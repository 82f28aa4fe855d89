package managesites

import collection.NameListAdapter
import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantSite

/** The user's sites, one row each showing the site's name. */
class ManageSitesAdapter : NameListAdapter<PlantSite>({ it.siteName })
