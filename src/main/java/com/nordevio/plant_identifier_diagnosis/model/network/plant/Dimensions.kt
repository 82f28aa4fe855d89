/*
 * Describes one measured range, with a type, minimum, maximum, unit and description, any of which
 * may be null.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.plant

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Dimensions(
    val type: String?,
    val min: Double?,
    val max: Double?,
    val unit: String?,
    val description: String?
)
