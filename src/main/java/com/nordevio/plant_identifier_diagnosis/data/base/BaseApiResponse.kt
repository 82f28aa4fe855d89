package com.nordevio.plant_identifier_diagnosis.data.base

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
open class BaseApiResponse {
    @SerializedName("meta")
    @Expose
    var meta: MetaDTO? = null

    /**
     * Only a meta code of 200 counts. A missing meta or code is a failure.
     */
    open fun isSuccessful(): Boolean = meta?.code == 200
}
