/*
 * A bound function reference whose kind decides what invoking it does. Kinds 0 to 5 act on the
 * receiver (a weak callback, a toggle state or an action target) and return Unit. Kinds 6 and
 * above ignore the receiver after a type cast and report a boolean about the current thread.
 */
package app.realm.support

import actions.ActionTarget
import android.os.Looper
import concurrency.ThreadChecks
import text.StringChecks
import toggle.ToggleHost

class ThreadCheckAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int
) : kotlin.jvm.internal.i_2(arity, flags, owner, receiver, name, signature), Function0<Any?> {

    // The kind selects which bound function this reference stands for
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // If the weak reference has been cleared, the target is null and nothing is
                // called.
                val target = (receiver as WeakCallback).targetRef.get() as CallbackTarget?
                target?.handleCallback()
                return Unit
            }
            // Kind 1 sets the toggle state to true, while kinds 2 and 3 both set it to false.
            1 -> {
                (receiver as ToggleHost).state.update(true)
                return Unit
            }
            2 -> {
                (receiver as ToggleHost).state.update(false)
                return Unit
            }
            3 -> {
                (receiver as ToggleHost).state.update(false)
                return Unit
            }
            4, 5 -> {
                (receiver as ActionTarget).perform()
                return Unit
            }
            6 -> {
                // The cast only checks the receiver's type and throws ClassCastException on a
                // mismatch; its result is not used.
                receiver as ThreadChecks
                val threadName = Thread.currentThread().name
                // This is true only when the current thread's name starts with this exact prefix.
                return StringChecks.hasPrefix(threadName, "Firebase Background Thread #")
            }
            7 -> {
                receiver as ThreadChecks
                val threadName = Thread.currentThread().name
                return StringChecks.hasPrefix(threadName, "Firebase Blocking Thread #")
            }
            else -> {
                receiver as ThreadChecks
                // Every kind above 7 lands here and returns true when the caller is not on the
                // main looper's thread.
                return !Looper.getMainLooper().isCurrentThread
            }
        }
    }
}
