/*
 * Slack's reply: ok reports success, and error carries the failure reason or null.
 */
package com.veltelix.feedback.api

import androidx.annotation.Keep

@Keep
data class SlackMessageResponse(
  val ok: Boolean,
  val error: String? = null
)
