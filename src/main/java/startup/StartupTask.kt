package startup

/** A step of the app's start that waits for another: the Mobile Ads SDK's start, after the start-up consent flow. */
fun interface StartupTask {
    fun run()
}
