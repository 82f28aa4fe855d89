/*
 * Queues a background download of the identify model file through the system DownloadManager.
 * downloadModel picks the source URL: from remote config when one is present, otherwise a built-in
 * default. It then records the start time in preferences and enqueues the request. Any exception
 * along the way is reported as an analytics event instead of being thrown.
 */
package app.core2;

import android.app.Application;
import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;

import analytics.AdAnalytics;

import auth.ApiConfig;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;

public final class ModelDownloader {

    public final Application application;

    public final TokenStore prefs;

    public final DownloadManager downloadManager;

    public ModelDownloader(Application application, SettingsHolder settings, TokenStore tokenStore) {
        this.application = application;
        this.prefs = tokenStore;
        this.downloadManager = application.getSystemService(DownloadManager.class);
    }

    public final void downloadModel() {
        Application application = this.application;
        try {
            String url = "https://storage.example/myplant/public/models/identify_model_v1.tflite";
            String string = ApiConfig.getString("identify_model");
            // A non-empty remote value is JSON whose "url" overrides the default location.
            if (string.length() > 0) {
                Json json = Json.Default;
                // Invalid JSON, a value that is not a JSON object, or a url field that is not a
                // primitive throws here and lands in the catch block, so nothing is queued.
                JsonElement jsonElement = JsonElementKt.getJsonObject(json.parseToJsonElement(string)).get("url");
                if (jsonElement != null) {
                    String content = JsonElementKt.getJsonPrimitive(jsonElement).getContent();
                    if (content != null) {
                        url = content;
                    }
                }
            }
            // The file is saved under the app's external files directory in Downloads, at
            // models/identify.tflite. The download may use metered networks and shows no
            // notification.
            DownloadManager.Request uri = new DownloadManager.Request(Uri.parse(url)).setAllowedOverMetered(true).setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN).setTitle("TFLite Model download").setDestinationInExternalFilesDir(application, Environment.DIRECTORY_DOWNLOADS, "/models/identify.tflite");
            TokenStore tokenStore = this.prefs;
            Long lValueOf = Long.valueOf(System.currentTimeMillis());
            // commit writes synchronously, so the start time is stored before the request is
            // queued, and it stays stored even if enqueue then throws.
            tokenStore.preferences.sharedPreferences.edit().putLong("MODEL_START_DOWNLOAD_TIME", lValueOf.longValue()).commit();
            this.downloadManager.enqueue(uri);
        } catch (Exception e) {
            // Exceptions stop here after a fail status is logged; nothing is rethrown to the
            // caller.
            AdAnalytics.logEvent(application, "download_iseek", MapsKt.mapOf(new Pair("status", "fail")));
        }
    }
}
