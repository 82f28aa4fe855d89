/*
 * Wraps a diagnosis reply: the JSON "data" object becomes diagnosisData, and meta carries the code
 * and message.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.response

import androidx.annotation.Keep

import com.nordevio.plant_identifier_diagnosis.model.network.diagnose.DiagnosisResult

import com.squareup.moshi.Json

@Keep
data class DiagnosisResponse(
    @Json(name = "data")
    val diagnosisData: DiagnosisResult,
    val meta: MetaInfo
)
