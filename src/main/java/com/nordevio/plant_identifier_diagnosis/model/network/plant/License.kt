/*
 * Network model for a license's name and its URL, both nullable.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.plant

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class License(
    val url: String?,
    val name: String?
)
