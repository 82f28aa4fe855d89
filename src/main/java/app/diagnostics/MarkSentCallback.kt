/*
 * Handles the response to a request about a batch of sent items. When response.c is null and
 * response.d holds "success" true, each item's event id is marked sent in EventTracker. Mode 0
 * also checks the disabled state and reports other throwables through ErrorReporter under
 * MarkSentTracker; any other mode skips both, so non-JSON throwables propagate.
 */
package app.diagnostics

import com.facebook.a0_2
import com.facebook.t_2
import events.SentItem
import org.json.JSONException
import safety.ErrorReporter
import tracking.EventTracker

class MarkSentCallback(
    @JvmField val items: List<SentItem>,
    @JvmField val mode: Int
) : t_2 {

    override fun a(response: a0_2) {
        when (mode) {
            0 -> {
                if (ErrorReporter.isDisabled(MarkSentTracker::class.java)) {
                    return
                }

                try {
                    if (response.c != null) {
                        return
                    }

                    val obj = response.d

                    // A null body counts as failure. A body without a boolean "success" makes
                    // getBoolean throw JSONException, which is caught below, so no item is marked.
                    if (!(obj?.getBoolean("success") ?: false)) {
                        return
                    }

                    for (input in items) {
                        EventTracker.markSent(input.eventId)
                    }
                } catch (e: JSONException) {
                } catch (th: Throwable) {
                    ErrorReporter.report(MarkSentTracker::class.java, th)
                }
            }
            else -> {
                try {
                    if (response.c != null) {
                        return
                    }
                    val obj = response.d

                    if (!(obj?.getBoolean("success") ?: false)) {
                        return
                    }

                    for (input in items) {
                        EventTracker.markSent(input.eventId)
                    }
                } catch (e: JSONException) {
                }
            }
        }
    }
}
