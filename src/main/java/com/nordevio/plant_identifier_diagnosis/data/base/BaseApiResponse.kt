/*
 * The base class for responses that carry a "meta" block. A response counts as successful only
 * when meta's code is 200, so a missing meta or code means failure.
 */
package com.nordevio.plant_identifier_diagnosis.data.base

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.nordevio.plant_identifier_diagnosis.model.network.response.MetaInfo

@Keep
open class BaseApiResponse {
    @SerializedName("meta")
    @Expose
    var meta: MetaInfo? = null

    open fun isSuccessful(): Boolean = meta?.code == 200
}
