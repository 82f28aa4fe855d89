/*
 * Holds the full detail record for one plant as decoded from a network response, nesting taxonomy,
 * dimensions, hardiness and cultivation objects, with Moshi reading the snake_case keys named in
 * each @Json.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.plant

import androidx.annotation.Keep
import com.squareup.moshi.Json
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PlantDetail(
    @Json(name = "scientific_synonyms")
    val scientificSynonyms: List<String>?,
    @Json(name = "common_names")
    val commonNames: List<String>?,
    val taxonomy: Taxonomy?,
    val origin: List<String>?,
    val type: String?,

    val description: String?,
    @Json(name = "wiki_url")
    val wikiUrl: String?,
    val language: String?,
    val dimensions: Dimensions?,
    val hardiness: Hardiness?,
    @Json(name = "growth_cultivation")
    val growthCultivation: GrowthCultivation?,
    @Json(name = "gbif_id")
    val gbifId: Long?,
    @Json(name = "occurrence_map")
    val occurrenceMap: String?
)
