package sitedetail

import collection.NameListAdapter
import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant

/** A site's plants, one row each showing the plant's name. */
class SiteDetailAdapter : NameListAdapter<MyPlant>({ it.plantName })
