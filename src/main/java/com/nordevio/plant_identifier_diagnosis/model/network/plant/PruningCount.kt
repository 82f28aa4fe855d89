/*
 * Pruning frequency as an amount per interval, where either part may be null.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.plant

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PruningCount(
     val amount: Int?,
     val interval: String?,
)
