package com.veltelix.feedback.api

import androidx.annotation.Keep

import xg.Expose
import xg.SerializedName

@Keep
data class SlackMessageBody(
  @field:Expose
  @SerializedName("channel")
  val channelId: String,

  @field:Expose
  @SerializedName("text")
  val message: String
)
