package com.veltelix.notification

/**
 * The daily-notification config, read with Gson from the JSON under KEY_NOTIFICATION_CONFIG: the notifications to
 * post, each at its hour and minute of the day. Every property has a default, so a key the JSON lacks keeps it.
 */
data class NotificationConfig(
    /** Passed to the opened app as the "tracking" extra. */
    val enableTracking: Boolean = false,
    val notifications: List<NotificationItem> = emptyList()
)

data class NotificationItem(
    /** Numeric: it is also the notification's PendingIntent request code. */
    val id: String = "",
    val title: String = "",
    val message: String = "",
    /** Extras for the opened app; "thumb_url" also names the picture to show. */
    val extra: Map<String, String>? = null,
    val showThumbnail: Boolean = false,
    val hourOfDay: Int = 0,
    /** Null counts as minute 0. */
    val minOfHour: Int? = null
)
