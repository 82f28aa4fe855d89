/*
 * Wraps an FAQ reply: the JSON "data" array maps to faqList, which may be null, alongside total
 * and meta.
 */
package com.nordevio.plant_identifier_diagnosis.model.network.response

import androidx.annotation.Keep

import com.nordevio.plant_identifier_diagnosis.model.network.faq.Faq

import com.squareup.moshi.Json

@Keep
data class FaqResponse(
    @Json(name = "data")
    val faqList: List<Faq>?,
    val total: Int,
    val meta: MetaInfo
)
