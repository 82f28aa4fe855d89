/*
 * Groups unrelated services behind one class whose behaviour depends on the `type` value passed at
 * construction. `apply` turns a captured camera image into an `ImagePacket` when type is 18; other
 * types read a value from the argument. The class also updates card shadow padding, applies window
 * insets as relative padding, sets up video preloading, and encodes a byte-mode run of message
 * characters into codewords. The companion object runs a timeout queue: `scheduleTimeout` inserts
 * nodes in deadline order and `awaitTimedOutNode` waits on a shared condition and removes expired
 * nodes. It also holds helpers for protocol-name encoding, retry policies and GET connections.
 */
package app.engine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import android.view.View
import androidx.cardview.widget.CardView
import app.adapter.MultiHandler
import app.ads.ComponentHolder
import app.bitmap.BitmapAllocator
import app.broadcast.BroadcastHub
import app.camera.CameraQuirks
import app.capture.CaptureException
import app.cardview.RoundShadowDrawable
import app.cardview.ShadowMath
import app.check.Preconditions
import app.core3.CardShadowHost
import app.core3.ViewEventLogger
import app.encoder.EncodingState
import app.encoder.ModeEncoder
import app.encoder.SymbolSize
import app.exifinterface.ExifReader
import app.flags.FlagSet
import app.functions.Transform
import app.http.HttpProtocol
import app.image.pipeline.InsetsHandler
import app.image.pipeline.RelativePadding
import app.imageinfo.CaptureImageInfo
import app.imageutil.ExifData
import app.imageutil.TransformMath
import app.lookahead.ModeSelector
import app.net.ConnectionHandle
import app.pool.BitmapPool
import app.preload.PreloadCallback
import app.preload.PreloadHandler
import app.processing.ProcessingInput
import app.quirks.DeviceQuirks
import app.quirks.RotationQuirk
import app.registry.VideoRegistry
import app.settings.RetryPolicy
import app.settings.RetryPolicyParser
import app.task.ImagePacket
import app.text.StyledText
import app.timeout.DataBuffer
import app.timeout.WatchdogThread
import app.timeout.WatchdogTimeout
import app.util3.AdPresenter
import app.util3.CaptureResult
import app.util3.CaptureSource
import app.util3.CaptureState
import app.util3.CaptureStatus
import app.util3.CaptureTags
import app.video.VideoInfoModel
import app.videocache.VideoCacheTask
import app.videocache.VideoFileManager
import app.view.InsetsSnapshot
import app.view.ViewSupport
import app.workarounds.DeviceWorkaround
import com.facebook.e_2
import com.facebook.internal.a0_2
import com.facebook.p_2
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.internal.play_billing.zzhe
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlin.math.min
import org.json.JSONObject

/**
 * Many overridden members return fixed values or do nothing, so the instance can stand in for any
 * of the listed interfaces; `type` selects the branch taken in `apply`.
 */
class RequestHandler(@JvmField val type: Int) : e_2, PreloadHandler, RewardItem, InsetsHandler, ModeEncoder,
    CaptureResult, BitmapAllocator, BitmapPool, Transform, RetryPolicyParser {

    /**
     * Secondary constructor always fixes `type` at 12 and looks up the `DeviceWorkaround` quirk
     * from the given quirks.
     */
    constructor(quirks: CameraQuirks) : this(12) {
        val workaround = quirks.get(DeviceWorkaround::class.java) as DeviceWorkaround?
    }

    @Synchronized
    fun getInstance3(): com.facebook.d0_2 {
        if (com.facebook.d0_2.e == null) {
            val broadcasts = BroadcastHub.getInstance(p_2.a())
            com.facebook.d0_2.e = com.facebook.d0_2(broadcasts, MultiHandler(6))
        }

        val e1 = com.facebook.d0_2.e
            ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")

        return e1
    }


    /**
     * True only when the sequence is a `StyledText`; a null sequence gives false.
     */
    fun isSequenceOfType(sequence: CharSequence?): Boolean {
        return sequence is StyledText
    }


    /**
     * Records the marker string `ACCESS_TOKEN_REMOVED` under the given token in the static map
     * `a0_2.d`; a repeated token overwrites its earlier entry.
     */
    fun markAccessTokenRemoved(accessToken: String) {
        synchronized(this) {
            // Only the lock on the SDK's logging behaviours is taken here
            synchronized(p_2.b) {}
            synchronized(this) {
                a0_2.d.put(accessToken, "ACCESS_TOKEN_REMOVED")
            }
        }
    }

    /**
     * Pushes the new radius and the card's two padding flags into the drawable only when one of
     * them differs, so an unchanged call skips `updateBounds` and the redraw.
     */
    fun updateCardRadius(host: CardShadowHost, radius: Float) {
        val cardDrawable = host.drawable as RoundShadowDrawable
        val cardView = host.cardView as CardView
        val useCompatPadding = cardView.getUseCompatPadding()
        val preventCornerOverlap = cardView.getPreventCornerOverlap()
        if (radius != cardDrawable.padding || cardDrawable.insetForPadding != useCompatPadding || cardDrawable.insetForRadius != preventCornerOverlap) {
            cardDrawable.padding = radius
            cardDrawable.insetForPadding = useCompatPadding
            cardDrawable.insetForRadius = preventCornerOverlap
            cardDrawable.updateBounds(null)
            cardDrawable.invalidateSelf()
        }
        // Without compat padding the shadow gets no padding, so the host's padding is cleared to
        // zero on all sides.
        if (!cardView.getUseCompatPadding()) {
            host.setShadowPadding(0, 0, 0, 0)
            return
        }
        val drawable = host.drawable as RoundShadowDrawable
        val radius = drawable.padding
        val shadowMargin = drawable.radius
        // Padding is rounded up so the shadow is never clipped; for example, a horizontal value of
        // 3.2 gives 4 px on the left and on the right.
        val hPadding = Math.ceil(ShadowMath.horizontalPadding(radius, shadowMargin, cardView.getPreventCornerOverlap()).toDouble())
            .toInt()
        val vPadding = Math.ceil(ShadowMath.verticalPadding(radius, shadowMargin, cardView.getPreventCornerOverlap()).toDouble())
            .toInt()
        host.setShadowPadding(hPadding, vPadding, hPadding, vPadding)
    }

    override fun setCacheSize(size: Int) {
    }

    /**
     * For type 18 the argument must be a `ProcessingInput`; for any other type it must be a
     * `zzhe`, otherwise the cast throws.
     */
    override fun apply(o1: Any?): Any? {
        if (type == 18) {
            val input = o1 as ProcessingInput
            val image = input.image
            val jpegDesc: ExifData?
            if (image.getFormat() == 256) {
                jpegDesc = try {
                    val buffer = image.planes()[0].buffer()
                    buffer.rewind()
                    val bytes = ByteArray(buffer.capacity())
                    buffer.get(bytes)
                    val exifData = ExifData(ExifReader(ByteArrayInputStream(bytes)))
                    image.planes()[0].buffer().rewind()
                    exifData
                } catch (e: IOException) {
                    throw CaptureException("Failed to extract EXIF data.", e)
                }
            } else {
                jpegDesc = null
            }
            val e1: ImagePacket
            var hasFeature = true
            // A present `RotationQuirk` turns off applying EXIF rotation, so such images take the
            // first branch and keep the metadata's crop, rotation and transform unchanged.
            if (DeviceQuirks.quirks.get(RotationQuirk::class.java) != null) {
                val option = AdPresenter.OPTION
                hasFeature = false
            }

            val meta = input.meta
            // Non-JPEG images, or JPEGs on quirky devices, are packaged with the sensor size and
            // the incoming crop, rotation and transform as they are.
            if (!hasFeature || image.getFormat() != 256) {
                val rect = meta.cropRect
                val iso = (image.imageInfo() as CaptureImageInfo).captureResult
                val matrix = meta.transform
                val of = Size(image.getWidth(), image.getHeight())
                if (image.getFormat() == 256) {
                    Preconditions.checkNotNull(jpegDesc, "JPEG image must have Exif.")
                }
                e1 = ImagePacket(
                    image,
                    jpegDesc,
                    image.getFormat(),
                    of,
                    rect,
                    meta.rotationDegrees,
                    matrix,
                    iso
                )

            } else {
                Preconditions.checkNotNull(jpegDesc, "JPEG image must have exif.")
                val sensorSize = Size(image.getWidth(), image.getHeight())
                // Subtracts the rotation already present in EXIF so only the remaining rotation is
                // applied. For example, metadata 0 and EXIF 90 give -90, which normalises to 270
                // below.
                val rotationDegrees = meta.rotationDegrees - jpegDesc!!.rotation()
                val dstSize: Size
                // The double modulo keeps negative values in 0..359. A 90 or 270 result swaps
                // width and height, so a 640x480 sensor image becomes 480x640.
                if (TransformMath.is90or270((rotationDegrees % 360 + 360) % 360)) {
                    dstSize = Size(sensorSize.height, sensorSize.width)
                } else {
                    dstSize = sensorSize
                }
                val matrix = TransformMath.rectToRect(
                    RectF(
                        0.0f,
                        0.0f,
                        sensorSize.width.toFloat(),
                        sensorSize.height.toFloat()
                    ),
                    RectF(
                        0.0f,
                        0.0f,
                        dstSize.width.toFloat(),
                        dstSize.height.toFloat()
                    ),
                    rotationDegrees, false
                )
                // The crop rectangle is mapped through the rotation matrix, then sorted because
                // rotation can leave left greater than right. It is rounded to whole pixels
                // afterwards.
                val rectF = RectF(meta.cropRect)
                matrix.mapRect(rectF)
                rectF.sort()
                val rect = Rect()
                rectF.round(rect)
                val exif = jpegDesc.rotation()
                // The output transform is the incoming transform followed by the new rotation
                // matrix, and the packet reports the EXIF rotation as its rotation degrees.
                val outputTransform = Matrix(meta.transform)
                outputTransform.postConcat(matrix)
                val iso = (image.imageInfo() as CaptureImageInfo).captureResult
                val format = image.getFormat()
                e1 = ImagePacket(
                    image,
                    jpegDesc,
                    format,
                    dstSize,
                    rect,
                    exif,
                    outputTransform,
                    iso
                )
            }

            return e1
        }
        return (o1 as zzhe).zzc()
    }

    override fun getPriority(): CaptureTags {
        return CaptureTags.EMPTY
    }

    override fun getType(): String {
        return "vungle"
    }

    override fun getAmount(): Int {
        return 1
    }

    override fun onEventLogged(eventId: Int, value: Serializable) {
    }

    override fun getMaxAge(): Long {
        return -1L
    }

    override fun getStatus(): CaptureStatus {
        return CaptureStatus.UNKNOWN
    }

    override fun getState(): CaptureState {
        return CaptureState.UNKNOWN
    }

    /**
     * Adds the bottom inset to the stored bottom padding, and the side insets to start and end
     * according to layout direction. The updated relative padding is applied to the view, and the
     * insets are returned unconsumed.
     */
    override fun applyWindowInsets(
        view: View,
        insets: InsetsSnapshot,
        padding: RelativePadding
    ): InsetsSnapshot {
        val originalBottom = padding.bottom
        padding.bottom = insets.bottom() + originalBottom
        val map = ViewSupport.viewMap
        val layoutDirection = view.getLayoutDirection()
        var i = 1
        // Layout direction 1 is right-to-left. There, start takes the right inset and end takes
        // the left; in left-to-right layouts it is the other way round.
        if (layoutDirection != 1) {
            i = 0
        }
        val left = insets.left()
        val right = insets.right()
        padding.start += if (i != 0) right else left
        val i1 = padding.start
        padding.end += if (i == 0) right else left
        val i2 = padding.end
        val newBottom = padding.bottom
        view.setPaddingRelative(i1, padding.top, i2, newBottom)
        return insets
    }

    /**
     * The class-level lock makes lookup and insertion of a task per `info.key()` atomic, so
     * concurrent calls for one key share a single `VideoCacheTask` and only add callbacks to it.
     */
    fun preloadVideo(context: Context?, info: VideoInfoModel?, callback: PreloadCallback?) {
        synchronized(VideoFileManager::class.java) {
            // A null `info` only logs a debug line; no task is made, but the cache clearing below
            // still runs.
            if (info == null) {
                if (ViewEventLogger.enabled) {
                    ViewEventLogger.debug("Logger", " url、dir and hash is must property   in VideoInfoModel")
                }
            } else {
                var fileManager =
                    VideoFileManager.tasks.get(info.key()) as VideoCacheTask?
                if (fileManager == null) {
                    fileManager = VideoCacheTask(context, info)
                    VideoFileManager.tasks.put(info.key(), fileManager)
                    ViewEventLogger.info(
                        "VideoFileManager",
                        "preloadVideo:  cache size = ",
                        info.cacheSize(),
                        info.key()
                    )
                }
                fileManager.addCallback(callback)
                val cacheSize = info.cacheSize()
                ViewEventLogger.info(
                    "VideoFileManager",
                    "preloadVideo:  cache size = ",
                    cacheSize,
                    info.key()
                )
            }
        }
        if (ViewEventLogger.enabled) {
            ViewEventLogger.debug("Logger", "Exec clear video cache-- Pre")
        }
        // Clearing is triggered outside the lock whenever a cache clearer is registered, after
        // every preload request.
        val pending = VideoRegistry.cacheClearer
        if (pending != null) {
            (pending as ComponentHolder).clearVideoCache()
        }
    }

    override fun onFinished() {
    }

    override fun o(): String {
        return "oauth/access_token"
    }

    override fun h(): String {
        return "fb_extend_sso_token"
    }

    /**
     * Ignores both arguments and always returns 1.
     */
    fun getMultiplier(first: Float, second: Float): Float {
        return 1.0f
    }

    override fun reset() {
    }

    override fun getSource(): CaptureSource {
        return CaptureSource.UNKNOWN
    }

    override fun getSampleSize(): Int {
        return 1
    }

    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * Ignores scaling and makes a plain bitmap of the given size, the same as `createBitmap`.
     */
    override fun createScaledBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun recycleBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }

    /**
     * The JSON object is ignored; every call builds a fresh default policy through
     * `createRetryPolicy`.
     */
    override fun parseRetryPolicy(handler: RequestHandler, obj: JSONObject): RetryPolicy {
        return createRetryPolicy(handler)
    }

    /**
     * Copies characters while lookahead from the next position still returns 5. Once it returns
     * anything else, `newEncoding` is set to 0 and copying stops after the current character.
     */
    override fun encodeMessage(d: EncodingState) {
        val stringBuilder = StringBuilder()
        // Placeholder for the length field
        stringBuilder.append(0.toChar())
        while (d.hasMoreCharacters()) {
            val c = d.getCurrentChar()
            stringBuilder.append(c)

            d.pos = d.pos + 1
            val remaining = ModeSelector.lookAhead(d.msg, d.pos, 5)
            if (remaining != 5) {
                d.newEncoding = 0

                break
            }
        }
        // `len` excludes the placeholder. The symbol is sized for the existing codewords plus this
        // run plus the length field.
        val len = stringBuilder.length - 1
        val sb = d.codewords as StringBuilder
        val dataCount = len + sb.length

        d.updateSymbolInfo(dataCount + 1)

        val remaining = (d.symbolInfo as SymbolSize).dataCapacity - (dataCount + 1)
        // The placeholder stays 0 when the message ends here and the symbol has no spare capacity.
        // Otherwise the length is written in one char up to 249, or in two chars up to 1555. For
        // example, 300 gives 250 followed by 50.
        if (d.hasMoreCharacters() || remaining > 0) {
            if (len <= 249) {
                stringBuilder[0] = len.toChar()
            } else if (len <= 1555) {
                stringBuilder[0] = ((len / 250) + 249).toChar()
                stringBuilder.insert(1, (len % 250).toChar())
            } else {
                throw IllegalStateException("Message length not in valid ranges: " + len)
            }
        }
        // Each character is offset by a value derived from its codeword position
        for (changedSymbolIndex in 0 until stringBuilder.length) {
            // The offset is computed from the codeword buffer's current length plus one, wrapped
            // into 1..255. With a buffer length of 4, 149*5 % 255 + 1 = 236, so char 30 becomes
            // 266, which wraps to 10.
            var msgChar = stringBuilder[changedSymbolIndex].code + ((149 * (sb.length + 1)) % 255 + 1)
            if (msgChar > 255) {
                msgChar -= 256
            }
            d.writeCodeword(msgChar.toChar())
        }
    }

    companion object {
        @JvmStatic
        fun logMessage(behavior: com.facebook.c0_2, tag: String, string: String) {
            logMessageInternal(behavior, tag, string)
        }

        /**
         * Takes and releases the lock on `p_2.b` without writing anything; the behavior, tag and
         * message are ignored.
         */
        @JvmStatic
        fun logMessageInternal(behavior: com.facebook.c0_2, tag: String, string: String) {
            // Only the lock on the SDK's logging behaviours is taken; nothing is written
            synchronized(p_2.b) {}
        }

        /**
         * Compares the `java.vm.name` system property with "Dalvik"; a missing property gives
         * false.
         */
        @JvmStatic
        fun isDalvik(): Boolean {
            val vmName = System.getProperty("java.vm.name")
            return "Dalvik" == vmName
        }

        @JvmStatic
        fun encodeProtocols(protocols: List<HttpProtocol>): ByteArray {
            val result = DataBuffer()
            // Each protocol name is written with a one-byte length prefix
            for (protocol in filterProtocolNames(protocols)) {
                result.writeByte(protocol.length)
                result.writeUtf8(protocol)
            }
            return result.readByteArray(result.size)
        }

        @JvmStatic
        fun filterProtocolNames(protocols: List<HttpProtocol>): ArrayList<String> {
            // Drops `HTTP_1_0` and keeps the order and duplicates of the rest, mapping each
            // protocol to its name string.
            val filtered = protocols.filter { it != HttpProtocol.HTTP_1_0 }
            return filtered.mapTo(ArrayList<String>(filtered.size)) { it.protocol }
        }

        @JvmStatic
        fun createRetryPolicy(context: RequestHandler): RetryPolicy {
            val defaultRetryPolicy = com.facebook.internal.c0_2(8, false)
            val useResponseCodes = FlagSet(true, false, false)
            val endTimeMillis = System.currentTimeMillis() + (60 * 60 * 1000).toLong()
            return RetryPolicy(
                endTimeMillis,
                defaultRetryPolicy,
                useResponseCodes,
                10.0,
                1.2,
                60
            )
        }

        @JvmStatic
        @Throws(InterruptedException::class)
        fun awaitTimedOutNode(): WatchdogTimeout? {
            val node = WatchdogTimeout.head!!.next
            if (node == null) {
                val startNanos = System.nanoTime()
                WatchdogTimeout.condition.await(
                    WatchdogTimeout.idleTimeoutMillis,
                    TimeUnit.MILLISECONDS
                )
                return if (WatchdogTimeout.head!!.next == null && System.nanoTime() - startNanos >= WatchdogTimeout.idleTimeoutNanos) WatchdogTimeout.head else null
            }
            val waitNanos = node.timeoutAt - System.nanoTime()
            if (waitNanos > 0) {
                WatchdogTimeout.condition.await(waitNanos, TimeUnit.NANOSECONDS)
                return null
            }
            // The node is unlinked before being returned, so it cannot time out twice. Its state
            // is marked 2.
            WatchdogTimeout.head!!.next = node.next
            node.next = null
            node.state = 2
            return node
        }

        @JvmStatic
        fun scheduleTimeout(node: WatchdogTimeout, timeoutNanos: Long, hasDeadline: Boolean) {
            if (WatchdogTimeout.head == null) {
                WatchdogTimeout.head = WatchdogTimeout()
                val thread: Thread = WatchdogThread("Okio Watchdog")
                thread.isDaemon = true
                thread.start()
            }
            val now = System.nanoTime()
            // With both a timeout and a deadline, the earlier one wins. For example, a 5 s timeout
            // with a deadline 3 s away gives 3 s. A call with neither throws `AssertionError`.
            if (timeoutNanos != 0L && hasDeadline) {
                val deadlineNanoTime = node.deadlineNanoTime()
                val remainingTimeoutNanos = min(timeoutNanos, deadlineNanoTime - now)
                node.timeoutAt = now + remainingTimeoutNanos
            } else if (timeoutNanos != 0L) {
                node.timeoutAt = timeoutNanos + now
            } else if (hasDeadline) {
                node.timeoutAt = node.deadlineNanoTime()
            } else {
                throw AssertionError()
            }
            val remainingNanos = node.timeoutAt - now
            // Keep the queue ordered by time left until timeout
            var prev: WatchdogTimeout = WatchdogTimeout.head!!
            while (true) {
                val next = prev.next
                // Comparison uses time left relative to `now`, and the loop stops before the first
                // node that expires later, so nodes with equal times stay in arrival order.
                if (next == null || remainingNanos < next.timeoutAt - now) {
                    break
                }
                prev = next
            }
            node.next = prev.next
            prev.next = node
            // The waiter is signalled only when the node becomes first in line, because only then
            // does its wait time shorten.
            if (prev === WatchdogTimeout.head) {
                WatchdogTimeout.condition.signal()
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun openConnection2(s: String?): ConnectionHandle {
            val connection = URL(s).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connect()
            return ConnectionHandle(connection, 1)
        }
    }
}
