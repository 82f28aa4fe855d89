/*
 * Holds a plant's taxonomic ranks, all nullable. The Moshi @Json name only affects Moshi, so
 * kotlinx serialization still uses the key plantClass.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.plant

import androidx.annotation.Keep
import com.squareup.moshi.Json
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Taxonomy(
     @Json(name = "plant_class") val plantClass: String?,
     val genus: String?,
     val order: String?,
     val family: String?,
     val phylum: String?,
     val kingdom: String?,
)
