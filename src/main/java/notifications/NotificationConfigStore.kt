package notifications

import android.content.Context
import android.content.SharedPreferences

/**
 * The preferences file that holds the daily-notification config (JSON under KEY_NOTIFICATION_CONFIG), which
 * DailyWorker reads on every run.
 */
class NotificationConfigStore(val context: Context) {
    val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences("PREF_NOTIFICATION_CONFIG", Context.MODE_PRIVATE)
    }
}
