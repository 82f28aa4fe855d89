/*
 * Passes a value to one of three consumers chosen by kind: the stored ValueConsumer, a
 * TypefaceCallback, or every listener waiting on the font request keyed by payload.
 */
package app.task

import app.fonts.PendingFontRequests
import app.fonts.TypefaceResult
import app.functional.ValueConsumer
import app.store.TypefaceCallback
import java.util.ArrayList

class ResultConsumer : ValueConsumer {
    @JvmField
    val kind: Int

    @JvmField
    var payload: Any? = null

    constructor() {
        kind = 0
    }

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    override fun accept(value: Any?) {
        when (kind) {
            0 -> (payload as ValueConsumer?
                ?: throw NullPointerException("Listener is not set.")).accept(value)
            // A null result is replaced with TypefaceResult(-3) before delivery.
            1 -> (payload as TypefaceCallback).deliver(value as TypefaceResult? ?: TypefaceResult(-3))
            else -> {
                val result = value as TypefaceResult?
                val listeners = synchronized(PendingFontRequests.lock) {
                    val pending = PendingFontRequests.pending
                    val list = pending.get(payload as String) as ArrayList<*>? ?: return
                    pending.remove(payload as String)
                    list
                }
                for (i in listeners.indices) {
                    (listeners[i] as ValueConsumer).accept(result)
                }
            }
        }
    }
}
