/*
 * Lets a one-argument Kotlin function serve as a LiveData Observer: the integer type picks which
 * of six callback types the function is cast to, and each changed value is forwarded to it.
 * Through FunctionAdapter, the same cast function is exposed as functionDelegate. Both equals and
 * hashCode go through that delegate, so two wrappers around one function compare equal and hash
 * alike.
 */
package app.onboarding2

import androidx.lifecycle.Observer
import app.callbacks.LambdaDispatcher
import mk.IdentifyCameraCallback
import app.capturedimage.CapturedImageHandler
import app.common.ValueCallback
import app.iap.PaywallCallback
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    val function: Function1<*, *>,
    private val type: Int,
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        // Type 5 and any value outside 0..4 fall to CapturedImageHandler; if the function does not
        // match the chosen type, the cast throws ClassCastException.
        when (type) {
            0 -> (function as LambdaDispatcher).invoke(value)
            1 -> (function as PaywallCallback).invoke(value)
            2 -> (function as ValueCallback).invoke(value)
            3 -> (function as app.iap.paywall.PaywallCallback).invoke(value)
            4 -> (function as IdentifyCameraCallback).invoke(value)
            else -> (function as CapturedImageHandler).invoke(value)
        }
    }

    override val functionDelegate: Function<*>
        get() = when (type) {
            0 -> function as LambdaDispatcher
            1 -> function as PaywallCallback
            2 -> function as ValueCallback
            3 -> function as app.iap.paywall.PaywallCallback
            4 -> function as IdentifyCameraCallback
            else -> function as CapturedImageHandler
        }

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter can match, whatever its own type value;
        // every branch compares the two delegates the same way.
        return if (other !is Observer<*> || other !is FunctionAdapter) false
        else {
            when (type) {
                0 -> functionDelegate.equals(other.functionDelegate)
                1 -> functionDelegate.equals(other.functionDelegate)
                2 -> functionDelegate.equals(other.functionDelegate)
                3 -> functionDelegate.equals(other.functionDelegate)
                4 -> functionDelegate.equals(other.functionDelegate)
                else -> functionDelegate.equals(other.functionDelegate)
            }
        }
    }

    override fun hashCode(): Int {
        // Kept consistent with equals by hashing the same delegate that equals compares.
        return functionDelegate.hashCode()
    }
}
