/*
 * Packs a target, an integer code and an argument into a Runnable whose kind picks one action for
 * run(). The actions are: forwarding to other handlers, reporting an aborted capture sequence,
 * reporting a camera device error, delivering a pending activity result, dispatching an
 * intent-sender failure as a result, or firing an event listener. Both constructors fill the same
 * four fields and differ only in parameter order; run() then casts target and argument to whatever
 * its kind expects.
 */
package com.applovin.exoplayer2.d

import activity.ComponentResultRegistry
import activityresult.CallbackEntry
import activityresult.ResultRegistry
import android.content.Intent
import android.content.IntentSender
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import capture.SessionCallbacks
import device.DeviceCallbacks
import events.EventSource
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet
import pending.PendingResult

public class z_2 : Runnable {
    // Selects which of the bundled actions run() performs
    val kind: Int
    val target: Any?
    val code: Int
    val argument: Any?

    public constructor(target: Any?, code: Int, argument: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.code = code
        this.argument = argument
    }

    override fun run() {
        // Each kind casts target and argument to its own types, so a kind paired with the wrong
        // objects fails with a ClassCastException only when run.
        when (this.kind) {
            0 -> {
                g.a_2.c(this.target as g.a_2, this.argument as g, this.code)
            }
            1 -> {
                com.applovin.exoplayer2.l.p_2.b(
                    this.target as CopyOnWriteArraySet<*>,
                    this.code,
                    this.argument as com.applovin.exoplayer2.l.p_2.a_2,
                )
            }
            2 -> {
                val callbacks = this.target as SessionCallbacks
                (callbacks.captureCallback as CameraCaptureSession.CaptureCallback)
                    .onCaptureSequenceAborted(this.argument as CameraCaptureSession, this.code)
            }
            3 -> {
                val callbacks = this.target as DeviceCallbacks
                callbacks.stateCallback.onError(this.argument as CameraDevice, this.code)
            }
            4 -> {
                val registry: ResultRegistry = this.target as ComponentResultRegistry
                val result = (this.argument as PendingResult).result
                // A code with no registered key drops the result without any callback or storage.
                val key = registry.keysByCode.get(this.code) as String?
                if (key != null) {
                    val entry = registry.callbacksByKey.get(key) as CallbackEntry?
                    if (entry?.callback == null) {
                        registry.pendingResults.remove(key)
                        registry.parsedPendingResults.put(key, result)
                    } else {
                        val callback = entry.callback
                        // The callback fires only if the key was still in launchedKeys; removing
                        // it means a second result for the same launch skips the callback.
                        if (registry.launchedKeys.remove(key)) {
                            callback.onResult(result)
                        }
                    }
                }
            }
            5 -> {
                val registry: ResultRegistry = this.target as ComponentResultRegistry
                val sendException: IntentSender.SendIntentException = this.argument as IntentSender.SendIntentException
                // The exception travels in the intent extras under the intent-sender request
                // action, and result code 0 is sent with the request code, so the failure reaches
                // the caller through the normal result path.
                val intent = Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", sendException)
                registry.dispatchResult(this.code, 0, intent)
            }
            else -> {
                (this.target as EventSource).listener.onEvent(this.code, this.argument as Serializable)
            }
        }
    }

    /**
     * Same four fields as the first constructor, with argument taken before code.
     */
    public constructor(target: Any?, argument: Any?, code: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.argument = argument
        this.code = code
    }
}
