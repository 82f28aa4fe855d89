/*
 * A single callback object that implements many listener, continuation and transform interfaces
 * and picks its behaviour from the constructor's target and, in the methods shared by several
 * roles, the kind code. Every method casts target to the type its role needs, so a target that
 * does not match the invoked method fails with ClassCastException at call time. The roles include
 * decoding a binary file of float tensors into a classifier, summarizing and purging rows of an
 * SQLite event store inside transactions, posting gzip-compressed JSON over HttpURLConnection,
 * copying a cropped image into the cache and chaining Play Services Tasks. No state is kept beyond
 * the two constructor fields.
 */
package app.dispatch

import actions.FragmentAction
import ads.MyFirebase
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResult
import bg.e_2
import app.ads.i1_2
import app.ads.p1_2
import app.capturedimage.CapturedImageViewModel
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.nordevio.plant_identifier_diagnosis.ui.image_crop.ImageCropFragment
import j0.b0_2
import j0.x0_2
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import ka.t_2
import ka.w_2
import kb.h_2
import kb.i_2
import app.util3.j0_2
import app.util3.k0_2
import app.futures.f_2
import org.json.JSONObject
import pc.u_2
import app.core3.n_2
import app.core2.SubscriptionManager
import app.task.p_2
import firebase.sessions.f0_2
import firebase.sessions.g0_2

/**
 * Only onSuccess, d, execute, n and then(Task) read kind, and each of their when blocks ends in an
 * else branch, so an unlisted kind runs that else role rather than failing.
 */
@Suppress("UNCHECKED_CAST")
class MultiTaskCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) :
    OnSuccessListener<Any?>,
    fg.a_2<Any?>,
    j0_2,
    m.a_2<Any?>,
    h_2,
    Continuation<Any?, Any?>,
    w_2,
    f1.j_2<Any?>,
    SuccessContinuation<Any?, Any?>,
    OnFailureListener,
    x0_2,
    nc.d_2<f0_2, Any>,
    yc.b_2<Any?>,
    o0.a_2<Any?, Any?>
{
    /**
     * Serializes the event with g0_2.b.t, logs the text at debug level and returns its UTF-8
     * bytes; the return type is Any so the byte array fits the generic nc.d_2<f0_2, Any> contract.
     */
    override fun apply(value: f0_2): Any {
        val stz = g0_2.b.t(value)
        Log.d("EventGDTLogger", "Session Event: $stz")
        val bb = stz.toByteArray(Charsets.UTF_8)
        return bb
    }

    /**
     * All three branches invoke target as a one-argument function with the success value, so kind
     * makes no difference here.
     */
    override fun onSuccess(o: Any?) {
        when (kind) {
            0 -> {
                (target as (Any?) -> Unit)(o)
            }
            5, 6 -> {
                (target as (Any?) -> Unit)(o)
            }
            else -> {
                (target as (Any?) -> Unit)(o)
            }
        }
    }

    /**
     * A resultCode of -1 is Activity.RESULT_OK; for any other code, and when neither the returned
     * intent nor holder.g supplies a URI, activity.l() runs instead of loading an image.
     */
    override fun b(o: Any?) {
        val activityRes = o as ActivityResult
        val holder = target as p1_2
        if (activityRes.resultCode == -1) {
            // Example: a result whose intent carries no data falls back to holder.g, so a URI
            // prepared before the launch is still loaded.
            var uri: Uri? = activityRes.data?.data
            if (uri == null) {
                uri = holder.g as Uri?
            }
            val activity = (holder.d as ap.b_2).d as CropImageActivity
            if (uri == null) {
                activity.l()
            } else {
                // The URI is stored on the activity before the asynchronous load starts, so
                // activity.d already holds it while the image is loading.
                activity.d = uri
                activity.f?.setImageUriAsync(uri)
            }
        } else {
            val activity2 = (holder.d as ap.b_2).d as CropImageActivity
            activity2.l()
        }
    }

    /**
     * Builds a classifier from the tensor file, then fetches or reuses one rule file per entry in
     * target; if any stage yields null, no rule file is touched at all.
     */
    override fun a(file: File) {
        val tasks = target as ArrayList<lb.d_2>
        // Layout: 4-byte little-endian header length, a JSON header of tensor shapes, then the float data
        var hashMap: HashMap<String, lb.a_2>? = null
        if (!ub.a_2.b(lb.g::class.java)) {
            try {
                val fileInputStream = FileInputStream(file)
                // available() sizes the buffer, so the whole file is read into memory in one go;
                // if readFully gets fewer bytes it throws, the Exception catch absorbs it and
                // hashMap stays null.
                val available = fileInputStream.available()
                val dataInputStream = DataInputStream(fileInputStream)
                val bArr = ByteArray(available)
                dataInputStream.readFully(bArr)
                dataInputStream.close()
                // Example: a header length of 16 in the first four bytes means the JSON spans
                // bytes 4 to 19 and the float data starts at offset 20; a file shorter than 4 or
                // 20 bytes leaves hashMap null.
                if (available >= 4) {
                    val allocate = ByteBuffer.wrap(bArr, 0, 4)
                    allocate.order(ByteOrder.LITTLE_ENDIAN)
                    val headerLength = allocate.getInt()
                    var offset = headerLength + 4
                    if (available >= offset) {
                        val str = String(bArr, 4, headerLength, Charsets.UTF_8)
                        val jSONObject = JSONObject(str)
                        val names = jSONObject.names()
                        val length = names.length()
                        val strArr: Array<String?> = arrayOfNulls(length)
                        for (index in 0 until length) {
                            strArr[index] = names.getString(index)
                        }
                        // Names are sorted before reading, so tensor data must be laid out in the
                        // file in ascending name order, not in JSON key order.
                        if (length > 1) {
                            Arrays.sort(strArr)
                        }
                        val hashMap2 = HashMap<String, lb.a_2>()
                        var complete = true
                        for (str2 in strArr) {
                            if (str2 == null) {
                                continue
                            }
                            val jSONArray = jSONObject.getJSONArray(str2)
                            val length2 = jSONArray.length()
                            val iArr = IntArray(length2)
                            // size is the product of the dimensions, so an empty shape array
                            // counts as one float. Example: shape [3, 4] gives 12 floats, that is
                            // 48 bytes read from offset.
                            var size = 1
                            for (index in 0 until length2) {
                                iArr[index] = jSONArray.getInt(index)
                                size *= iArr[index]
                            }
                            val byteCount = size * 4
                            val end = offset + byteCount
                            // Truncated data discards the whole model
                            if (end > available) {
                                complete = false
                                break
                            }
                            // The slice is read as little-endian floats straight into tensor.c,
                            // which must have room for size values.
                            val wrap = ByteBuffer.wrap(bArr, offset, byteCount)
                            wrap.order(ByteOrder.LITTLE_ENDIAN)
                            val tensor = lb.a_2(iArr)
                            wrap.asFloatBuffer().get(tensor.c, 0, size)
                            hashMap2[str2] = tensor
                            // Advancing offset makes the next tensor in sorted order start right
                            // after this one's bytes.
                            offset = end
                        }
                        if (complete) {
                            hashMap = hashMap2
                        }
                    }
                }
            } catch (e: Exception) {
            } catch (th: Throwable) {
                // Only Throwables that are not Exceptions get here, because the Exception catch
                // above comes first and silently leaves hashMap null.
                ub.a_2.a(lb.g::class.java, th)
            }
        }
        // Keys present in lb.b_2.m are replaced by their mapped name and absent keys are kept as
        // they are. Example: with a map {"a" to "b"}, tensor "a" is stored under "b" and tensor
        // "c" stays "c". Two keys that end up with the same name keep whichever HashMap iteration
        // writes last.
        var hashMap3: HashMap<String, lb.a_2>? = null
        if (hashMap != null) {
            val renamed = HashMap<String, lb.a_2>()
            hashMap3 = renamed
            var allowList: Map<String, String>? = null
            if (!ub.a_2.b(lb.b_2::class.java)) {
                try {
                    // lb.b_2.m is read as a static field; a Throwable while reading it is reported
                    // and leaves allowList null.
                    allowList = lb.b_2.m as Map<String, String>?
                } catch (th: Throwable) {
                    ub.a_2.a(lb.b_2::class.java, th)
                    allowList = null
                }
            }
            for ((key, value) in hashMap) {
                var newKey = key
                // The null check sits inside the loop, so an empty hashMap with a null allowList
                // still produces an empty, non-null renamed map.
                if (allowList == null) {
                    hashMap3 = null
                    break
                }
                if (allowList.containsKey(key)) {
                    val mapped = allowList[key]
                    // A key that maps to a null value discards the whole renamed map, not just
                    // that entry.
                    if (mapped == null) {
                        hashMap3 = null
                        break
                    }
                    newKey = mapped
                }
                renamed[newKey] = value
            }
        }
        var classifier: lb.b_2? = null
        if (hashMap3 != null) {
            try {
                // A constructor failure is swallowed and leaves classifier null, which skips every
                // rule file below.
                classifier = lb.b_2(hashMap3)
            } catch (e: Exception) {
            }
        }
        if (classifier != null) {
            for (str3 in tasks) {
                // The file name joins the task's a and d fields, so two tasks with equal a and d
                // share one cached rule file.
                val ruleFileName = "${str3.a}_${str3.d}_rule"
                val callback = i1_2(20, str3, classifier)
                val file3 = File(lb.g.b(), ruleFileName)
                val str4 = str3.c
                // A null source string or an existing file sends the file straight to the
                // callback, even when it does not exist; otherwise i_2 is run with the source, the
                // target file and the same callback.
                if (str4 == null || file3.exists()) {
                    callback.a(file3)
                } else {
                    i_2(str4, file3, callback).execute()
                }
            }
        }
    }

    /**
     * Applies the same relative rotation logic to every map entry: each key's offset f is
     * subtracted from info.b, the sign flips when g is set, and the value receives the result.
     */
    override fun c(info: j0.i_2) {
        for ((key, value) in target as Map<*, *>) {
            val transform = key as t0.d_2
            // Example: info.b of 30 and f of 90 give -60; Kotlin's % keeps the sign, so adding 360
            // before the second % yields 300 rather than -60.
            var rotation = info.b - transform.f
            if (transform.g) {
                rotation = -rotation
            }
            // Normalized to 0..359 degrees
            (value as t0.o_2).f((rotation % 360 + 360) % 360, -1)
        }
    }

    /**
     * Kind 1 stores the provided instance in handler.b; every other kind registers target as a
     * subscriber and then attaches a success listener to the task from j.d.
     */
    override fun d(provider: fg.b_2<Any?>) {
        when (kind) {
            1 -> {
                val handler = target as jf.a_2
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
                }
                handler.b.set(provider.get() as jf.a_2)
            }
            else -> {
                val j = (provider.get() as og.j_2).a().j
                val subscriber = target as jf.b_2
                (j.g_3 as MutableSet<Any?>).add(subscriber)
                val task = (j.d as pg.c_2).b()
                task.addOnSuccessListener(j.f as Executor, b4.i_2(j, task, subscriber, 10))
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null)
                }
            }
        }
    }

    /**
     * A null image and an IllegalStateException both end in holder.C with the same message; only
     * the exception case passes a cause.
     */
    override fun e(reader: k0_2) {
        val holder = target as p1_2
        try {
            val acquireLatestImage = reader.a()
            if (acquireLatestImage != null) {
                holder.x(acquireLatestImage)
            } else {
                holder.C(b0_2("Failed to acquire latest image", null))
            }
        } catch (e: IllegalStateException) {
            holder.C(b0_2("Failed to acquire latest image", e))
        }
    }

    /**
     * The exception is not inspected: any failure switches the source to "plantid" and runs
     * identification again on the same view model.
     */
    override fun onFailure(e: Exception) {
        val viewModel = target as CapturedImageViewModel
        viewModel.identificationSource = "plantid"
        viewModel.runIdentification()
    }

    /**
     * Each database branch wraps its work in a transaction; setTransactionSuccessful is reached
     * only if nothing throws, otherwise endTransaction in finally rolls the changes back.
     */
    override fun execute(): Any? {
        when (kind) {
            24 -> {
                val store = target as xc.h_2
                // The builder's fields are reset before the query, and the b4.i_2 row handler
                // fills it together with map while xc.h_2.n walks the cursor.
                val builder = n_2(21, false)
                builder.d = null
                builder.e = ArrayList<Any?>()
                builder.f = null
                builder.g = ""
                val map = HashMap<Any?, Any?>()
                val sQLiteDatabase = store.a()
                sQLiteDatabase.beginTransaction()
                try {
                    val result = xc.h_2.n(
                        sQLiteDatabase.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                        b4.i_2(store, map, builder, 14)
                    ) as tc.a_2
                    sQLiteDatabase.setTransactionSuccessful()
                    return result
                } finally {
                    sQLiteDatabase.endTransaction()
                }
            }
            25 -> {
                val store = target as xc.h_2
                // Example: if store.d.a() returns 10,000 and store.f.d is 3,000, events with
                // timestamp_ms below 7,000 are counted per transport and then deleted.
                val baseTime = store.d.a() - store.f.d
                val sQLiteDatabase = store.a()
                sQLiteDatabase.beginTransaction()
                try {
                    val args = arrayOf(baseTime.toString())
                    val cursor = sQLiteDatabase.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args)
                    try {
                        while (cursor.moveToNext()) {
                            // Each transport's count is recorded as MESSAGE_TOO_OLD before the
                            // delete; both run in one transaction, so the recorded counts cover
                            // the same rows that are removed.
                            store.i(cursor.getInt(0), tc.c_2.MESSAGE_TOO_OLD, cursor.getString(1))
                        }
                    } finally {
                        cursor.close()
                    }
                    val deleted = sQLiteDatabase.delete("events", "timestamp_ms < ?", args)
                    sQLiteDatabase.setTransactionSuccessful()
                    // Returns the number of rows the delete removed, boxed as Any.
                    return deleted
                } finally {
                    sQLiteDatabase.endTransaction()
                }
            }
            26 -> {
                val h2 = (target as wc.g).i as xc.h_2
                val sQLiteDatabase2 = h2.a()
                sQLiteDatabase2.beginTransaction()
                try {
                    // Clearing the dropped-event table and stamping last_metrics_upload_ms with
                    // h2.d.a() commit together or not at all.
                    sQLiteDatabase2.compileStatement("DELETE FROM log_event_dropped").execute()
                    sQLiteDatabase2.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + h2.d.a()).execute()
                    sQLiteDatabase2.setTransactionSuccessful()
                    return null
                } finally {
                    sQLiteDatabase2.endTransaction()
                }
            }
            else -> {
                val scheduler = target as wc.h_2
                // Each event returned by the store is passed to scheduler.c.a with 1 and false; no
                // transaction is opened in this branch.
                for (persistedEvent in (scheduler.b as xc.h_2).d(tg.l_2(14)) as Iterable<qc.j_2>) {
                    scheduler.c.a(persistedEvent, 1, false)
                }
                return null
            }
        }
    }

    /**
     * The argument is ignored; the same j of target is returned for any input.
     */
    override fun apply(o: Any?): ve.c_2<Any?> {
        return (target as j0.q).j
    }

    /**
     * Each kind hands the completer to target so the future can be finished later, and returns a
     * descriptive label string; kind 14 passes it to f_2.e together with the wrapped future and an
     * executor.
     */
    override fun n(completer: f1.i_2<Any?>): Any? {
        val s = when (kind) {
            14 -> {
                val executor = com.bumptech.glide.e_2.h()
                val future = target as ve.c_2<Any?>
                f_2.e(false, future, completer, executor)
                "nonCancellationPropagating[$future]"
            }
            19 -> {
                val settable = target as t0.n_2
                settable.p = completer
                "SettableFuture hashCode: " + settable.hashCode()
            }
            20 -> {
                (target as p_2).m = completer
                "SurfaceOutputImpl close future complete"
            }
            else -> {
                (target as y0.o_2).k.set(completer)
                "textureViewImpl_waitForNextFrame"
            }
        }
        return s
    }

    /**
     * The input is ignored and an already-completed Task holding target is returned.
     */
    override fun then(o: Any?): Task<Any?> {
        return Tasks.forResult<Any?>(target as pg.f_2)
    }

    /**
     * Turns the crop result's URI into a file path and, only when a path results, shows an
     * interstitial with the user's premium flag; a null URI skips the ad.
     */
    override fun f(view: CropImageView, result: t_2) {
        val imageCropFragment = target as ImageCropFragment
        val requireContext = imageCropFragment.requireContext()
        val uri = result.d
        var str: String? = null
        if (uri != null) {
            val path = uri.path
            if (path != null && path.startsWith("file://")) {
                str = uri.path!!
            } else {
                // Content URIs take their extension from the resolver's MIME type, while other
                // URIs take it from their path; a missing extension leaves the name "temp_file_.".
                val extensionFromMimeType = if (uri.scheme == "content") {
                    MimeTypeMap.getSingleton().getExtensionFromMimeType(requireContext.contentResolver.getType(uri))
                } else {
                    val path2 = uri.path
                    if (path2 != null) {
                        MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(path2)).toString())
                    } else {
                        null
                    }
                }
                val str2 = extensionFromMimeType ?: ""
                SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                // Copy the source into a cache file so it can be referenced by path
                val file = File(requireContext.cacheDir, "temp_file_.$str2")
                file.createNewFile()
                var fileOutputStream: FileOutputStream? = null
                var openInputStream: InputStream? = null
                try {
                    fileOutputStream = FileOutputStream(file)
                    openInputStream = requireContext.contentResolver.openInputStream(uri)
                    if (openInputStream != null) {
                        val bArr = ByteArray(8192)
                        while (true) {
                            val read = openInputStream.read(bArr)
                            // A read of zero or less ends the copy; a null input stream leaves the
                            // cache file empty.
                            if (read <= 0) {
                                break
                            }
                            fileOutputStream.write(bArr, 0, read)
                        }
                    }
                    fileOutputStream.flush()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    openInputStream?.close()
                    fileOutputStream?.close()
                }
                str = file.path
            }
        }
        if (str != null) {
            val subscriptionManager = (imageCropFragment.subscriptionManagerLazy as tn.g<*>).value as SubscriptionManager
            MyFirebase.showInterstitial(imageCropFragment, "full_crop", subscriptionManager.isPremium, FragmentAction(imageCropFragment, 22))
        }
    }

    /**
     * Returns connection failures as 500 and encoding or write failures as 400, while IOExceptions
     * raised after the body is sent, such as from responseCode, propagate to the caller.
     */
    @Throws(IOException::class)
    fun sendRequest(o: Any?): oc.c_2 {
        val request = o as oc.b_2
        val backend = target as oc.d_2
        val url = request.a
        val tag = ib.l_2.q("CctTransportBackend")
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val httpURLConnection: HttpURLConnection = request.a.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 seconds; the read timeout comes from backend.g_3.
        httpURLConnection.connectTimeout = 30000
        httpURLConnection.readTimeout = backend.g_3
        httpURLConnection.doOutput = true
        // Redirects are not followed automatically, so 301, 302 and 307 reach the check below and
        // are returned with their Location URL for the caller to act on.
        httpURLConnection.instanceFollowRedirects = false
        httpURLConnection.requestMethod = "POST"
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip")
        httpURLConnection.setRequestProperty("Content-Type", "application/json")
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is added only when request.c is non-null.
        request.c?.let {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", it)
        }
        try {
            // Closing the gzip stream writes its trailer before the output stream closes, so the
            // body is complete before responseCode is read.
            httpURLConnection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { gZIPOutputStream ->
                    val encoderConfig = backend.a.d as bg.d_2
                    val writer = BufferedWriter(OutputStreamWriter(gZIPOutputStream))
                    val encoderContext = e_2(writer, encoderConfig.a, encoderConfig.b, encoderConfig.c, encoderConfig.d)
                    encoderContext.h(request.b)
                    encoderContext.j()
                    encoderContext.b.flush()
                }
            }
        } catch (e3: ConnectException) {
            ib.l_2.i(e3, "CctTransportBackend", "Couldn't open connection, returning with 500")
            // ConnectException and UnknownHostException are IOException subclasses, so they must
            // be caught before the IOException clause to map to 500 instead of 400.
            return oc.c_2(500, null, 0L)
        } catch (e4: UnknownHostException) {
            ib.l_2.i(e4, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return oc.c_2(500, null, 0L)
        } catch (e5: zf.b_2) {
            ib.l_2.i(e5, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return oc.c_2(400, null, 0L)
        } catch (e6: IOException) {
            ib.l_2.i(e6, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return oc.c_2(400, null, 0L)
        }
        val responseCode: Int = httpURLConnection.responseCode
        val q2 = ib.l_2.q("CctTransportBackend")
        if (Log.isLoggable(q2, 4)) {
            Log.i(q2, String.format("Status Code: %d", responseCode))
        }
        ib.l_2.h("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"))
        ib.l_2.h("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"))
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val headerField = httpURLConnection.getHeaderField("Location")
            return oc.c_2(responseCode, URL(headerField), 0L)
        }
        // Any non-redirect, non-200 status is returned without reading the body, with a wait of 0.
        if (responseCode != 200) {
            return oc.c_2(responseCode, null, 0L)
        }
        return httpURLConnection.inputStream.use { inputStream ->
            val gZIPInputStream = if ("gzip" == httpURLConnection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }
            gZIPInputStream.use {
                // The body is parsed by u_2.a, and the parsed object's a field becomes the third
                // result value.
                val nextRequestWaitMillis = u_2.a(BufferedReader(InputStreamReader(it))).a
                oc.c_2(responseCode, null, nextRequestWaitMillis)
            }
        }
    }

    /**
     * Kind 9 returns true or false for the enqueue outcome, kind 10 releases a latch, kind 12
     * chains to target's task, and any other kind runs target and returns a completed null task.
     */
    override fun then(task: Task<Any?>): Any? {
        val result: Any?
        when (kind) {
            9 -> {
                if (task.isSuccessful) {
                    val report = task.result as mf.a_2
                    val logger = jf.c_2.a
                    logger.c("Crashlytics report successfully enqueued to DataTransport: " + report.b)
                    val reportFile = report.c
                    // The report still counts as enqueued (true) when the file cannot be deleted;
                    // that case is only logged.
                    if (reportFile.delete()) {
                        logger.c("Deleted report file: " + reportFile.path)
                    } else {
                        logger.g("Crashlytics could not delete report file: " + reportFile.path, null)
                    }
                    result = true
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.exception)
                    result = false
                }
                return result
            }
            10 -> {
                (target as CountDownLatch).countDown()
                return null
            }
            12 -> {
                return (target as mf.j_2).call() as Task<*>
            }
            else -> {
                (target as Runnable).run()
                result = Tasks.forResult<Any?>(null)
                return result
            }
        }
    }
}
