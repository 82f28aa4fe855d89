package com.nordevio.plant_identifier_diagnosis.model.network.disease

import androidx.annotation.Keep
import com.squareup.moshi.Json
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake_case JSON keys are mapped through SerialName and Json. Only causes allows null entries inside its
 * list, so each cause needs its own null check.
 */
@Keep
@Serializable
data class TelteTo(

    @SerialName("local_name")
    @Json(name = "local_name")
    val localName: String?,

    @SerialName("scientific_name")
    @Json(name = "scientific_name")
    val scientificName: String?,

    @SerialName("common_names")
    @Json(name = "common_names")
    val commonNames: List<String>?,

    @SerialName("wiki_url")
    @Json(name = "wiki_url")
    val wikiUrl: String?,

    val language: String?,
    val description: String?,

    val classification: List<String>?,
    val causes: List<String?>?,

    @SerialName("treatment_prevention")
    @Json(name = "treatment_prevention")
    val treatmentPrevention: TreatmentPrevention?,
)
