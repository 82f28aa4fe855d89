package camera

/**
 * When CameraModeScrollListener reports the snapped item: on every scroll, or once scrolling stops.
 */
enum class NotifyMode { NOTIFY_ON_SCROLL, NOTIFY_ON_SCROLL_STATE_IDLE }
