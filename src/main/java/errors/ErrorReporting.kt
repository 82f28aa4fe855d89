package errors

import android.util.Log

/** Records a caught exception (a Crashlytics-style report): written to the log under "AppError". */
fun Throwable.reportException() {
    Log.e("AppError", message ?: javaClass.name, this)
}
