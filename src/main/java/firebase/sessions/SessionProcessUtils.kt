/*
 * Holds the session ID preference key and lists the app's running processes, marking which one
 * carries the app's default process name.
 */
package firebase.sessions

import android.app.ActivityManager
import android.content.Context

/**
 * セッション管理に必要なデータの定数定義などに使用するクラス.
 * */
object SessionProcessUtils {
    /** セッション ID のキー */
    val SESSION_ID_KEY = r2.e_2<String>("session_id")

    /** アプリと同じ UID で動作中のプロセスの一覧を返す */
    fun getSameUidProcesses(context: Context): ArrayList<PaywallAlertListener> {
        val uid = context.applicationInfo.uid
        val processName = context.applicationInfo.processName
        // A missing ActivityManager or a null process list yields an empty result rather than an
        // error.
        val processes = context.getSystemService(Context.ACTIVITY_SERVICE)
            .let{ it as? ActivityManager }
            ?.runningAppProcesses
            .orEmpty()
        return processes
            .filter { it.uid == uid }
            .mapTo(ArrayList()) {
                // The last argument is true only for the process whose name equals
                // applicationInfo.processName.
                PaywallAlertListener(
                    it.processName,
                    it.pid,
                    it.importance,
                    it.processName == processName
                )
            }
    }
}
