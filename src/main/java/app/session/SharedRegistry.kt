/*
 * Gathers many unrelated interface implementations on one class, plus static helpers in its
 * companion object. Per-id state and context holders live in two static maps that getInstance2
 * creates with the first instance, so getOrCreateState and getOrCreateContext must run after it.
 * encodeText turns the character at the encoding context's position into codewords, either packing
 * a digit pair or handing off to another mode. lookupSuffix binary-searches a sorted,
 * newline-separated byte list for a dotted sequence of labels. Other helpers lazily build shared
 * objects, turn a user JSON object into a Profile, parse error-code lists and create back stack
 * entries.
 */
package app.session

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.util.Log

import androidx.lifecycle.o_2

import animation.FrameSource
import broadcast.Broadcaster
import cache.CacheStore

import com.facebook.Profile
import com.facebook.d0_2
import com.facebook.f_2
import com.facebook.j_2
import com.facebook.p_2
import com.facebook.internal.FacebookRequestErrorClassification
import com.facebook.internal.e0_2
import com.facebook.internal.j0_2
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import encoding.CodewordEncoder
import encoding.EncodingContext
import errors.ErrorHandler
import errors.ErrorSignal
import executors.ExecutorWrapper
import frames.Frame
import lifecycle.LifecycleNode
import lifecycle.LifecycleSource
import lifecycle.StartListener
import logging.LogSink
import navigation.BackStackEntry
import navigation.Destination
import navigation.StoreProvider
import pool.ListResetter
import provider.InstanceProvider
import storage.Storage
import storage.StorageNames
import textmode.ModeSelector

import java.nio.charset.StandardCharsets
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.logging.Level

import org.json.JSONObject

class SharedRegistry() : RewardItem, LifecycleSource, LifecycleNode, j0_2, FrameSource, ListResetter, LogSink,
    CodewordEncoder, SuccessContinuation<Void, Boolean>, ErrorHandler, InstanceProvider {

    constructor(storageManager: Storage) : this() {
        val label = StorageNames.DEFAULT
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }

    override fun isVisible(value: Float): Boolean = false
    /**
     * Clears the given object in place; a null or non-list argument makes the MutableList cast
     * throw.
     */
    override fun clearItems(o: Any?) {
        (o as MutableList<*>).clear()
    }

    override fun getScale(): Float = 1f
    override fun getType(): String = ""
    override fun getAmount(): Int = 1
    override fun getProgress(): Float = 0f
    override fun isEmpty(): Boolean = true
    /**
     * Calls the listener's onStart at once on the caller's thread; onStop below does nothing, so
     * no listener is kept.
     */
    override fun onStart(listener: StartListener) {
        listener.onStart()
    }
    override fun onStop(listener: StartListener) = Unit
    override fun getRenderer(): Frame = error("not implemented")
    override fun isReady(value: Float): Boolean = error("not implemented")
    /**
     * Logs an unexpected failure.
     */
    override fun j(error: j_2?) {
        Log.e("Profile", "Got unexpected exception: $error")
    }

    /**
     * Builds the Profile from the returned user info and stores it.
     */
    override fun g(obj: JSONObject?) {
        // optString with a null fallback yields null when id is absent, so a missing id and a null
        // object both end here with a warning and no profile stored.
        val userId = obj?.optString("id", null)
        if (obj == null || userId == null) {
            Log.w("Profile", "No user ID returned on Me request")
            return
        }

        val linkStr = obj.optString("link")
        // profile_picture uses a null fallback, so no picture Uri is parsed when that key is
        // absent.
        val pictureStr = obj.optString("profile_picture", null)

        val profile = Profile(
            userId,
            obj.optString("first_name"),
            obj.optString("middle_name"),
            obj.optString("last_name"),
            obj.optString("name"),
            if (linkStr != null) Uri.parse(linkStr) else null,
            if (pictureStr != null) Uri.parse(pictureStr) else null
        )

        d0_2.d.C().a(profile, true)
    }

    /**
     * Rethrows the signal unchanged, so this handler never returns a value.
     */
    override fun onExceptionUnchecked(error: ErrorSignal): Any {
        throw error
    }

    /**
     * Writes to standard output rather than the Android log, printing the stack trace after the
     * level-tagged line.
     */
    override fun logError(level: Level, s: String, e: Throwable) {
        println("[$level] $s")
        e.printStackTrace(System.out)
    }

    override fun logMessage(level: Level, message: String) {
        println("[$level] $message")
    }

    /**
     * Builds the classification once and keeps it in the static field e; the method is
     * synchronized on this instance, so concurrent callers on the same instance see a single
     * build.
     */
    @Synchronized
    fun getErrorClassification(): FacebookRequestErrorClassification {
        if (FacebookRequestErrorClassification.e == null) {
            FacebookRequestErrorClassification.e = buildErrorClassification()
        }
        return FacebookRequestErrorClassification.e as FacebookRequestErrorClassification
    }

    /**
     * Consumes at most two characters per call: a digit pair, or one character in this encoding; a
     * mode switch consumes none.
     */
    override fun encodeText(context: EncodingContext) {
        var position = context.position
        val string = context.message
        val len = string.length
        // determine the number of consecutive digits
        var n = 0
        // Counts on a local copy of position, so context.position is not moved by this scan; the
        // count stops at the first non-digit or at the end of the message.
        if (position < len) {
            var ch = string[position]
            while (ModeSelector.isDigit(ch) && position < len) {
                n++
                if (++position < len) {
                    ch = string[position]
                }
            }
        }

        // Only the first two digits are used even when n is larger, and later calls handle the
        // rest. Example: "12" gives 1*10+2 = 12 and codeword 142, then position advances by 2.
        if (n >= 2) {
            // two digits are packed into one codeword
            val firstDigit = string[context.position]
            val secondDigit = string[context.position + 1]
            if (!ModeSelector.isDigit(firstDigit) || !ModeSelector.isDigit(secondDigit)) {
                throw IllegalArgumentException("not digits: $firstDigit$secondDigit")
            }
            val digit = (firstDigit - '0') * 10 + (secondDigit - '0')
            context.writeCodeword((digit + 130).toChar())
            context.position += 2
            return
        }

        // A lookAhead result of 0 keeps this encoding for the current character; results 1 to 5
        // write one codeword and set nextMode while leaving position unchanged, so the next mode
        // encodes the same character; anything else throws.
        var c = context.currentChar()
        // check the next mode
        val newMode = ModeSelector.lookAhead(string, context.position, 0)

        when (newMode) {
            0 -> {
                // Characters in the extended range are split into the shift codeword and the code
                // minus 127, for example code 200 becomes 235 followed by 73.
                if (ModeSelector.isExtendedAscii(c)) {
                    // upper shift followed by the lowered character
                    context.writeCodeword(235.toChar())
                    c = (c.code - 127).toChar()
                    context.writeCodeword(c)
                } else {
                    // Plain characters are written as their code plus one, for example 'A' (65)
                    // becomes 66.
                    context.writeCodeword((c.code + 1).toChar())
                }
                context.position++
            }
            1 -> {
                context.writeCodeword(230.toChar())
                context.nextMode = 1 // only after push cw
            }
            2 -> {
                context.writeCodeword(239.toChar())
                context.nextMode = 2 // only after push cw
            }
            3 -> {
                context.writeCodeword(238.toChar())
                context.nextMode = 3 // only after push cw
            }
            4 -> {
                context.writeCodeword(240.toChar())
                context.nextMode = 4 // only after push cw
            }
            5 -> {
                context.writeCodeword(231.toChar())
                context.nextMode = 5 // only after push cw
            }
            else -> throw IllegalStateException("Illegal mode: $newMode")
        }
    }

    /**
     * Nothing is cached, so each call starts a separate single-thread executor and wraps it with 1
     * as the second argument.
     */
    override fun get(): Any {
        val executor = Executors.newSingleThreadExecutor()
        return ExecutorWrapper(executor, 1)
    }

    companion object {
        /**
         * Volatile so the unlocked first check in getInstance2 sees an instance written by another
         * thread.
         */
        @Volatile
        @JvmField
        var instance: SharedRegistry? = null
        @JvmField
        var latest: SharedRegistry? = null
        /**
         * Both caches stay null until getInstance2 first creates an instance, and they are plain
         * HashMaps with no locking of their own.
         */
        @JvmField
        var stateCache: HashMap<Int, StateHolder>? = null
        @JvmField
        var contextCache: HashMap<Int, ContextHolder>? = null

        @JvmStatic
        @Synchronized
        fun getInstance2(): SharedRegistry {
            // The method is already synchronized on the companion, and this block also locks the
            // class object; the caches are created together with the first instance only, so later
            // calls reuse them.
            if (instance == null) {
                synchronized(SharedRegistry::class.java) {
                    if (instance == null) {
                        val created = SharedRegistry()
                        stateCache = HashMap()
                        contextCache = HashMap()
                        instance = created
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun getOrCreateContext(applicationId: Int, context: Context): ContextHolder {
            var ctx = contextCache!![applicationId]
            if (ctx == null) {
                ctx = ContextHolder(context, applicationId)
                contextCache!![applicationId] = ctx
            }
            return ctx
        }

        @JvmStatic
        fun getOrCreateState(applicationId: Int): StateHolder {
            var state = stateCache!![applicationId]
            // A fresh holder starts with zeroed counters, loaded false, enabled true, empty maps
            // and a handler bound to the main looper; the id is stored on the holder and also used
            // as the cache key.
            if (state == null) {
                state = StateHolder()
                state.lastUpdate = 0L
                state.loaded = false
                state.status = 0
                state.dateStamp = 19700101000L
                state.version = 0
                state.items = HashMap()
                state.pendingItems = HashMap()
                state.recordCount = 0
                state.records = HashMap()
                state.pendingRecords = HashMap()
                state.enabled = true
                state.extras = HashMap()
                state.handler =
                    e0_2(state, Looper.getMainLooper(), 2)
                state.id = applicationId
                stateCache!![applicationId] = state
            }
            return state
        }

        /**
         * Binary search over the newline-separated entries of [domainLabels] for the entry that equals
         * the labels of [rules] from [labelIndex] on, joined by dots.
         */
        @JvmStatic
        fun lookupSuffix(
            domainLabels: ByteArray,
            rules: Array<ByteArray>,
            labelIndex: Int
        ): String? {
            // Bounds are byte offsets into domainLabels, not entry indices; every entry, including
            // the last, must end with '\n', and entries must be sorted by unsigned byte value for
            // the search to converge.
            var low = 0
            var high = domainLabels.size

            while (low < high) {
                // Move back to the start of the entry that holds the midpoint.
                var lineBreak = (low + high) / 2
                // Stops at the previous newline, or at -1 when the midpoint lies in the first
                // entry, so lineStart is 0 there.
                while (lineBreak > -1 && domainLabels[lineBreak] != '\n'.code.toByte()) {
                    lineBreak--
                }
                val lineStart = lineBreak + 1

                // Find the end of that entry.
                var end = 1
                while (domainLabels[lineStart + end] != '\n'.code.toByte()) {
                    end++
                }
                val lineEnd = lineStart + end
                val lineLength = lineEnd - lineStart

                // Compare the entry with the labels, inserting a dot between them.
                var currentLabel = labelIndex
                var expectDot = false
                var labelByteIndex = 0
                var lineByteIndex = 0
                var compareResult = 0
                while (true) {
                    // Bytes are compared as unsigned values; once a label runs out, a '.' is
                    // compared before the first byte of the next label.
                    val labelByte = if (expectDot) {
                        expectDot = false
                        '.'.code
                    } else {
                        rules[currentLabel][labelByteIndex].toInt() and 0xff
                    }
                    val lineByte = domainLabels[lineStart + lineByteIndex].toInt() and 0xff
                    compareResult = labelByte - lineByte
                    if (compareResult != 0) {
                        break
                    }
                    lineByteIndex++
                    labelByteIndex++
                    if (lineByteIndex == lineLength) {
                        break
                    }
                    if (rules[currentLabel].size != labelByteIndex) {
                        continue
                    }
                    // Stops when the last label is used up even if the entry has more bytes; the
                    // length check below sorts that case out.
                    if (currentLabel == rules.size - 1) {
                        break
                    }
                    currentLabel++
                    expectDot = true
                    // Set to -1 because the increment after the inserted dot brings it to 0, the
                    // first byte of the next label.
                    labelByteIndex = -1
                }

                // A positive difference means the labels sort after this entry, so the search
                // moves past it; a negative one falls through to high = lineBreak.
                if (compareResult >= 0) {
                    if (compareResult > 0) {
                        low = lineEnd + 1
                        continue
                    }
                    // Equal prefix: the shorter side sorts first.
                    val lineRemaining = lineLength - lineByteIndex
                    var labelsRemaining = rules[currentLabel].size - labelByteIndex
                    for (i in currentLabel + 1 until rules.size) {
                        labelsRemaining += rules[i].size
                    }
                    // Worked case: labels [co, uk] against entry co.uk end with both remainders at
                    // 0 and return the entry; against entry co the labels still have 2 bytes left,
                    // so they sort after it and low moves past it.
                    if (labelsRemaining >= lineRemaining) {
                        if (labelsRemaining <= lineRemaining) {
                            return String(domainLabels, lineStart, lineLength, StandardCharsets.UTF_8)
                        }
                        low = lineEnd + 1
                        continue
                    }
                }
                // Reached when the labels sort before the entry, or share its start but run out
                // first.
                high = lineBreak
            }
            // Returns null when the range empties without an exact match.
            return null
        }

        @JvmStatic
        fun buildErrorClassification(): FacebookRequestErrorClassification {
            // Each code maps to null, meaning no subcode set; this map goes in as the second
            // constructor argument and the next as the third, with the other arguments null.
            val otherErrors = hashMapOf<Int, Set<Int>?>(
                Pair(2, null),
                Pair(4, null),
                Pair(9, null),
                Pair(17, null),
                Pair(341, null)
            )

            val transientErrors = hashMapOf<Int, Set<Int>?>(
                Pair(102, null),
                Pair(190, null),
                Pair(412, null)
            )
            return FacebookRequestErrorClassification(null, otherErrors, transientErrors, null, null, null)
        }

        @JvmStatic
        fun parseErrorCodes(obj: JSONObject): HashMap<Int, HashSet<Int>?>? {
            // Each element needs a nonzero code; elements that are not objects, or whose code is 0
            // or missing, are skipped.
            val itemsArray = obj.optJSONArray("items")

            // An empty array yields null rather than an empty map.
            if (itemsArray.length() == 0) {
                return null
            }

            val items = HashMap<Int, HashSet<Int>?>()
            val itemCount = itemsArray.length()
            for (i in 0 until itemCount) {
                val errItem = itemsArray.optJSONObject(i) ?: continue

                val code = errItem.optInt("code")
                if (code == 0) {
                    continue
                }

                // The set stays null when subcodes is missing or empty; zero subcodes are dropped,
                // so an array of only zeros gives an empty set, not null.
                var subcodesSet: HashSet<Int>? = null
                val subcodes = errItem.optJSONArray("subcodes")

                if (subcodes != null && subcodes.length() > 0) {
                    subcodesSet = HashSet()

                    val subcodeCount = subcodes.length()
                    for (j in 0 until subcodeCount) {
                        val subcode = subcodes.optInt(j)
                        if (subcode != 0) {
                            subcodesSet.add(subcode)
                        }
                    }
                }

                // A repeated code overwrites the earlier entry.
                items[code] = subcodesSet
            }
            return items
        }

        @JvmStatic
        fun createBackStackEntry(
            context: Context?,
            destination: Destination,
            bundle: Bundle?,
            hostLifecycleState: o_2,
            storeProvider: StoreProvider?
        ): BackStackEntry {
            // Each entry gets a fresh random UUID string as its id, and the last argument is
            // always null.
            return BackStackEntry(
                context,
                destination,
                bundle,
                hostLifecycleState,
                storeProvider,
                UUID.randomUUID().toString(),
                null
            )
        }
    }

    /**
     * Ignores its input and returns an already completed task holding TRUE, so chained tasks
     * continue right away.
     */
    override fun then(obj: Void?): Task<Boolean> {
        return Tasks.forResult(java.lang.Boolean.TRUE)
    }

    /**
     * Double-checked creation: the static f_2.g_3 is read without a lock, then rechecked while
     * holding this instance's lock before building a queue from Broadcaster.getInstance(p_2.a())
     * and CacheStore(3); the built queue is stored back so later calls return it.
     */
    fun getRequestQueue(): f_2 {
        val current = f_2.g_3
        if (current == null) {
            var queue: f_2? = null
            synchronized(this) {
                queue = f_2.g_3
                if (queue == null) {
                    val cache = Broadcaster.getInstance(p_2.a())
                    val build = CacheStore(3)
                    queue = f_2(cache, build)
                    f_2.g_3 = queue
                }
            }
            return queue!!
        }
        return current
    }
}
