/*
 * Cancellation token passed to location requests that never reports cancellation. Whichever mode
 * is given, isCancellationRequested returns false and onCanceledRequested returns a new, unrelated
 * token without keeping the listener.
 */
package app.home

import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener

class NoOpCancellationToken(
    val mode: Int
): CancellationToken() {

    override fun isCancellationRequested()=if (mode == 0)  false else false

    override fun onCanceledRequested(p0: OnTokenCanceledListener) =if (mode == 0  )  CancellationTokenSource().token else  CancellationTokenSource().token

}
