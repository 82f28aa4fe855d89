/*
 * Wraps a view's existing click listener so that each click first runs the original behavior and
 * then queues a logged click event. The constructor captures the current listener and keeps the
 * clicked view and its root only through weak references, so the logger does not keep them alive.
 * On each click, logClick works out an event name and path for the view and checks EventStore. It
 * then hands a JSON payload with the view description and screen name to an AdLoadTask run through
 * FacebookSdk.c().
 */
package app.events

import android.view.View
import com.facebook.FacebookSdk
import crashguard.ErrorReporter
import org.json.JSONObject
import app.ads.AdLoadTask
import textutils.StringUtils
import viewutils.ViewUtils
import java.lang.ref.WeakReference
import java.util.Locale

class ViewClickLogger(
    targetView: View,
    rootView: View,
    activityName: String
) : View.OnClickListener {
    val delegate: View.OnClickListener?
    val targetViewRef: WeakReference<View>
    val rootViewRef: WeakReference<View>
    val screenName: String?

    init {
        // Read once at construction, so a listener set on the view afterwards is not picked up by
        // this wrapper.
        this.delegate = ViewUtils.getExistingClickListener(targetView)
        this.rootViewRef = WeakReference<View>(rootView)
        this.targetViewRef = WeakReference<View>(targetView)
        // The name is lowercased with the device's default locale before the text activity is
        // passed to StringUtils.replace, so mixed-case names such as MainActivity still contain
        // the lowercase match.
        this.screenName = StringUtils.replace(
            activityName.lowercase(Locale.getDefault()), "activity",
            ""
        )
    }

    override fun onClick(view: View) {
        if (ErrorReporter.isDisabled(this)) return
        try {
            if (ErrorReporter.isDisabled(this)) return
            try {
                // The original listener runs before logging, so a logging failure cannot stop it;
                // if the delegate throws, the exception is reported and logClick is skipped for
                // that click.
                if (this.delegate != null) {
                    this.delegate.onClick(view)
                }
                logClick()
            } catch (e: Throwable) {
                ErrorReporter.report(this, e)
            }
        } catch (t: Throwable) {
            ErrorReporter.report(this, t)
        }
    }

    fun logClick() {
        if (ErrorReporter.isDisabled(this)) return
        try {
            val rootView = this.rootViewRef.get()
            val targetView = this.targetViewRef.get()
            // Either view may already have been collected, for example once its screen is gone;
            // the click is then dropped without logging.
            if (rootView == null || targetView == null) return
            try {
                val viewPath = ViewCollector.getPath(targetView)
                // No event is queued when no name can be extracted for the view.
                val eventName =
                    ViewTextExtractor.extract(
                        targetView,
                        viewPath
                    ) ?: return
                if (EventStore.shouldSkip(eventName, viewPath)) return
                val params = JSONObject()
                params.put("view", ViewCollector.describe(rootView, targetView))
                params.put("screenname", this.screenName)
                if (ErrorReporter.isDisabled(this)) return
                val runnable =
                    AdLoadTask(params, viewPath, this, eventName, 9)
                // The payload is submitted through execute rather than sent inline; only the JSON
                // is built on the calling thread.
                FacebookSdk.c().execute(runnable)
            } catch (e: Exception) {
            }
        } catch (t: Throwable) {
            ErrorReporter.report(this, t)
        }
    }

    companion object {
        val registeredViews = HashSet<Any?>()
    }
}
