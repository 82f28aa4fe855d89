/*
 * Pruning advice for a plant record: suggested months, guide text and a PruningCount.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.plant

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Pruning(
     val months: List<String>?,
     val guide: String?,
     val count: PruningCount?,
)
