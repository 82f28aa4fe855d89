/*
 * Keeps up to three untyped values in primary, secondary and tertiary beside an integer kind. Each
 * constructor sets kind and fills the slots for one role, and that role's methods cast the slots
 * back, so each method expects an instance built by its own role's constructor. The roles are a
 * WebView pool, network monitoring through a registered callback, settings-URL and work-request
 * building, view binding, emoji matching against a trie, image type and orientation reading,
 * native Realm handle tracking, Java-to-Kotlin type translation, constraint-layout measuring,
 * load-state slots, a three-image queue and ViewModel lookup. Shared overrides such as getRoot, i,
 * e, a and toString branch on kind.
 */
package app.core.support

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.text.Editable
import android.text.Selection
import android.text.TextPaint
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.j0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.j1_2
import androidx.lifecycle.l1_2
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.k0_2

import bp.c0_2
import bp.e0_2
import bp.h_2
import bp.o_2
import bp.q
import bp.z_2

import app.ads.p1_2

import com.bumptech.glide.load.ImageHeaderParser
import com.bytedance.sdk.component.widget.SSWebView
import com.nordevio.plant.identifier.diagnosis.R

import app.realm.support.g

import ep.r

import f1.j_2

import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.h0
import io.realm.kotlin.internal.interop.realmcJNI

import j0.d0_2

import j3.n0_2
import j3.o0_2
import j3.p0_2
import j3.q0_2

import java.io.FileInputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.net.MalformedURLException
import java.net.URL
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Arrays
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.reflect.KClass

import app.refiner.a0_2
import app.refiner.a1_2
import app.refiner.f0_2
import app.refiner.l0_2
import app.refiner.v0_2
import app.refiner.x0_2
import app.refiner.z0_2

import mo.i0_2

import o9.x_2

import p.g0_2

import so.k_2
import so.n_2

import t2.m_2
import t2.p_2
import t2.t_2

import v9.w_2
import v9.y_2

import vo.s0_2

/**
 * Implements several interfaces at once; i, e and a serve both image-source kinds, 26 reading a
 * ByteBuffer and 27 a file descriptor, while b, shutdown and n each assume the slot layout of one
 * role.
 */
class ObjectHolder : aa.b_2, j_2, e4.a_2, w_2, x7.e_2 {

    // Selects which of the holder's behaviours this instance serves
    @JvmField
    val kind: Int
    /**
     * Role-dependent, for example the WebView list for the default kind, the ConnectivityManager
     * for kind 29, the ViewModelStore for kind 4 and the request UUID for kind 2.
     */
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null

    companion object {
        /**
         * This is the shared cap checked by recycleWebView. The default-kind constructor
         * overwrites it whenever s5.a_2.e.c is non-null, and because it is a companion field that
         * change applies to every holder.
         */
        @JvmField
        var MAX_POOL_SIZE = 10

        @Volatile
        @JvmField
        var instance: ObjectHolder? = null

        @JvmField
        var cachedInstance: ObjectHolder? = null

        /**
         * Recomputes whether any network is online after one network changes. The changed network
         * counts by the passed isOnline flag rather than by its current capabilities, and every
         * other network counts if it reports INTERNET. Example: networks A and B, with A lost
         * (isOnline false) and B having INTERNET, give true, and if B lacks INTERNET too the
         * result is false.
         */
        @JvmStatic
        fun onNetworkChanged(holder: ObjectHolder, network: Network?, isOnline: Boolean) {
            val allNetworks = (holder.primary as ConnectivityManager).allNetworks
            var anyOnline = false
            for (candidate in allNetworks) {
                val online = if (candidate == network) {
                    isOnline
                } else {
                    val caps = (holder.primary as ConnectivityManager).getNetworkCapabilities(candidate)
                    caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                }
                if (online) {
                    anyOnline = true
                    break
                }
            }
            val observer = holder.secondary as d8.l_2
            // The observer is locked while it is read and updated. If its c reference is still
            // set, the result is stored in g; otherwise b() is called on it instead.
            synchronized(observer) {
                if (observer.c.get() != null) {
                    observer.g = anyOnline
                } else {
                    observer.b()
                }
            }
        }

        /**
         * Builds the settings endpoint from the host held in tertiary (kind 28) and the app info
         * held in primary. Example: appInfo.a = X gives the path segments spi, v2, platforms,
         * android, gmp, X, settings, followed by build_version from appInfo.d.c and
         * display_version from appInfo.d.b.
         */
        @JvmStatic
        @Throws(MalformedURLException::class)
        fun buildSettingsUrl(holder: ObjectHolder): URL {
            val builder = Uri.Builder().scheme("https").authority(holder.tertiary as String?).appendPath("spi")
                .appendPath("v2").appendPath("platforms").appendPath("android").appendPath("gmp")
            val appInfo = holder.primary as tg.b_2
            val settingsBuilder = builder.appendPath(appInfo.a).appendPath("settings")
            val versionInfo = appInfo.d
            val queryBuilder = settingsBuilder.appendQueryParameter("build_version", versionInfo.c)
                .appendQueryParameter("display_version", versionInfo.b)
            return URL(queryBuilder.build().toString())
        }

        /**
         * Looks up the three child views in a fixed order and sets missingId before each lookup,
         * so the exception names the first view not found. Example: if icon_img exists but no_desc
         * does not, the message names no_desc. The icon is only checked, not kept.
         */
        @JvmStatic
        fun bindEmptyStateView(view: View): ObjectHolder {
            var missingId = R.id.icon_img
            if (n0.e_2.d(R.id.icon_img, view) as ImageView? != null) {
                missingId = R.id.no_desc
                val noDesc = n0.e_2.d(R.id.no_desc, view) as TextView?
                if (noDesc != null) {
                    missingId = R.id.no_title
                    val noTitle = n0.e_2.d(R.id.no_title, view) as TextView?
                    if (noTitle != null) {
                        // Root, description and title go to primary, secondary and tertiary. Kind
                        // 16 makes getRoot return the LinearLayout root, and the cast throws if
                        // the root is some other view type.
                        return ObjectHolder(view as LinearLayout, noDesc, noTitle, 16)
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        /**
         * Follows the same pattern for item_icon, item_title and next_icon. next_icon is required
         * but not kept, and kind 17 makes getRoot treat the root as a ConstraintLayout.
         */
        @JvmStatic
        fun bindItemView(view: View): ObjectHolder {
            var missingId = R.id.item_icon
            val itemIcon = n0.e_2.d(R.id.item_icon, view) as ImageView?
            if (itemIcon != null) {
                missingId = R.id.item_title
                val itemTitle = n0.e_2.d(R.id.item_title, view) as TextView?
                if (itemTitle != null) {
                    missingId = R.id.next_icon
                    if (n0.e_2.d(R.id.next_icon, view) as ImageView? != null) {
                        return ObjectHolder(view as ConstraintLayout, itemIcon, itemTitle, 17)
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        /**
         * Deletes a whole t_2 span in one key press. It returns false when a modifier is held,
         * when there is no selection, or when a range is selected rather than a single cursor
         * position.
         */
        @JvmStatic
        fun deleteSpanOnBackspace(editable: Editable, event: KeyEvent, forward: Boolean): Boolean {
            if (!KeyEvent.metaStateHasNoModifiers(event.metaState)) return false
            val s = Selection.getSelectionStart(editable)
            val e = Selection.getSelectionEnd(editable)
            if (s == -1 || e == -1 || s != e) return false

            // Delete a whole span when the cursor sits on its edge or inside it
            editable.getSpans(s, e, t_2::class.java)?.forEach { span ->
                val start = editable.getSpanStart(span)
                val end = editable.getSpanEnd(span)

                // A span is removed when forward is true and the cursor is at its start, when
                // forward is false and the cursor is at its end, or when the cursor lies strictly
                // inside it. Example: for span 4..9, a cursor at 9 with forward false deletes
                // 4..9, while a cursor at 4 with forward false does not. Only the first matching
                // span is deleted.
                if ((forward && start == s) || (!forward && end == s) || (s > start && s < end)) {
                    editable.delete(start, end)
                    return true
                }
            }
            return false
        }

        /**
         * Uses double-checked creation. The outer check skips the lock once the instance exists,
         * and the inner check stops two racing threads from each building one. Kind 0 falls into
         * the default constructor branch, so the instance starts with an empty WebView pool.
         */
        @JvmStatic
        fun getInstance(): ObjectHolder {
            if (instance == null) {
                synchronized(ObjectHolder::class.java) {
                    if (instance == null) {
                        instance = ObjectHolder(0)
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Sets only kind and leaves all three slots null. Setters such as setBackendName or setStates
     * must fill the slots before build or snapshot read them.
     */
    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> {
                val incomplete = n0_2.c
                primary = incomplete
                secondary = incomplete
                tertiary = incomplete
            }
            14 -> {
                // For kind 14, tertiary is the queue that removeAndNotify removes from, and
                // primary and secondary are m6.a_2 stores built with 1 and 0. Each w0.e_2 check
                // enables one pair of store fields; a failing check leaves that pair unset.
                tertiary = ConcurrentLinkedQueue<Any?>()

                primary = m6.a_2(1).apply {
                    l6.k_2.b()
                    if (w0.e_2.k()) {
                        d = l6.k_2.b().b
                        i = p6.a_2(d, "HighAd")
                    }
                    if (w0.e_2.e()) {
                        f = l6.k_2.b().c
                        k = p6.a_2(f, "AdV3Memory")
                    }
                    if (w0.e_2.c()) {
                        e = l6.k_2.b().c
                        j = p6.a_2(e, "AdEventMemory")
                    }
                    if (w0.e_2.o()) {
                        g = l6.k_2.b().c
                        l = p6.a_2(g, "Stats")
                    }
                    if (w0.e_2.f()) {
                        h = l6.k_2.b().d
                        m = p6.a_2(h, "Batch")
                    }
                    if (w0.e_2.m()) {
                        l6.k_2.b()
                        n = p6.a_2(null, "Other")
                    }
                }

                // Unlike primary, this store takes its context from l6.k_2.b().a and builds its
                // entries through the o6 factories instead of p6.a_2. The same six checks decide
                // which entries exist.
                secondary = m6.a_2(0).apply {
                    val context = l6.k_2.b().a
                    if (w0.e_2.k()) {
                        d = l6.k_2.b().b
                        i = o6.b_2(context, d, 1)
                    }
                    if (w0.e_2.e()) {
                        f = l6.k_2.b().c
                        k = o6.b_2(context, f, 0)
                    }
                    if (w0.e_2.c()) {
                        e = l6.k_2.b().c
                        j = o6.a_2(context, e)
                    }
                    if (w0.e_2.o()) {
                        g = l6.k_2.b().c
                        l = o6.e_2(context, g)
                    }
                    if (w0.e_2.f()) {
                        h = l6.k_2.b().d
                        m = o6.d_2(context, h, 1)
                    }
                    if (w0.e_2.m()) {
                        l6.k_2.b()
                        n = o6.d_2(context, null, 0)
                    }
                }
            }
            else -> {
                AtomicBoolean(false)
                // Primary becomes the pool used by recycleWebView and acquireWebView, and the maps
                // in secondary and tertiary start empty.
                primary = ArrayList<Any?>()
                secondary = HashMap<Any?, Any?>()
                tertiary = HashMap<Any?, Any?>()
                s5.a_2.e.c?.let {
                    MAX_POOL_SIZE = it.b()
                }
            }
        }
    }

    /**
     * Arguments arrive in tertiary, primary, secondary order, unlike the next constructor, and the
     * Boolean is not stored.
     */
    constructor(tertiary: Any?, primary: Any?, secondary: Any?, kind: Int, localFlavor: Boolean) {
        this.kind = kind
        this.tertiary = tertiary
        this.primary = primary
        this.secondary = secondary
    }

    constructor(primary: Any?, secondary: Any?, tertiary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * In the image-queue role (kind 22), secondary is a private lock object, primary is the deque
     * and tertiary is the listener. The 3 is only an initial capacity; enqueueImage enforces the
     * limit of three images.
     */
    constructor(listener: b4.w_2?) {
        kind = 22
        secondary = Any()
        primary = ArrayDeque<Any?>(3)
        tertiary = listener
    }

    constructor(context: Context?, locationManager: LocationManager?) {
        kind = 19
        tertiary = g0_2()
        primary = context
        secondary = locationManager
    }

    constructor(component: mp.e_2?, delegate: t5.e_2?) {
        kind = 3
        primary = component
        secondary = delegate
        tertiary = ConcurrentHashMap<Any?, Any?>()
    }

    /**
     * In the type-translation role (kind 13), primary is the context read by the three type
     * methods and secondary resolves type parameters. Tertiary is passed on when projections for
     * raw arguments are built.
     */
    constructor(c: p1_2, typeParameterResolver: hp.e_2) {
        kind = 13
        primary = c
        secondary = typeParameterResolver
        tertiary = q4.c_2(jp.e_2())
    }

    /**
     * In the Realm-tracking role (kind 7), owner's toString prefixes each log line written through
     * log. Tertiary holds the tracked set, which the tracking methods replace with a new set
     * instead of changing it in place.
     */
    constructor(owner: k0_2?, log: g) {
        kind = 7
        primary = owner
        secondary = log
        tertiary = wb.a_2.j(LinkedHashSet<Any?>())
    }

    constructor(store: ViewModelStore, factory: j1_2?, extras: CreationExtras) {
        kind = 4
        primary = store
        secondary = factory
        tertiary = extras
    }

    constructor(appInfo: tg.b_2?, dispatcher: xn.j_2?) {
        kind = 28
        primary = appInfo
        secondary = dispatcher
        tertiary = "firebase-settings.crashlytics.com"
    }

    /**
     * Buffer-backed image source (kind 26). Note that the buffer sits in secondary and the pool in
     * tertiary, which is the reverse of the descriptor-backed kind 27.
     */
    constructor(buffer: ByteBuffer?, parsers: ArrayList<*>?, pool: p9.f_2?) {
        kind = 26
        secondary = buffer
        primary = parsers
        tertiary = pool
    }

    /**
     * Descriptor-backed image source (kind 27). The pool and the parser list are checked as
     * non-null before storing, and tertiary wraps the descriptor so that every read obtains it
     * through e().
     */
    constructor(descriptor: ParcelFileDescriptor?, parsers: ArrayList<*>?, pool: p9.f_2?) {
        kind = 27
        ia.f_2.c(pool, "Argument must not be null")
        secondary = pool
        ia.f_2.c(parsers, "Argument must not be null")
        primary = parsers
        tertiary = com.bumptech.glide.load.data.i_2(descriptor)
    }

    /**
     * Work-request role (kind 2). A random UUID becomes the id, the spec starts from that id and
     * the worker class name, and the tag set begins with the class name.
     */
    constructor(workerClass: Class<*>) {
        kind = 2
        primary = UUID.randomUUID()
        val idString = (primary as UUID).toString()
        val name = workerClass.name
        secondary = q4.p_2(
            idString, 0, name, null, null, null, 0L, 0L, 0L, null, 0, 0, 0L, 0L, 0L, 0L, false, 0, 0, 0L, 0, 0,
            8388602
        )
        val names = arrayOf(workerClass.name)
        val capacity = un.f0_2.v(1)
        val tags = LinkedHashSet<String>(capacity)
        un.l_2.e0(names, tags)
        tertiary = tags
    }

    constructor(argumentRange: lo.f_2, parameterLists: Array<List<*>>?, method: Method?) {
        kind = 21
        primary = argumentRange
        secondary = parameterLists
        tertiary = method
    }

    /**
     * Builds two lists that match masks index for index. At each index, primary holds an h8.n_2
     * made from that mask's path data and secondary holds the result of its opacity's E0().
     */
    constructor(masks: List<*>) {
        kind = 10
        tertiary = masks
        primary = ArrayList<Any?>(masks.size)
        secondary = ArrayList<Any?>(masks.size)
        for (index in 0 until masks.size) {
            val maskPath = (masks[index] as l8.f_2).b
            (primary as ArrayList<Any?>).add(h8.n_2(maskPath.d as List<Nothing>))
            val opacity = (masks[index] as l8.f_2).c
            (secondary as ArrayList<Any?>).add(opacity.E0())
        }
    }

    /**
     * One fresh q4.l_2 node serves as both secondary and tertiary. toString starts printing at the
     * node after secondary, so this first node is never printed.
     */
    constructor(className: String?) {
        kind = 23
        val head = q4.l_2(18)
        secondary = head
        tertiary = head
        primary = className
    }

    /**
     * In the layout role (kind 11), primary collects the widgets chosen by updateHierarchy and
     * secondary is the single measure record reused by every measure call. Tertiary is the
     * container that solveLayout solves.
     */
    constructor(layout: i1.e_2?) {
        kind = 11
        primary = ArrayList<Any?>()
        secondary = j1.b_2()
        tertiary = layout
    }

    constructor(intent: Intent) {
        kind = 8
        val data = intent.data
        val action = intent.action
        val type = intent.type
        primary = data
        secondary = action
        tertiary = type
    }

    /**
     * In the network role (kind 29), the callback is created with this holder and kept in
     * tertiary, so shutdown can unregister that same object. Registration with an
     * INTERNET-capability request happens here in the constructor.
     */
    constructor(connectivityManager: ConnectivityManager, listener: d8.l_2?) {
        kind = 29
        primary = connectivityManager
        secondary = listener
        val callback = ba.r(this, 2)
        tertiary = callback
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
            callback
        )
    }

    /**
     * The factory goes to primary and the metadata to secondary, the reverse of the parameter
     * order. Every slot is set before the loop because segmentEmoji reads the trie from secondary.
     */
    constructor(metadata: q4.i_2?, factory: n5.c_2?, glyphChecker: t2.c_2?, exclusions: Set<IntArray>) {
        kind = 24
        primary = factory
        secondary = metadata
        tertiary = glyphChecker
        if (!exclusions.isEmpty()) {
            for (codePoints in exclusions) {
                val text = String(codePoints, 0, codePoints.size)
                val callback = mf.w_2()
                callback.c = text
                // Each exclusion is scanned with at most one match and replaceAll set to true, so
                // checkSpanWidth is never consulted. The callback holds the full text in c and is
                // passed any match found.
                segmentEmoji(text, 0, text.length, 1, true, callback)
            }
        }
    }

    /**
     * Null is ignored. A full pool, meaning its size is already at MAX_POOL_SIZE, destroys the
     * view through g(), and a view already pooled is not added again. Example: with the default
     * cap of 10 and ten views pooled, an eleventh view is destroyed.
     */
    fun recycleWebView(webView: SSWebView?) {
        if (webView == null) {
            return
        }

        val pool = this.primary as ArrayList<SSWebView>
        if (pool.size >= MAX_POOL_SIZE) {
            com.bytedance.sdk.component.utils.m_2.a("WebViewPool", "WebView pool is full\uff0cdestroy webview")
            webView.g()
        } else if (pool.contains(webView).not()) {
            pool.add(webView)
            com.bytedance.sdk.component.utils.m_2.a(
                "WebViewPool",
                "recycle WebView\uff0ccurrent available count: " + pool.size
            )
        }
    }

    /**
     * Hands out views first in, first out by removing index 0. An empty pool returns null, and so
     * does a null entry, which is removed all the same.
     */
    fun acquireWebView(): SSWebView? {
        val pool = this.primary as ArrayList<SSWebView?>
        if (!pool.isNullOrEmpty()) {
            val webView = pool.removeAt(0)
            if (webView != null) {
                com.bytedance.sdk.component.utils.m_2.a(
                    "WebViewPool",
                    "get WebView from pool; current available count: " + pool.size
                )
                return webView
            }
        }
        return null
    }

    /**
     * Synchronized on the holder, so removing the nodes and notifying both stores happens as one
     * step for concurrent callers. A store that is null is skipped.
     */
    @Synchronized
    fun removeAndNotify(errorCode: Int, threadNodes: List<v6.a_2>) {
        for (threadNode in threadNodes) {
            (tertiary as ConcurrentLinkedQueue<Any?>).remove(threadNode.i())
        }
        (primary as m6.a_2?)?.b(errorCode, threadNodes)
        (secondary as m6.a_2?)?.b(errorCode, threadNodes)
    }

    private fun doNothing() {}

    private fun skip() {}

    /**
     * Scans charSequence from start to end by walking a code-point trie rooted at the f of the
     * metadata in secondary, and passes each complete match to callback.a with its offsets and
     * node data. Scanning stops at end, after maxEmojiCount matches, or once callback.a returns
     * false, and the result is callback.b(). start must index an existing character, because its
     * code point is read before any bounds check.
     */
    fun segmentEmoji(
        charSequence: CharSequence,
        start: Int,
        end: Int,
        maxEmojiCount: Int,
        replaceAll: Boolean,
        callback: t2.l_2
    ): Any? {
        val stateMachine = m_2((secondary as q4.i_2).f as p_2)
        var offset = start
        var codePoint = Character.codePointAt(charSequence, offset)
        var keepGoing = true
        var matches = 0

        // Each pass of this loop starts a new token at the current offset. Actions 1 and 3 jump
        // back here, so tokenStart always marks where the current candidate sequence began.
        sequenceLoop@ while (true) {
            val tokenStart = offset
            while (offset < end && matches < maxEmojiCount && keepGoing) {
                val children = stateMachine.c.a
                val next = if (children == null) null else children.get(codePoint) as p_2?
                val action: Int
                // A state a of 2 means a sequence is in progress. Outside a sequence, a matching
                // child enters the trie at depth f = 1, and any other code point resets and
                // retries.
                if (stateMachine.a != 2) {
                    if (next == null) {
                        stateMachine.a()
                        action = 1
                    } else {
                        stateMachine.a = 2
                        stateMachine.c = next
                        stateMachine.f = 1
                        action = 2
                    }
                } else if (next != null) {
                    stateMachine.c = next
                    stateMachine.f++
                    action = 2
                } else if (codePoint == 65038) {
                    // text presentation selector ends the sequence
                    stateMachine.a()
                    action = 1
                } else if (codePoint != 65039) {
                    val current = stateMachine.c
                    if (current.b != null) {
                        if (stateMachine.f == 1) {
                            if (!stateMachine.b()) {
                                stateMachine.a()
                                action = 1
                            } else {
                                stateMachine.d = stateMachine.c
                                stateMachine.a()
                                action = 3
                            }
                        } else {
                            stateMachine.d = current
                            stateMachine.a()
                            action = 3
                        }
                    } else {
                        stateMachine.a()
                        action = 1
                    }
                } else {
                    // A 65039 without a child is stepped over without changing the node, so it
                    // becomes part of the current token.
                    action = 2
                }
                stateMachine.e = codePoint
                when (action) {
                    1 -> {
                        // restart one code point after the token start
                        offset = Character.charCount(Character.codePointAt(charSequence, tokenStart)) + tokenStart
                        if (offset < end) {
                            codePoint = Character.codePointAt(charSequence, offset)
                        }
                        continue@sequenceLoop
                    }
                    2 -> {
                        // charCount accounts for surrogate pairs, so offset moves by one or two
                        // chars. The next code point is read only while offset is still inside the
                        // range.
                        offset = Character.charCount(codePoint) + offset
                        if (offset < end) {
                            codePoint = Character.codePointAt(charSequence, offset)
                        }
                    }
                    3 -> {
                        // A match leaves offset where it is, so the code point that ended the
                        // sequence begins the next token. Example: with the trie path X to Y,
                        // where Y is complete, and the text XYZ, X enters at depth 1, Y goes to
                        // depth 2, and Z ends the sequence, so 0..2 is reported and the next token
                        // starts at Z. Unless replaceAll is set, a span for which checkSpanWidth
                        // returns true is skipped and not counted.
                        if (!replaceAll && checkSpanWidth(charSequence, tokenStart, offset, stateMachine.d.b)) {
                            continue@sequenceLoop
                        }
                        keepGoing = callback.a(charSequence, tokenStart, offset, stateMachine.d.b)
                        matches++
                        continue@sequenceLoop
                    }
                }
            }

            // Reports a sequence still open when the loop ends, using the same tests as action 3
            // but without counting it. Example: the text XY with the trie above ends inside Y, and
            // 0..2 is reported here.
            if (stateMachine.a == 2 && stateMachine.c.b != null && (stateMachine.f > 1 || stateMachine.b())
                && matches < maxEmojiCount && keepGoing
                && (replaceAll || !checkSpanWidth(charSequence, tokenStart, offset, stateMachine.c.b))
            ) {
                callback.a(charSequence, tokenStart, offset, stateMachine.c.b)
            }
            return callback.b()
        }
    }

    /**
     * Caches the result of t1.g.a, run with the paint of the checker in tertiary, in the two low
     * bits of emoji.c: 0 means not yet checked, 1 means false and 2 means true. The text is built
     * and checked only on the first call for a given emoji, and later calls just read the bits.
     * Returns true only when the bits equal 2.
     */
    fun checkSpanWidth(tokens: CharSequence, begin: Int, end: Int, emoji: t2.s_2): Boolean {
        if (emoji.c and 3 == 0) {
            val glyphChecker = tertiary as t2.c_2
            val metadata = emoji.c()
            val offset = metadata.b(8)
            if (offset != 0) {
                (metadata.f as ByteBuffer).getShort(offset + metadata.c)
            }
            val builders = t2.c_2.b
            if (builders.get() == null) {
                builders.set(StringBuilder())
            }
            // The StringBuilder held in t2.c_2.b is created on first use and cleared before each
            // fill, so text from an earlier call is not carried into this one.
            val builder = builders.get() as StringBuilder
            builder.setLength(0)
            for (i in begin until end) {
                builder.append(tokens[i])
            }
            val paint: TextPaint = glyphChecker.a
            val text = builder.toString()
            t1.i_2.a
            val hasGlyph = t1.g.a(paint, text)
            val flags = emoji.c and 4
            // The mask keeps bit 4 and drops the low bits before the new result is set. Example: c
            // = 4 with a true result becomes 6, and 6 and 3 gives 2, so the method returns true.
            emoji.c = if (hasGlyph) flags or 2 else flags or 1
        }
        return emoji.c and 3 == 2
    }

    /**
     * Kind 16 (bindEmptyStateView) has a LinearLayout root. Every other kind is cast to
     * ConstraintLayout, which is the root type that bindItemView's kind 17 supplies.
     */
    override fun getRoot(): View {
        return when (kind) {
            16 -> primary as LinearLayout
            else -> primary as ConstraintLayout
        }
    }

    /**
     * Adds a cancel listener from androidx.lifecycle.b0_2 to the completer's future when one
     * exists, and stores the completer in tertiary's c. The returned string is only a label built
     * from the Callable in secondary.
     */
    override fun n(completer: f1.i_2): Any? {
        val cancelListener = androidx.lifecycle.b0_2(this, 12)
        val executor = com.bumptech.glide.e_2.h()
        val future = completer.c
        if (future != null) {
            future.addListener(cancelListener, executor)
        }
        (tertiary as n0.b_2).c.set(completer)
        return "HandlerScheduledFuture-" + (secondary as Callable<*>).toString()
    }

    /**
     * Builds a request from the current id, spec and tags, then gives the holder a new random id
     * and a new spec carrying that id, so a later build yields a different id. The returned
     * request keeps the id it was built with.
     */
    fun buildWorkRequest(): androidx.work.t_2 {
        val requestId = primary as UUID
        val workSpec = secondary as q4.p_2
        val tags = tertiary as Set<*>
        val request = androidx.work.t_2(requestId, workSpec, tags)

        val constraints = (secondary as q4.p_2).j
        val hasConstraints = !(constraints.h as Collection<*>).isEmpty() || constraints.d || constraints.b || constraints.c

        val currentSpec = secondary as q4.p_2
        // An expedited spec (q set) rejects a non-empty h, any of d, b or c, and any positive
        // delay g, each with an IllegalArgumentException from require. Because these checks run
        // before the new id is made, a failing build leaves the id and spec unchanged.
        if (currentSpec.q) {
            require(!hasConstraints) {
                "Expedited jobs only support network and storage constraints"
            }
            require(currentSpec.g <= 0L) { "Expedited jobs cannot be delayed" }
        }
        val newId = UUID.randomUUID()
        primary = newId
        val idString = newId.toString()
        val spec = secondary as q4.p_2

        androidx.work.h_2.b
        androidx.work.d_2.i
        val newSpec = q4.p_2(
            idString, spec.b, spec.c, spec.d,
            androidx.work.h_2(spec.e), androidx.work.h_2(spec.f),
            spec.g, spec.h, spec.i, androidx.work.d_2(spec.j),
            spec.k, spec.l, spec.m, spec.n, spec.o,
            spec.p, spec.q, spec.r_2, spec.s, spec.u,
            spec.v, spec.w, 524288
        )

        secondary = newSpec
        return request
    }

    @Throws(IOException::class)
    override fun i(): ImageHeaderParser.ImageType {
        // Kind 26 passes a view of the buffer to ib.l_2.s. Other kinds read through the descriptor
        // and try the parsers in list order.
        when (kind) {
            26 -> {
                val buffer = ia.b_2.c(secondary as ByteBuffer)
                return ib.l_2.s(primary as ArrayList<*>, buffer)
            }
            else -> {
                val descriptorRewinder = tertiary as com.bumptech.glide.load.data.i_2
                val pool = secondary as p9.f_2
                val parsers = primary as ArrayList<*>

                for (index in 0 until parsers.size) {
                    val parser = parsers[index] as m9.e_2
                    var stream: y_2? = null
                    val type = try {
                        // A fresh stream over the descriptor is opened for each parser. In
                        // finally, the stream is released and descriptorRewinder.e() is called
                        // again even if the parser throws.
                        stream = y_2(FileInputStream(descriptorRewinder.e().fileDescriptor), pool)
                        parser.c(stream)
                    } finally {
                        stream?.release()
                        descriptorRewinder.e()
                    }
                    // The first parser that returns something other than UNKNOWN decides the type.
                    // If every parser returns UNKNOWN, or the list is empty, UNKNOWN is returned.
                    if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                        return type
                    }
                }
                return ImageHeaderParser.ImageType.UNKNOWN
            }
        }
    }

    /**
     * Returns true once any network reports INTERNET, and false for an empty network list. Unlike
     * onNetworkChanged, it trusts the reported capabilities of every network.
     */
    override fun b(): Boolean {
        val connectivityManager = primary as ConnectivityManager
        val allNetworks: Array<Network> = connectivityManager.allNetworks

        var hasInternet = false
        for (network in allNetworks) {
            val caps: NetworkCapabilities? = connectivityManager.getNetworkCapabilities(network)
            if (caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                hasInternet = true
                break
            }
        }
        return hasInternet
    }

    /**
     * Unregisters the callback that the kind 29 constructor registered.
     */
    override fun shutdown() {
        val connectivityManager = primary as ConnectivityManager
        val networkCallback = tertiary as ba.r
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    override fun c() {
        when (kind) {
        }
    }

    @Throws(IOException::class)
    override fun e(): Int {
        when (kind) {
            26 -> {
                val buffer = ia.b_2.c(secondary as ByteBuffer)
                val pool = tertiary as p9.f_2
                if (buffer != null) {
                    val parsers = primary as ArrayList<*>
                    for (index in 0 until parsers.size) {
                        val parser = parsers[index] as m9.e_2
                        // The buffer position is reset to 0 after each parser, even if the parser
                        // throws, so the next parser reads from the start of the data. A null
                        // buffer from ia.b_2.c gives -1 without trying any parser, and -1 is also
                        // the result when no parser answers.
                        val orientation = try {
                            parser.d(buffer, pool)
                        } finally {
                            (buffer as Buffer).position(0)
                        }
                        if (orientation != -1) {
                            return orientation
                        }
                    }
                    return -1
                }
                return -1
            }
            else -> {
                val descriptorRewinder = tertiary as com.bumptech.glide.load.data.i_2
                val pool = secondary as p9.f_2
                val parsers = primary as ArrayList<*>

                for (index in 0 until parsers.size) {
                    val parser = parsers[index] as m9.e_2
                    var stream: y_2? = null
                    val orientation = try {
                        stream = y_2(FileInputStream(descriptorRewinder.e().fileDescriptor), pool)
                        parser.a(stream, pool)
                    } finally {
                        stream?.release()
                        descriptorRewinder.e()
                    }
                    if (orientation != -1) {
                        return orientation
                    }
                }
                return -1
            }
        }
    }

    /**
     * Decodes from the buffer (kind 26) or from the descriptor, passing options through unchanged.
     */
    override fun a(options: BitmapFactory.Options?): Bitmap? {
        return when (kind) {
            26 -> {
                val buffer = ia.b_2.c(secondary as ByteBuffer)
                BitmapFactory.decodeStream(ia.a_2(buffer), null, options)
            }
            else -> {
                val descriptor = (tertiary as com.bumptech.glide.load.data.i_2).e().fileDescriptor
                BitmapFactory.decodeFileDescriptor(descriptor, null, options)
            }
        }
    }

    /**
     * A BitmapDrawable's bitmap is wrapped with the pool in primary and handed to secondary. A
     * z9.b_2 is handed to tertiary as the original resource, and any other drawable type yields
     * null.
     */
    override fun d(resource: x_2, options: m9.i_2?): x_2? {
        val drawable = resource.get() as Drawable
        return if (drawable is BitmapDrawable) {
            val bitmapResource = v9.d_2.c(drawable.bitmap, primary as p9.a_2)
            (secondary as f7.b_2).d(bitmapResource, options)
        } else if (drawable is z9.b_2) {
            (tertiary as aa.e_2).d(resource, options)
        } else {
            null
        }
    }

    /**
     * Logs and closes the native handle of every tracked reference, whether or not its object is
     * still reachable, and leaves the tracked set as it is.
     */
    fun closeActiveRealms() {
        for (reference in (tertiary as zq.b_2).a as Iterable<tn.j_2>) {
            val realmPointer = reference.c as NativePointer
            (secondary as g).f(
                (primary as k0_2?).toString() +
                    " CLOSE-ACTIVE ${bn.c_2(io.realm.kotlin.internal.interop.k_2.l(realmPointer))}"
            )
            val pointer = io.realm.kotlin.internal.interop.k_2.b(realmPointer)
            h0.a
            realmcJNI.realm_close(pointer)
        }
    }

    /**
     * Closes the handles whose weakly held reference has been collected. Example: three tracked
     * entries, one of them cleared by the garbage collector, close one handle and leave a set of
     * two.
     */
    fun closeFreedRealms() {
        val activeRealms = mutableSetOf<Any?>()
        for (reference in (tertiary as zq.b_2).a as Iterable<tn.j_2>) {
            val realmPointer = reference.c as NativePointer
            if ((reference.d as WeakReference<*>).get() == null) {
                (secondary as g).f(
                    (primary as k0_2?).toString() +
                        " CLOSE-FREED ${io.realm.kotlin.internal.interop.k_2.l(realmPointer)}"
                )
                val pointer = io.realm.kotlin.internal.interop.k_2.b(realmPointer)
                h0.a
                realmcJNI.realm_close(pointer)
            } else {
                // Survivors go into a new set that replaces the old one only after the loop, so
                // the set being iterated is never changed during the loop.
                activeRealms.add(reference)
            }
        }
        (tertiary as zq.b_2).a = activeRealms
    }

    /**
     * Adds an entry pairing the reference's d pointer with a WeakReference to the reference, on a
     * copy that then replaces the set. Because the reference is held weakly, tracking does not
     * keep it alive, and closeFreedRealms can detect when it has been collected.
     */
    fun trackRealmReference(realmReference: en.m_2) {
        val activeRealms = mutableSetOf<Any?>()
        activeRealms.addAll((tertiary as zq.b_2).a as Collection<Any?>)

        (secondary as g).f(
            (primary as k0_2?).toString() +
                " TRACK-VERSION" + " ${j0.c_2.y(realmReference)}"
        )
        activeRealms.add(tn.j_2(realmReference.d, WeakReference(realmReference)))
        (tertiary as zq.b_2).a = activeRealms
    }

    /**
     * A primitive component other than void maps to the matching primitive array type with the
     * array's annotations merged in. Outside annotation use, that type becomes a flexible range
     * ending at its q0_3(true) form.
     */
    fun toArrayType(arrayType: h_2, attr: jp.a_2, isTypeVariableType: Boolean): z0_2 {
        val componentType = arrayType.b
        val primitiveClass = if (componentType is z_2) componentType else null
        val primitiveType: k_2? = if (primitiveClass != null) {
            val componentClass = primitiveClass.a
            if (componentClass != Void.TYPE) bq.d_2.b(componentClass.name).f() else null
        } else {
            null
        }

        val context = primary as p1_2
        val annotatedType = hp.c_2(context, arrayType, true)
        val components = context.d as hp.a_2
        val forAnnotation = attr.d
        if (primitiveType != null) {
            val primitive = components.o.g_3.q(primitiveType)
            val annotationSets = arrayOf<wo.h_2>(primitive.annotations, annotatedType)
            val annotated = z5.d_2.v(primitive, wo.i_2(*annotationSets)) as a0_2
            return if (!forAnnotation) kq.c_2.f(annotated, annotated.q0_3(true)) else annotated
        }
        val componentKotlinType = transformJavaType(componentType, cs.d_2.u(v0_2.COMMON, forAnnotation, false, null, 6))
        // For annotation arguments the array is a single type: OUT variance when
        // isTypeVariableType is set and INVARIANT otherwise. Outside annotations, the range runs
        // from an INVARIANT array to a q0_3(true) OUT array.
        if (forAnnotation) {
            val variance = if (isTypeVariableType) a1_2.OUT_VARIANCE else a1_2.INVARIANT
            return components.o.g_3.h(variance, componentKotlinType, annotatedType)
        }
        return kq.c_2.f(
            components.o.g_3.h(a1_2.INVARIANT, componentKotlinType, annotatedType),
            components.o.g_3.h(a1_2.OUT_VARIANCE, componentKotlinType, annotatedType).q0_3(true)
        )
    }

    /**
     * Chooses the translation by the kind of Java type. An unresolvable class becomes an error
     * type tagged UNRESOLVED_JAVA_CLASS instead of throwing. A wildcard becomes its bound, or m()
     * when it has none, and null also gives m(). Any other kind of type throws.
     */
    fun transformJavaType(javaType: kp.d_2?, attr: jp.a_2): kq.w_2 {
        val isPrimitive = javaType is z_2
        var primitiveType: k_2? = null
        val context = primary as p1_2
        val kotlinType: kq.w_2
        if (isPrimitive) {
            val componentClass = (javaType as z_2).a
            if (componentClass != Void.TYPE) {
                primitiveType = bq.d_2.b(componentClass.name).f()
            }
            kotlinType = if (primitiveType != null) {
                (context.d as hp.a_2).o.g_3.s(primitiveType)
            } else {
                (context.d as hp.a_2).o.g_3.w()
            }
        } else if (javaType is q) {
            // A class type is flexible unless it is used for an annotation or as a supertype. A
            // raw type is always resolved as a lower and upper pair.
            var flexible = false
            if (!attr.d) {
                if (attr.a != v0_2.SUPERTYPE) {
                    flexible = true
                }
            }
            val isRaw = javaType.d()
            val reflectType = javaType.a
            if (!isRaw && !flexible) {
                kotlinType = resolveClassifierType(javaType, attr, null)
                    ?: mq.l_2.c(mq.k_2.UNRESOLVED_JAVA_CLASS, reflectType.toString())
            } else {
                // The lower bound is resolved first and then passed to the upper-bound call.
                // Example: a non-raw Java String used in a parameter gives a lower String, and the
                // shortcut in resolveClassifierType makes its q0_3(true) form the upper bound;
                // kq.c_2.f joins the two, while a raw type is joined by jp.i_2.
                val lowerType = resolveClassifierType(
                    javaType, jp.a_2.a(attr, jp.b_2.FLEXIBLE_LOWER_BOUND, false, null, null, 61), null
                )
                if (lowerType == null) {
                    kotlinType = mq.l_2.c(mq.k_2.UNRESOLVED_JAVA_CLASS, reflectType.toString())
                } else {
                    val upperType = resolveClassifierType(
                        javaType, jp.a_2.a(attr, jp.b_2.FLEXIBLE_UPPER_BOUND, false, null, null, 61), lowerType
                    )
                    kotlinType = if (upperType == null) {
                        mq.l_2.c(mq.k_2.UNRESOLVED_JAVA_CLASS, reflectType.toString())
                    } else if (isRaw) {
                        jp.i_2(lowerType, upperType)
                    } else {
                        kq.c_2.f(lowerType, upperType)
                    }
                }
            }
        } else if (javaType is h_2) {
            kotlinType = toArrayType(javaType, attr, false)
        } else if (javaType is e0_2) {
            val bound = javaType.c()
            kotlinType = if (bound != null) transformJavaType(bound, attr) else (context.d as hp.a_2).o.g_3.m()
        } else {
            if (javaType != null) {
                throw UnsupportedOperationException("Unsupported type: $javaType")
            }
            kotlinType = (context.d as hp.a_2).o.g_3.m()
        }
        return kotlinType
    }

    /**
     * lastType, when given, is the lower bound already built; its attributes are reused so
     * annotations are not read again. Returns null when a type parameter cannot be resolved. A
     * missing classifier or a missing type constructor for a class throws.
     */
    fun resolveClassifierType(javaType: q, attr: jp.a_2, lastType: a0_2?): a0_2? {
        val context = primary as p1_2
        val attributes = lastType?.I() ?: kq.c_2.C(hp.c_2(context, javaType, false))

        val classifier = javaType.b
        if (classifier == null) {
            tp.c_2.c
            throw UnsupportedOperationException("Type not found: " + javaType.a)
        }
        val isClass = classifier is o_2
        val usage = attr.a
        val flexibility = attr.b
        val forAnnotation = attr.d
        val typeConstructor: l0_2?
        if (isClass) {
            val javaClass = classifier as o_2
            val fqName = javaClass.c() ?: throw AssertionError("Class type should have a FQ name: $classifier")
            var descriptor: vo.e_2?
            if (forAnnotation && fqName == jp.d_2.a) {
                // For annotation use, the class named by jp.d_2.a resolves to a built-in named
                // after n_2.e[0]. If the built-ins scope lacks it, builtIns.a.T supplies one from
                // the class id.
                val builtIns = (context.d as hp.a_2).p
                val property = n_2.e[0]
                val name = tp.f_2.h(lb.f_2.h(property.name))
                val found = ((builtIns.b as tn.g).value as dq.p_2).c(name, dp.c_2.FROM_REFLECTION)
                descriptor = if (found is vo.e_2) found else null
                if (descriptor == null) {
                    val packageName = so.p_2.i
                    val classId = tp.b_2(packageName, name)
                    val typeParameterCounts = i0_2.w(1)
                    descriptor = builtIns.a.T(classId, typeParameterCounts)
                }
            } else {
                // When the mapped name is a key of uo.d_2.k, uo.e_2.a replaces the descriptor.
                // This always happens for a lower flexible bound or a supertype. Otherwise it
                // happens only when the first argument is a bounded wildcard whose first upper
                // bound is Object and the looked-up class's first type parameter has a variance
                // other than OUT.
                descriptor = uo.e_2.b(fqName, (context.d as hp.a_2).o.g_3)
                if (descriptor != null) {
                    uo.d_2.a
                    val kotlinFqName = wp.e_2.g(descriptor)
                    val readOnlyByMutable = uo.d_2.k
                    if (readOnlyByMutable.containsKey(kotlinFqName)) {
                        if (flexibility != jp.b_2.FLEXIBLE_LOWER_BOUND && usage != v0_2.SUPERTYPE) {
                            val firstArgument = un.o_2.n0(javaType.c()) as kp.d_2?
                            val wildcard = if (firstArgument is e0_2) firstArgument else null
                            if (wildcard != null && wildcard.c() != null) {
                                val upperBounds = wildcard.a.upperBounds
                                if (un.l_2.U(upperBounds) == Any::class.java) {
                                    val mutableFqName = wp.e_2.g(descriptor)
                                    uo.d_2.a
                                    val readOnlyFqName = readOnlyByMutable.get(mutableFqName) as tp.c_2?
                                        ?: throw IllegalArgumentException("Given class $descriptor is not a read-only collection")
                                    val parameters = aq.f_2.e(descriptor).i(readOnlyFqName).r().parameters
                                    val firstParameter = un.o_2.n0(parameters) as s0_2?
                                    if (firstParameter != null) {
                                        val variance = firstParameter.y()
                                        if (variance != null && variance != a1_2.OUT_VARIANCE) {
                                            descriptor = uo.e_2.a(descriptor)
                                        }
                                    }
                                }
                            }
                        } else {
                            descriptor = uo.e_2.a(descriptor)
                        }
                    }
                }
            }
            // The context's resolver must be set before this fallback, or an
            // UninitializedPropertyAccessException is thrown.
            if (descriptor == null) {
                val lazyResolver = (context.d as hp.a_2).k
                val resolver = lazyResolver.d as bq.b_2?
                    ?: throw UninitializedPropertyAccessException("lateinit property resolver has not been initialized")
                descriptor = resolver.F(javaClass)
            }
            typeConstructor = descriptor?.r()
            if (typeConstructor == null) {
                tp.c_2.c
                throw UnsupportedOperationException("Type not found: " + javaType.a)
            }
        } else {
            if (classifier !is c0_2) {
                throw IllegalStateException("Unknown classifier kind: $classifier")
            }
            val typeParameter = (secondary as hp.e_2).c(classifier)
            typeConstructor = typeParameter?.r()
        }
        if (typeConstructor == null) {
            return null
        }

        // A lower bound is never nullable. Otherwise the type is nullable except for annotation
        // arguments and supertypes.
        val isNullable = if (flexibility == jp.b_2.FLEXIBLE_LOWER_BOUND) {
            false
        } else {
            !forAnnotation && usage != v0_2.SUPERTYPE
        }
        // Shortcut for the upper bound: when it has the same constructor as the lower bound and is
        // not raw, the lower bound is returned as q0_3(true) and its arguments are not rebuilt.
        if (lastType?.K() == typeConstructor && !javaType.d() && isNullable) {
            return lastType!!.q0_3(true)
        }

        // raw types and missing arguments project every parameter
        val projectAll = if (!javaType.d()) {
            // Example: a Java List written without arguments, against a one-parameter constructor,
            // projects every parameter, just as a raw reference does.
            if (javaType.c().isEmpty()) typeConstructor.parameters.isNotEmpty() else false
        } else {
            true
        }
        val parameters = typeConstructor.parameters
        val arguments: List<*>
        if (projectAll) {
            val projections = ArrayList<Any?>(un.q.O(parameters, 10))
            arguments = projections
            for (item in parameters) {
                val parameter = item as s0_2
                // Parameters that pass z5.d_2.p use x0_2.k. The others get a lazily computed
                // erasure from jp.c_2, wrapped by jp.e_2.a with the raw flag recorded in the
                // attributes.
                val projection: kq.p0_2 = if (z5.d_2.p(parameter, null, attr.e)) {
                    x0_2.k(parameter, attr)
                } else {
                    val storageManager = (context.d as hp.a_2).a
                    val erasure = jp.c_2(this, parameter, attr, typeConstructor, javaType)
                    val lazyType = kq.y_2(storageManager, erasure)
                    jp.e_2.a(parameter, jp.a_2.a(attr, null, javaType.d(), null, null, 59), tertiary as q4.c_2, lazyType)
                }
                projections.add(projection)
            }
        } else if (parameters.size == javaType.c().size) {
            val indexedArguments = un.o_2.P0(javaType.c())
            val projections = ArrayList<Any?>(un.q.O(indexedArguments, 10))
            val iterator = indexedArguments.iterator()
            while (iterator.hasNext()) {
                val indexedArgument = iterator.next() as un.a0_2
                val argument = indexedArgument.b as kp.d_2?
                val parameter = parameters[indexedArgument.a] as s0_2
                val argumentAttr = cs.d_2.u(v0_2.COMMON, false, false, null, 7)
                val projection: kq.p0_2
                if (argument is e0_2) {
                    val bound = argument.c()
                    val upperBounds = argument.a.upperBounds
                    // A first upper bound other than Object gives OUT, otherwise IN. The bound is
                    // kept only when the parameter is INVARIANT or has that same variance;
                    // otherwise x0_2.k supplies the projection.
                    val variance = if (un.l_2.U(upperBounds) != Any::class.java) {
                        a1_2.OUT_VARIANCE
                    } else {
                        a1_2.IN_VARIANCE
                    }
                    if (bound != null && (parameter.y() == a1_2.INVARIANT || variance == parameter.y())) {
                        if (argument.c() == null) {
                            throw IllegalArgumentException("Nullability annotations on unbounded wildcards aren't supported")
                        }
                        var enhancement: wo.b_2? = null
                        val annotationIterator = hp.c_2(context, argument, false).iterator()
                        // The first annotation on the argument whose name is listed in r.b is
                        // carried over onto the translated bound type.
                        search@ while (annotationIterator.hasNext()) {
                            val annotation = annotationIterator.next() as wo.b_2
                            for (fqName in r.b) {
                                if (annotation.b() == fqName) {
                                    enhancement = annotation
                                    break@search
                                }
                            }
                        }
                        var boundType = transformJavaType(bound, cs.d_2.u(v0_2.COMMON, false, false, null, 7))
                        if (enhancement != null) {
                            val annotations = un.o_2.r0(boundType.annotations, enhancement)
                            boundType = z5.d_2.v(
                                boundType,
                                if (annotations.isEmpty()) wo.g.a else wo.i_2(annotations, 0)
                            )
                        }
                        projection = z5.d_2.g(boundType, variance, parameter)
                    } else {
                        projection = x0_2.k(parameter, argumentAttr)
                    }
                } else {
                    val variance = a1_2.INVARIANT
                    val argumentType = transformJavaType(argument, argumentAttr)
                    projection = f0_2(argumentType, variance)
                }
                projections.add(projection)
            }
            arguments = un.o_2.I0(projections)
        } else {
            // When the argument count differs from the parameter count, each parameter gets a
            // MISSED_TYPE_ARGUMENT_FOR_TYPE_PARAMETER error type. Example: a Java Map given one
            // argument yields two error arguments.
            val projections = ArrayList<Any?>(un.q.O(parameters, 10))
            val iterator = parameters.iterator()
            while (iterator.hasNext()) {
                val parameter = iterator.next() as s0_2
                val errorKind = mq.k_2.MISSED_TYPE_ARGUMENT_FOR_TYPE_PARAMETER
                val errorType = mq.l_2.c(errorKind, parameter.name.e())
                projections.add(f0_2(errorType))
            }
            arguments = un.o_2.I0(projections)
        }
        return kq.c_2.u(arguments, attributes, typeConstructor, isNullable)
    }

    /**
     * Measures through the shared record in secondary: the widget's behaviours and sizes go in,
     * measurer.b fills in results, and those results are copied back to the widget. Returns the i
     * flag, which is cleared before the call. Because the record is shared, a nested measure call
     * on this holder would overwrite it.
     */
    fun measure(measureStrategy: Int, widget: i1.d_2, measurer: l1.f_2): Boolean {
        val behaviours = widget.p0
        val horizontalBehaviour = behaviours[0]
        val measure = secondary as j1.b_2
        measure.a = horizontalBehaviour
        measure.b = behaviours[1]
        measure.c = widget.q()
        measure.d = widget.k()
        measure.i = false
        measure.j = measureStrategy
        val horizontalMatch = measure.a == 3
        val verticalMatch = measure.b == 3
        val horizontalRatio = horizontalMatch && widget.W > 0.0f
        val verticalRatio = verticalMatch && widget.W > 0.0f
        val matchConstraints = widget.t
        // A dimension with behaviour 3, a positive W and a t entry of 4 is passed to the measurer
        // as 1. Each axis is judged on its own.
        if (horizontalRatio && matchConstraints[0] == 4) {
            measure.a = 1
        }
        if (verticalRatio && matchConstraints[1] == 4) {
            measure.b = 1
        }
        measurer.b(widget, measure)
        widget.O(measure.e)
        widget.L(measure.f)
        widget.E = measure.h
        widget.I(measure.g)
        // Resets j so the record carries no strategy into the next call.
        measure.j = 0
        return measure.i
    }

    /**
     * a goes to primary, b to secondary and c to tertiary, the same mapping that getState and
     * snapshot read back.
     */
    fun setStates(states: p0_2) {
        primary = states.a
        tertiary = states.c
        secondary = states.b
    }

    /**
     * Ordinals 0, 1 and 2 select primary, secondary and tertiary, and any higher ordinal throws
     * j0_2. getState reads with the same mapping.
     */
    fun setState(type: q0_2, state: o0_2?) {
        when (type.ordinal) {
            0 -> primary = state
            1 -> secondary = state
            2 -> tertiary = state
            else -> throw j0_2(0)
        }
    }

    /**
     * A null name throws at once, while a missing priority is only caught later by build.
     */
    fun setBackendName(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        primary = backendName
    }

    /**
     * Every slot must hold an o0_2; a null slot fails the cast, so all three states must be set
     * first.
     */
    fun snapshot(): p0_2 {
        return p0_2(primary as o0_2, secondary as o0_2, tertiary as o0_2)
    }

    /**
     * Applies width and height while the b0 and c0_3 minimums are zero, then restores those
     * minimums with negative values clamped to 0. Example: a saved b0 of -5 comes back as 0.
     * Finally runs U() on the container in tertiary with t0 set to optimizationLevel.
     */
    fun solveLayout(layout: i1.e_2, optimizationLevel: Int, width: Int, height: Int) {
        val minWidth = layout.b0
        val minHeight = layout.c0_3
        layout.b0 = 0
        layout.c0_3 = 0
        layout.O(width)
        layout.L(height)
        layout.b0 = if (minWidth < 0) 0 else minWidth
        layout.c0_3 = if (minHeight < 0) 0 else minHeight
        val container = tertiary as i1.e_2
        container.t0 = optimizationLevel
        container.U()
    }

    /**
     * Rebuilds primary from the children whose behaviour is 3 on either axis, then sets s0.b on
     * the layout.
     */
    fun updateHierarchy(layout: i1.e_2) {
        val variableWidgets = primary as ArrayList<Any?>
        variableWidgets.clear()
        val size = layout.q0.size
        for (index in 0 until size) {
            val widget = layout.q0.get(index) as i1.d_2
            val behaviours = widget.p0
            if (behaviours[0] == 3 || behaviours[1] == 3) {
                variableWidgets.add(widget)
            }
        }
        layout.s0.b = true
    }

    /**
     * Collects every missing property before failing. Example: with neither property set, the
     * message is "Missing required properties: backendName priority". The bytes in secondary may
     * be null.
     */
    fun build(): qc.j_2 {
        var missing = if ((primary as String?) == null) " backendName" else ""
        if ((tertiary as nc.c_2?) == null) {
            missing = missing + " priority"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return qc.j_2(primary as String?, secondary as ByteArray?, tertiary as nc.c_2?)
    }

    /**
     * The last element is the oldest because enqueueImage adds at the front. Java monitors are
     * reentrant, so enqueueImage can call this while already holding the lock. An empty deque
     * throws NoSuchElementException.
     */
    fun removeOldest(): Any? {
        synchronized(secondary!!) {
            return (primary as ArrayDeque<*>).removeLast()
        }
    }

    /**
     * Closes at once any image whose k(), p() and m() states do not all match the accepted values.
     * Accepted images go to the front of a deque capped at three.
     */
    fun enqueueImage(image: d0_2) {
        val imageInfo = image.G()
        val captureResult = if (imageInfo is p0.b_2) imageInfo.a else null
        if (captureResult!!.k() != l0.m_2.LOCKED_FOCUSED && captureResult.k() != l0.m_2.PASSIVE_FOCUSED
            || (captureResult.p() != l0.l_2.CONVERGED || captureResult.m() != l0.n_2.CONVERGED)
        ) {
            // fails when no listener is set
            tertiary as b4.w_2
            image.close()
        } else {
            var removed: Any? = null
            synchronized(secondary!!) {
                // Example: with three images queued, a fourth evicts the oldest and three remain.
                // The evicted image is closed after the lock is released, and only when a listener
                // is set.
                if ((primary as ArrayDeque<Any?>).size >= 3) {
                    removed = removeOldest()
                }
                (primary as ArrayDeque<Any?>).addFirst(image)
            }
            if ((tertiary as b4.w_2?) != null && removed != null) {
                (removed as d0_2).close()
            }
        }
    }

    fun getState(loadType: q0_2): o0_2? {
        val state = when (loadType.ordinal) {
            0 -> primary as o0_2?
            1 -> secondary as o0_2?
            2 -> tertiary as o0_2?
            else -> throw j0_2(0)
        }
        return state
    }

    /**
     * Returns the stored model for key when it is an instance of modelClass, first passing it to d
     * when the factory is an l1_2. Otherwise it creates a model, stores it under key and returns
     * it.
     */
    fun getViewModel(key: String, modelClass: KClass<*>): ViewModel {
        val store = primary as ViewModelStore
        val viewModels = store.a
        val viewModel = viewModels.get(key) as ViewModel?
        val isCached = modelClass.isInstance(viewModel)
        val factory = secondary as j1_2?
        if (isCached) {
            if (factory is l1_2) {
                factory.d(viewModel!!)
            }
            return viewModel as ViewModel
        }
        // A new b3.c_2 built from the stored extras carries the key under c3.c_2.a for the
        // factory.
        val extras = b3.c_2(tertiary as CreationExtras)
        val keyEntry = c3.c_2.a
        extras.a.put(keyEntry, key)
        // An AbstractMethodError from b(KClass, extras) falls back to a(Class, extras) and then to
        // c(Class), so a factory that lacks the newer methods still creates the model.
        val created: ViewModel = try {
            factory!!.b(modelClass, extras)
        } catch (error: AbstractMethodError) {
            try {
                factory!!.a(com.bumptech.glide.d_2.p(modelClass), extras)
            } catch (nested: AbstractMethodError) {
                factory!!.c(com.bumptech.glide.d_2.p(modelClass))
            }
        }
        // A model of another class stored under the same key is replaced, and b() is called on the
        // old one.
        val previous = viewModels.put(key, created) as ViewModel?
        previous?.b()
        return created
    }

    override fun toString(): String {
        when (kind) {
            8 -> {
                // Kind 8 prints only the parts that are present. Example: an intent with only an
                // action A prints NavDeepLinkRequest{ action=A }.
                val builder = StringBuilder("NavDeepLinkRequest{")
                val uri = primary as Uri?
                if (uri != null) {
                    builder.append(" uri=")
                    builder.append(uri.toString())
                }
                val action = secondary as String?
                if (action != null) {
                    builder.append(" action=")
                    builder.append(action)
                }
                val mimeType = tertiary as String?
                if (mimeType != null) {
                    builder.append(" mimetype=")
                    builder.append(mimeType)
                }
                return builder.append(" }").toString()
            }
            23 -> {
                // Kind 23 prints className and then each node's value, starting after the head
                // node. Example: the values 1 and an int array holding 1 and 2 print Name{1, [1,
                // 2]}. Wrapping an array in a one-element array before deepToString, then trimming
                // the outer brackets, prints the array element by element.
                val builder = StringBuilder(32)
                builder.append(primary as String?)
                builder.append('{')
                var holder = (secondary as q4.l_2).e as q4.l_2?
                var separator = ""
                while (holder != null) {
                    val value = holder.d
                    builder.append(separator)
                    if (value != null && value.javaClass.isArray) {
                        val text = Arrays.deepToString(arrayOf<Any?>(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    holder = holder.e as q4.l_2?
                    separator = ", "
                }
                return builder.append('}').toString()
            }
            else -> return super.toString()
        }
    }
}
