/*
 * Supplies a DataStore corruption handler that logs the exception together with the current
 * process name and returns an r2.b_2 built with true.
 */
package firebase.sessions

import android.app.Application
import android.os.Build
import android.os.Process
import android.util.Log
import androidx.datastore.core.CorruptionException
import com.google.android.gms.common.util.ProcessUtils

/**
 * sessions DataStore の破損時に呼び出されるハンドラー. 警告をログに出し, 新しい値を返す.
 * */
object CorruptionHandler : (CorruptionException) -> r2.b_2 {
    override fun invoke(ex: CorruptionException): r2.b_2 {
        // API 33 and up read the name directly; API 28 to 32 try Application.getProcessName and
        // fall back to ProcessUtils, and older versions use ProcessUtils only.
        val sdkInt = Build.VERSION.SDK_INT
        // 現在のプロセス名. 取得できない場合は空文字
        val processName = if (sdkInt >= 33) {
            Process.myProcessName()
        } else {
            (if (sdkInt >= 28) Application.getProcessName() else null)
                ?: ProcessUtils.getMyProcessName()
                ?: ""
        }
        Log.w(
            "FirebaseSessionsRepo",
            "CorruptionException in sessions DataStore in $processName.",
            ex
        )
        return r2.b_2(true)
    }
}
