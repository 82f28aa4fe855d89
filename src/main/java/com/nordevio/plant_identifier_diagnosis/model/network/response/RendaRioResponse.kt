/*
 * Holds a possibly null list of common diseases, and the property is already named data, so no
 * @Json rename is needed.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.response

import androidx.annotation.Keep

import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease

@Keep
data class RendaRioResponse(
    val data: List<CommonDisease>?,
    val meta: MetaInfo
)
