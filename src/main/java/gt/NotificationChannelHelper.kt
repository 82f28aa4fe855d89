package gt

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/** The one notification channel DailyWorker posts to; its id is the "common" its builder names. */
@RequiresApi(Build.VERSION_CODES.O)
object NotificationChannelHelper {
    private const val CHANNEL_ID = "common"

    /** The channel, or null while it has not been created. */
    fun getChannel(manager: NotificationManager): NotificationChannel? = manager.getNotificationChannel(CHANNEL_ID)

    fun prepareChannelId(): String = CHANNEL_ID

    fun buildChannel(): NotificationChannel =
        NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_HIGH)
}
