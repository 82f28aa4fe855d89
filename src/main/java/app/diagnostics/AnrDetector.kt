/*
 * Polls the ActivityManager for processes in an error state. When this app's own process is
 * flagged, it sends the main thread's stack, as a JSON array of frame strings, with the error's
 * short message through AdsSdkHolder. Any throwable goes to ErrorReporter, and the check is
 * skipped while ErrorReporter has this class disabled.
 */
package app.diagnostics

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import app.ads.SwitchRunnable
import org.json.JSONArray
import reports.AdsSdkHolder
import safety.ErrorReporter
import tracking.EventTracker
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

abstract class AnrDetector {
    companion object {

        @JvmField
        val uid = Process.myUid()

        @JvmField
        val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

        @JvmField
        var lastTrace = ""

        @JvmField
        val queue = SwitchRunnable(23)

        @JvmStatic
        fun checkForAnr(manager: ActivityManager) {
            if (ErrorReporter.isDisabled(AnrDetector::class.java)) {
                return
            }
            try {
                // A null list means no process is in an error state, so the check ends without
                // reporting.
                val list = manager.processesInErrorState ?: return
                for (processError in list) {
                    // 2: the process is not responding
                    if (processError.condition != 2 || processError.uid != uid) {
                        continue
                    }
                    val mainThread = Looper.getMainLooper().thread
                    val jsonArray = JSONArray()
                    for (traceElement in mainThread.stackTrace) {
                        jsonArray.put(traceElement.toString())
                    }
                    // The last trace sent is kept, so a hang that stays on identical frames across
                    // polls is reported once; lastTrace changes only after a report is sent.
                    val traceString = jsonArray.toString()
                    if (!traceString.equals(lastTrace) && EventTracker.isSafeToReport(mainThread)) {
                        lastTrace = traceString
                        AdsSdkHolder.create(processError.shortMsg, traceString).send()
                    }
                }
            } catch (th: Throwable) {
                ErrorReporter.report(AnrDetector::class.java, th)
            }
        }
    }
}
