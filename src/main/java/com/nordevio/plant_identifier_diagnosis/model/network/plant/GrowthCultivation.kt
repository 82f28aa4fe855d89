package com.nordevio.plant_identifier_diagnosis.model.network.plant

import androidx.annotation.Keep
import im.o_2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class GrowthCultivation(
    val seeds: Int?,
    val soil: List<String>?,
    val cycle: String?,
    val sunlight: Sunlight?,
    val watering: Watering?,
    val pruning: Pruning?,
    val tolerant: Tolerance?,
    val humidity: Humidity?,
    @o_2(name = "growth_rate") @SerialName("growth_rate") val growthRate: String?,
    val maintenance: String?,
    @o_2(name = "care_level") @SerialName("care_level") val careLevel: String?,
    val attracts: List<String>?,
    val propagation: List<String>?,
    @o_2(name = "is_pest_susceptible") @SerialName("is_pest_susceptible") val isPestSusceptible: Boolean?,
    @o_2(name = "is_tropical") @SerialName("is_tropical") val isTropical: Boolean?,
    @o_2(name = "is_indoor") @SerialName("is_indoor") val isIndoor: Boolean?
)
