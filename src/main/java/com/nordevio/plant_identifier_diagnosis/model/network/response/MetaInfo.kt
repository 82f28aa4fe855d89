/*
 * Holds the code and optional message that every response wrapper here carries as meta.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.response

import androidx.annotation.Keep

@Keep
data class MetaInfo(
    val code: Int,
    val message: String?
)
