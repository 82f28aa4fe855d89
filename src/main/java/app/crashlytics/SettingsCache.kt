/*
 * Adapts one untyped `value` to several callback and factory interfaces. The `kind` code and the
 * constructor used decide what `value` holds, and each method casts `value` to the type it needs,
 * so calling a method that does not match how the instance was built throws ClassCastException. It
 * builds loaders and fetchers for assets, resources and content URIs, reads a cached settings JSON
 * file, and schedules session events on a transport. It also runs one runnable for both ad load
 * outcomes and relays menu callbacks to a menu view.
 */
package app.crashlytics

import android.content.ContentResolver
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.util.Log
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import ads.NativeAdProvider
import ads.rewarded.ResultCallback
import app.files.ViewHolder
import app.imaging.ImageSupport
import app.task.ActionRunnable
import app.dispatch.MultiTaskCallback
import com.bumptech.glide.load.data.DataFetcher
import common.CommonUtils
import deps.Provider
import firebase.sessions.SessionEvent
import menu.MenuCallback
import menu.SubMenuBuilder
import org.json.JSONObject
import text.TextViewHelper
import transport.Encoding
import transport.Event
import transport.Priority
import transport.TransportFactory
import transport.runtime.TransportFactoryImpl
import java.io.File
import java.io.FileInputStream

class SettingsCache(
    var value: Any?,
    val kind: Int
) : ModelLoaderFactory, AssetFetcherFactory, LocalUriFetcherFactory, MenuCallback, ResultCallback<NativeAdProvider> {

    /**
     * Holds the group's overlay under kind 9, so `build(factory)` falls to the `UriLoader` branch
     * for this form.
     */
    constructor(group: ViewGroup) : this(group.overlay, 9)
    /**
     * Points `value` at the settings file inside the holder's cache directory;
     * `readCachedSettings` works only with this form, since it casts `value` to File.
     */
    constructor(store: ViewHolder) : this(File(store.cache as File, "com.crashlytics.settings.json"), 4)
    constructor(view: TextView) : this(TextViewHelper(view), 6)
    /**
     * With no value, only methods that never read `value` (such as `buildFetcher`) or the
     * `UriLoader` branch of `build` can run.
     */
    constructor() : this(null, 8)

    /**
     * Kind 0 gives an asset loader that uses this instance as its fetcher factory. Kind 1 wraps a
     * loader for Uri to AssetFileDescriptor taken from `factory`. Every other kind, including 4,
     * 6, 8 and 9, gives a `UriLoader` backed by this instance.
     */
    override fun build(factory: MultiModelLoaderFactory): ModelLoader = when (kind) {
        0 -> AssetResourceLoader(0, value as AssetManager, this)
        1 -> AssetResourceLoader(value as Resources, factory.build(Uri::class.java, AssetFileDescriptor::class.java))
        else -> UriLoader(this)
    }

    /**
     * Requires `value` to be a ContentResolver.
     */
    override fun build(uri: Uri): DataFetcher<*> {
        return com.bumptech.glide.load.data.a_2(value as ContentResolver, uri, 1)
    }

    override fun buildFetcher(manager: AssetManager, s: String): DataFetcher<*> {
        return com.bumptech.glide.load.data.k_2(manager, s, 0)
    }
    /**
     * Returns the parsed settings, or null when the file is missing or when reading or parsing
     * throws. The `finally` block runs on every path, including the early return, when the stream
     * is still null.
     */
    fun readCachedSettings(): JSONObject? {
        // Level 3 is Log.DEBUG; the check keeps the debug line from being built when that level is
        // off.
        val loggable = Log.isLoggable("FirebaseCrashlytics", 3)
        var fileInputStream: FileInputStream? = null
        if (loggable) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        try {
            val settingsFile = value as File
            if (!settingsFile.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }
            fileInputStream = FileInputStream(settingsFile)
            // The whole file is read into a string before parsing, so malformed JSON raises
            // JSONException, which the catch below logs before returning null.
            return JSONObject(CommonUtils.streamToString(fileInputStream))
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            CommonUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.")
        }
        return null
    }
    fun sendSession(session: SessionEvent) {
        // `value` must be a Provider whose `get()` yields a TransportFactory; the next step
        // further needs it to be a TransportFactoryImpl.
        val transportFactory = (value as Provider).get() as TransportFactory
        val encoding = Encoding("json")
        val transformer = MultiTaskCallback(this, 22)
        (transportFactory as TransportFactoryImpl).getTransport("FIREBASE_APPQUALITY_SESSION", encoding, transformer)
            .schedule(Event(session, Priority.DEFAULT), com.facebook.appevents.l_2(18))
    }
    /**
     * Success and failure run the same runnable, so the ad result and the exception are both
     * ignored.
     */
    override fun onSuccess(data: NativeAdProvider) = (value as ActionRunnable).run()
    override fun onFailure(e: Exception) = (value as ActionRunnable).run()

    override fun onMenuModeChange(menu: SubMenuBuilder) {
        (value as ActionMenuView).w?.onMenuModeChange(menu)
    }
    /**
     * Returns false when `B` is null, so the selection counts as unhandled.
     */
    override fun onMenuItemSelected(menu: SubMenuBuilder, item: MenuItem): Boolean {
        return (value as ActionMenuView).B?.let {
            ((it as ImageSupport).source as Toolbar).I.onMenuItemSelected(item)
        } ?: false
    }
}
