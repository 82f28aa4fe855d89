/*
 * Request body for posting to a Slack channel, sent with the JSON keys "channel" and "text".
 */
package com.veltelix.feedback.api

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class SlackMessageBody(
  @field:Expose
  @SerializedName("channel")
  val channelId: String,

  @field:Expose
  @SerializedName("text")
  val message: String
)
