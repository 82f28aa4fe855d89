/*
 * Holds paging totals for a plant search, both required integers read from snake_case keys.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.plant

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class PlantForSearchCount(
    @Json(name = "total_page")
    val totalPage: Int,
    @Json(name = "total_items")
    val totalItems: Int,
    )
