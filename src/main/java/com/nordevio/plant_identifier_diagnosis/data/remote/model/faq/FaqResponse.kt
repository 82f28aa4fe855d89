/*
 * A response that holds a total count and a mutable list of FaqDTO. Its success check comes from
 * the inherited meta test.
 */
package com.nordevio.plant_identifier_diagnosis.data.remote.model.faq

import androidx.annotation.Keep

import com.nordevio.plant_identifier_diagnosis.data.base.BaseApiResponse

import yq.n

@Keep
class FaqResponse : BaseApiResponse() {
    @n(name = "total")
    var total: Int? = null

    @n(name = "data")
    var data: MutableList<FaqDTO>? = null
}
