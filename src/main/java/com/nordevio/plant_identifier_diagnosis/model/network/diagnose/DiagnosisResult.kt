/*
 * Holds one plant diagnosis response parsed from JSON by Moshi.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.diagnose

import androidx.annotation.Keep

import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease

import com.squareup.moshi.Json

@Keep
data class DiagnosisResult(
    @Json(name = "is_plant") val isPlant: Boolean?,
    @Json(name = "is_healthy") val isHealthy: Boolean?,
    val probability: Double?,
    val disease: CommonDisease?
)
