/*
 * Acts as one multipurpose object whose integer kind picks the behaviour: capture-config builder,
 * window-insets listener, network and task callbacks, list and map accumulator, barcode encoder
 * wrapper, remote-value reader, or animation parser with a file cache. Each constructor sets kind
 * and fills payload with the object that branch needs. Every later method casts payload to the
 * type its branch expects, so a method only works on an instance built by the matching
 * constructor. The insets listener and onResponse/onFailure switch on kind at call time; most
 * other methods assume a fixed payload type.
 */
package app.adapter

import android.content.ClipData
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.DynamicRangeProfiles
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Rational
import android.util.Size
import android.view.ContentInfo
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.j0_2

import b2.e_2

import viewtree.children.d_2
import viewtree.children.f2_2
import viewtree.children.g
import viewtree.children.h2_2
import viewtree.children.o0_2
import viewtree.children.w_2
import viewtree.children.z0_2

import cc.m_2

import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.facebook.internal.z_2
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.nordevio.plant.identifier.diagnosis.R

import d0.o_2

import app.realm.support.v1_2

import f1.i_2

import gt.h_2
import gt.j_2
import gt.q0_2

import j0.a0_2

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.EnumMap
import java.util.Objects
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream

import app.util3.c0_2
import app.util3.g0_2
import app.util3.h0
import app.util3.i0_2
import app.util3.l1_2
import app.util3.m1_2
import app.util3.p0_2
import app.util3.r0_2
import app.util3.v0_2

import n1.f_2

import p.x_2

import pf.t1_2

import qr.y_2

import tn.n_2

import app.ads2.a3_2
import app.ads2.z2_2

/**
 * Shared callback and builder: [kind] selects which behaviour the implemented
 * interfaces use, and [payload] holds the object that behaviour works on.
 */
class TaggedHolder : d_2, InneractiveFullScreenAdRewardedListener,
    AdViewParentApi, w_2, h_2<Any?>, v0_2, l1_2, eh.d_2, SuccessContinuation<Any?, Any?>, o0.c_2<Any?>,
    OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener {

    companion object {
        @JvmField
        var sharedInstance: TaggedHolder? = null

        /**
         * Builds a holder of kind 8 around the camera's dynamic range profiles, but only on API 33
         * or later and only when the camera reports them; in every other case it returns the
         * shared e0.d_2.a instance.
         */
        @JvmStatic
        fun fromCameraCharacteristics(cameraCharacteristics: o_2): TaggedHolder {
            val sdkInt = Build.VERSION.SDK_INT
            var result: TaggedHolder? = null
            if (sdkInt >= 33) {
                val dynamicRangeProfiles =
                    cameraCharacteristics.a(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?
                if (dynamicRangeProfiles != null) {
                    // The condition passed here is always true inside this branch, because the
                    // branch is already guarded by the same API-level test.
                    e_2.g(
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                        sdkInt >= 33
                    )
                    result = TaggedHolder(e0.c_2(dynamicRangeProfiles), 8)
                }
            }
            // Reached with null on devices below API 33 or when the characteristic is absent, so
            // callers always get a non-null holder.
            return result ?: e0.d_2.a
        }
    }

    /**
     * Selects the branch used by J, onResponse, onFailure(call, th) and onSuccess, and records
     * which constructor filled payload.
     */
    @JvmField
    var kind: Int = 0

    /**
     * Its runtime type depends on kind, for example a CountDownLatch for kind 26, a LinkedHashMap
     * for 28 or an ArrayList for 20; the casts in each method fail if the types do not match.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Sets only the kind and leaves payload null; the Char argument just tells this overload apart
     * from the others.
     */
    constructor(kind: Int, marker: Char) {
        this.kind = kind
    }

    constructor(o: Any?, kind: Int) {
        this.kind = kind
        payload = o
    }

    /**
     * Kind 20 list backing addItem and spreadItems; capacity only presizes it, and it grows as
     * items are added.
     */
    constructor(capacity: Int) {
        kind = 20
        payload = ArrayList<Any?>(capacity)
    }

    /**
     * Kind 27 wraps a new b_2 made from the context with the argument 25.
     */
    constructor(context: Context) {
        kind = 27
        payload = b_2(context, 25)
    }

    /**
     * Kind 0 keeps the cache object that parseLottieComposition writes downloads to and renames
     * files in.
     */
    constructor(cache: b_2, marker: eg.f_2) {
        kind = 0
        payload = cache
    }

    /**
     * Kind 10 stores the quirk's a value, or null when the quirk list has no f0.a_2 entry.
     */
    constructor(quirks: da.b_2) {
        kind = 10
        val quirk = quirks.h(f0.a_2::class.java) as f0.a_2?
        if (quirk == null) {
            payload = null
        } else {
            payload = quirk.a
        }
    }

    /**
     * Builds the payload for the given kind; any kind not listed here, including 8 or 9, falls to
     * the final branch and stores the f0.m_2 quirk lookup, which may be null.
     */
    constructor(marker: Byte, kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> payload = n0.e_2.n(v1_2(2))
            16 -> payload = LinkedHashSet<Any?>()
            // Kind 17 goes through initCaptureBuilder with a fresh p0_2, so it gets the same
            // target-class check and generated name as the p0_2 constructor.
            17 -> initCaptureBuilder(p0_2.j())
            18 -> {
                payload = Any()
                Handler(Looper.getMainLooper(), b.a_2(this, 2))
            }
            21 -> payload = lh.f_2(0)
            26 -> payload = CountDownLatch(1)
            28 -> payload = LinkedHashMap<Any?, Any?>()
            else -> payload = f0.k_2.a.h(f0.m_2::class.java) as f0.m_2?
        }
    }

    /**
     * Kind 3 payload is what c2.c_2.m builds from the clip and source; build, j, o and setExtras
     * later cast it to ContentInfo.Builder.
     */
    constructor(clipData: ClipData, source: Int) {
        kind = 3
        payload = c2.c_2.m(clipData, source)
    }

    /**
     * kind is set to 17 inside initCaptureBuilder, not here.
     */
    constructor(p0Var: p0_2) {
        initCaptureBuilder(p0Var)
    }

    // Binds the config to the capture use case class and gives it a unique target name if none is set.
    private fun initCaptureBuilder(d1: p0_2) {
        kind = 17
        payload = d1
        val annotation = p0.i_2.g1
        var annotate: Any? = null
        // i throws IllegalArgumentException when the option is absent; the empty catch treats that
        // as unset.
        try {
            annotate = d1.i(annotation)
        } catch (e: IllegalArgumentException) {
        }
        val targetClass = annotate as Class<*>?
        if (targetClass != null && targetClass != a0_2::class.java) {
            // A target class that was set to anything other than a0_2 is rejected before the
            // config is changed.
            throw IllegalArgumentException(
                "Invalid target class configuration for $this: $targetClass"
            )
        }
        val annotation2 = p0.i_2.g1
        val config = payload as p0_2
        // Written again even when it was already a0_2, so after this call the option always holds
        // a0_2.
        config.l(annotation2, a0_2::class.java)
        val annotation3 = p0.i_2.f1
        var annotate2: Any? = null
        try {
            annotate2 = config.i(annotation3)
        } catch (e: IllegalArgumentException) {
        }
        // A name the caller set earlier is kept; only a missing one is generated.
        if (annotate2 == null) {
            // Yields the capture class's canonical name, a hyphen and a random UUID, so two
            // builders without names never share one.
            val str = "${a0_2::class.java.canonicalName}-${UUID.randomUUID()}"
            val annotation4 = p0.i_2.f1
            (payload as p0_2).l(annotation4, str)
        }
    }

    /**
     * Builds the capture use case from the mutable config in payload; the steps below first write
     * defaults into that config, and later steps read from the same config.
     */
    fun buildCaptureConfig(): a0_2 {
        val annotation = g0_2.g
        val p0Var = payload as p0_2
        var annotate: Any? = null
        try {
            annotate = p0Var.i(annotation)
        } catch (e: IllegalArgumentException) {
        }
        val integer = annotate as Int?
        if (integer != null) {
            // The option read above is copied into h0.I0; when it is absent, 256 is written
            // instead, so h0.I0 is always set before the config is frozen.
            p0Var.l(h0.I0, integer)
        } else {
            p0Var.l(h0.I0, 256)
        }
        // Built after h0.I0 is written so the frozen config includes it; i0_2.s then runs over the
        // result before a0_2 is created.
        val g0Var = g0_2(r0_2.f(p0Var))
        i0_2.s(g0Var)
        val a0Var = a0_2(g0Var)
        val annotation2 = i0_2.O0
        var annotate2: Any? = null
        try {
            annotate2 = p0Var.i(annotation2)
        } catch (e: IllegalArgumentException) {
        }
        val size = annotate2 as Size?
        if (size != null) {
            // A target resolution of 1920 by 1080 sets q to the ratio 1920/1080.
            a0Var.q = Rational(size.getWidth(), size.getHeight())
        }
        val annotation3 = p0.g.e1
        // Starts from the default returned by com.bumptech.glide.e_2.k() and is replaced only when
        // the config holds its own executor; e_2.f is then given the result with the null message.
        var annotate3: Any? = com.bumptech.glide.e_2.k()
        try {
            annotate3 = p0Var.i(annotation3)
        } catch (e: IllegalArgumentException) {
        }
        e_2.f(annotate3 as Executor?, "The IO executor can't be null")
        val annotation4 = g0_2.e
        // Flash mode is checked only when the key is present: 0, 1 and 2 pass, while a null or a
        // value such as 3 throws.
        if (p0Var.c.containsKey(annotation4)) {
            val integer2 = p0Var.i(annotation4) as Int?
            if (
                integer2 == null ||
                (integer2.toInt() != 0 && integer2.toInt() != 1 && integer2.toInt() != 2)
            ) {
                throw IllegalArgumentException(
                    "The flash mode is not allowed to set: " + integer2
                )
            }
        }
        return a0Var
    }

    /**
     * Insets listener whose handling depends on kind: 9 updates a collapsing toolbar, 23 updates a
     * coordinator layout, and any other kind treats payload as x_2 and lays out its content view
     * and status guard.
     */
    override fun J(view: View, windowInsetsCompat: h2_2): h2_2 {
        when (kind) {
            9 -> {
                val collapsingToolbarLayout = payload as CollapsingToolbarLayout
                val fitsSystemWindows = collapsingToolbarLayout.getFitsSystemWindows()
                var windowInsetsCompat3: h2_2? = windowInsetsCompat
                // A toolbar that does not fit system windows stores null, so it lays out as if
                // there were no insets.
                if (!fitsSystemWindows) {
                    windowInsetsCompat3 = null
                }
                // requestLayout runs only when the stored insets actually change, which avoids
                // extra layout passes on repeated dispatches.
                if (!Objects.equals(collapsingToolbarLayout.C, windowInsetsCompat3)) {
                    collapsingToolbarLayout.C = windowInsetsCompat3
                    collapsingToolbarLayout.requestLayout()
                }
                // Returns the result of c() on the insets' inner value, not the insets passed in.
                return windowInsetsCompat.a.c()
            }
            23 -> {
                val coordinatorLayout = payload as CoordinatorLayout
                // Identical insets are ignored; a change is stored and then forces a new layout.
                if (!Objects.equals(coordinatorLayout.p, windowInsetsCompat)) {
                    coordinatorLayout.p = windowInsetsCompat
                    // d() is the top inset (see the Rect built in the default branch), so q is
                    // true only when there is a positive top inset.
                    val d1 = windowInsetsCompat.d() > 0
                    coordinatorLayout.q = d1
                    // The layout skips drawing only when there is no top inset and no background.
                    coordinatorLayout.setWillNotDraw(!d1 && coordinatorLayout.getBackground() == null)
                    val windowInsetsCompat4: f2_2 = windowInsetsCompat.a
                    if (!windowInsetsCompat4.m()) {
                        var i2 = 0
                        val childCount = coordinatorLayout.getChildCount()
                        while (i2 < childCount) {
                            val childAt: View = coordinatorLayout.getChildAt(i2)
                            if (childAt.getFitsSystemWindows() && (childAt.getLayoutParams() as f_2).a != null
                                && windowInsetsCompat4.m()
                            ) {
                                break
                            }
                            i2++
                        }
                    }
                    coordinatorLayout.requestLayout()
                }
                return windowInsetsCompat
            }
            else -> {
                // d1 keeps the original top inset so the code can later tell whether newTop
                // changed it.
                val d1: Int = windowInsetsCompat.d()
                val xVar = payload as x_2
                var newTop: Int = windowInsetsCompat.d()
                val x: View? = xVar.x
                var showGuard = false
                // Everything inside runs only when the content view exists and uses margin params;
                // otherwise only the guard visibility and return steps run.
                if (x != null && x.getLayoutParams() is ViewGroup.MarginLayoutParams) {
                    val marginLayoutParams = xVar.x.getLayoutParams() as ViewGroup.MarginLayoutParams
                    val z: Boolean
                    if (xVar.x.isShown()) {
                        if (xVar.e0 == null) {
                            xVar.e0 = Rect()
                            xVar.f0 = Rect()
                        }
                        val rect: Rect = xVar.e0
                        val rect2: Rect = xVar.f0
                        // Rect.set takes left, top, right, bottom, which maps b, d, c and a to
                        // those sides.
                        rect.set(
                            windowInsetsCompat.b(),
                            windowInsetsCompat.d(),
                            windowInsetsCompat.c(),
                            windowInsetsCompat.a()
                        )
                        val group: ViewGroup = xVar.C
                        // On API 29 and later z2_2.a does the adjustment; older versions reach
                        // View.computeFitSystemWindows by reflection.
                        if (Build.VERSION.SDK_INT >= 29) {
                            z2_2.a(group, rect, rect2)
                        } else {
                            // Older platforms only expose computeFitSystemWindows through reflection.
                            if (!a3_2.a) {
                                // The flag is set before the lookup, so the method is searched for
                                // once per process even if the lookup fails.
                                a3_2.a = true
                                try {
                                    a3_2.b = View::class.java.getDeclaredMethod(
                                        "computeFitSystemWindows",
                                        Rect::class.java,
                                        Rect::class.java
                                    )
                                    if (!a3_2.b.isAccessible()) {
                                        a3_2.b.setAccessible(true)
                                    }
                                } catch (e: NoSuchMethodException) {
                                    Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.")
                                }
                            }
                            // Remains null when the lookup failed; rect then keeps its unadjusted
                            // values.
                            val method = a3_2.b
                            if (method != null) {
                                try {
                                    method.invoke(group, rect, rect2)
                                } catch (e: Exception) {
                                    Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                                }
                            }
                        }
                        // The adjusted rect supplies the content view's top, left and right
                        // margins.
                        val i3: Int = rect.top
                        val i4: Int = rect.left
                        val i5: Int = rect.right
                        // Left and right offsets for the guard come from the insets of C, or zero
                        // when o0_2.a returns null.
                        val windowInsetsCompat8: h2_2? = o0_2.a(xVar.C)
                        val i6: Int = if (windowInsetsCompat8 == null) {
                            0
                        } else {
                            windowInsetsCompat8.b()
                        }
                        val i7: Int = if (windowInsetsCompat8 == null) {
                            0
                        } else {
                            windowInsetsCompat8.c()
                        }
                        // z records whether the margins changed, so setLayoutParams is called only
                        // when needed.
                        if (marginLayoutParams.topMargin == i3 && marginLayoutParams.leftMargin == i4 && marginLayoutParams.rightMargin == i5) {
                            z = false
                        } else {
                            marginLayoutParams.topMargin = i3
                            marginLayoutParams.leftMargin = i4
                            marginLayoutParams.rightMargin = i5
                            z = true
                        }
                        val i8: Context = xVar.m
                        // A guard is created only once, and only when there is a positive top
                        // margin; it starts hidden and is added to C at the top margin's height
                        // with match-parent width.
                        if (i3 > 0 && xVar.E == null) {
                            val guardView = View(i8)
                            xVar.E = guardView
                            guardView.setVisibility(8)
                            val layoutParams = FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51)
                            layoutParams.leftMargin = i6
                            layoutParams.rightMargin = i7
                            xVar.C.addView(xVar.E, -1, layoutParams)
                        } else {
                            val use: View? = xVar.E
                            if (use != null) {
                                val marginLayoutParams2 = use.getLayoutParams() as ViewGroup.MarginLayoutParams
                                // An existing guard is resized only when its height or side
                                // margins are out of date.
                                if (marginLayoutParams2.height != marginLayoutParams.topMargin || marginLayoutParams2.leftMargin != i6 || marginLayoutParams2.rightMargin != i7) {
                                    marginLayoutParams2.height = marginLayoutParams.topMargin
                                    marginLayoutParams2.leftMargin = i6
                                    marginLayoutParams2.rightMargin = i7
                                    xVar.E.setLayoutParams(marginLayoutParams2)
                                }
                            }
                        }
                        val use2: View? = xVar.E
                        val z2 = use2 != null
                        if (use2 != null && use2.getVisibility() != 0) {
                            val guard: View = xVar.E
                            // The color is chosen only while the guard is not visible, based on
                            // one bit of the window's system UI visibility flags.
                            guard.setBackgroundColor(
                                if ((guard.getWindowSystemUiVisibility() and 0x2000) != 0) {
                                    q1.h_2.getColor(i8, R.color.abc_decor_view_status_guard_light)
                                } else {
                                    q1.h_2.getColor(i8, R.color.abc_decor_view_status_guard)
                                }
                            )
                        }
                        // When J is false and a guard exists, the guard absorbs the top inset, so
                        // children receive a top of 0.
                        if (!xVar.J && z2) {
                            newTop = 0
                        }
                        showGuard = z2
                    } else if (marginLayoutParams.topMargin != 0) {
                        // A content view that is not shown has its top margin reset to 0.
                        marginLayoutParams.topMargin = 0
                        z = true
                    } else {
                        z = false
                    }
                    // Layout params are applied only after a real change to avoid extra layout
                    // requests.
                    if (z) {
                        xVar.x.setLayoutParams(marginLayoutParams)
                    }
                }
                val r1: View? = xVar.E
                if (r1 != null) {
                    // Shows the guard only when the shown-view branch found one; in all other
                    // cases it is hidden.
                    r1.setVisibility(if (showGuard) 0 else 8)
                }
                // With a top inset of 63, a guard and J false, newTop is 0, so the view receives
                // insets rebuilt as (left, 0, right, bottom); otherwise the original insets pass
                // through.
                return z0_2.i(
                    view,
                    if (d1 != newTop) {
                        windowInsetsCompat.f(windowInsetsCompat.b(), newTop, windowInsetsCompat.c(), windowInsetsCompat.a())
                    } else {
                        windowInsetsCompat
                    }
                )
            }
        }
    }

    /**
     * Finishes the kind 3 content builder and wraps the result in g.
     */
    override fun build(): g {
        return g(ap.b_2((payload as ContentInfo.Builder).build()))
    }

    /**
     * Exposes the mutable capture config held by kind 17.
     */
    override fun f(): l0.o0_2 {
        return payload as p0_2
    }

    /**
     * Returns payload as c0_2 with no further checks.
     */
    override fun getConfig(): c0_2 {
        return payload as c0_2
    }

    override fun j(uri: Uri?) {
        c2.c_2.v(payload as ContentInfo.Builder, uri)
    }

    /**
     * Freezes the current config into a new g0_2 on each call.
     */
    override fun k(): m1_2 {
        return g0_2(r0_2.f(payload as p0_2))
    }

    /**
     * Accepts only format 15 and delegates to the lh.f_2 encoder that kind 21 stores, asking it
     * for format 8.
     */
    override fun l(str: String?, i: Int, enumMap: EnumMap<*, *>?): hh.b_2 {
        if (i != 15) {
            throw IllegalArgumentException(
                "Can only encode UPC-A, but got " + com.applovin.impl.mediation.b.a.c_2.D(i)
            )
        }
        // Prepends a zero, so "12345678901" is encoded as "012345678901".
        val padded = "0" + str
        return (payload as lh.f_2).l(padded, 8, enumMap)
    }

    override fun o(i: Int) {
        c2.c_2.u(payload as ContentInfo.Builder, i)
    }

    /**
     * Reports the default reward first and then video completion, in that order, to the adapter's
     * callback.
     */
    override fun onAdRewarded(inneractiveAdSpot: InneractiveAdSpot?) {
        val adapter = payload as m_2
        adapter.d.onUserEarnedReward(RewardItem.DEFAULT_REWARD)
        adapter.d.onVideoComplete()
    }

    /**
     * Releases the kind 26 latch; success and failure release it too, so a waiting thread wakes up
     * on any outcome.
     */
    override fun onCanceled() {
        (payload as CountDownLatch).countDown()
    }

    /**
     * Passes the configuration to the view in payload through its static accessor.
     */
    override fun onConfigurationChanged(configuration: Configuration?) {
        AdView.`access$001`(payload as AdView, configuration)
    }

    /**
     * Kind 12 fails the future; any other kind resumes the ar.m_2 continuation with the wrapped
     * throwable.
     */
    override fun onFailure(call: gt.e_2<Any?>, th: Throwable) {
        when (kind) {
            12 -> {
                (payload as j_2<*>).completeExceptionally(th)
            }
            else -> {
                (payload as ar.m_2).resumeWith(t1_2.g(th))
            }
        }
    }

    /**
     * Kind 12 completes a future and any other kind resumes a continuation with the raw response,
     * leaving the check for success to that continuation.
     */
    override fun onResponse(call: gt.e_2<Any?>, response: q0_2<Any?>) {
        when (kind) {
            12 -> {
                // Only a successful response completes the future normally, with its body.
                val successful = response.a.b()
                val future = payload as j_2<Any?>
                if (successful) {
                    future.complete(response.b)
                } else {
                    // Unsuccessful responses fail the future with j0_2 built from the whole
                    // response.
                    future.completeExceptionally(j0_2(response))
                }
            }
            else -> {
                (payload as ar.m_2).resumeWith(response)
            }
        }
    }

    /**
     * Kind 24 hands the value to the callback and sends anything it throws to the same callback's
     * error path; every other kind releases the latch.
     */
    override fun onSuccess(obj: Any?) {
        when (kind) {
            24 -> {
                val callback = payload as i_2
                try {
                    callback.a(obj)
                } catch (e: Throwable) {
                    callback.b(e)
                }
            }
            else -> (payload as CountDownLatch).countDown()
        }
    }

    /**
     * Needs the kind 20 list created by the capacity constructor.
     */
    fun addItem(obj: Any?) {
        (payload as ArrayList<Any?>).add(obj)
    }

    /**
     * Appends the elements of an array, collection, iterable or iterator to the list; null is
     * ignored and any other type throws.
     */
    fun spreadItems(obj: Any?) {
        if (obj == null) {
            return
        }
        val d1 = payload as ArrayList<Any?>
        if (obj is Array<*>) {
            if (obj.size > 0) {
                // Growing the list once avoids repeated resizing; for example, [0] plus an array
                // of 1 and 2 becomes [0, 1, 2].
                d1.ensureCapacity(d1.size + obj.size)
                Collections.addAll(d1, *obj)
            }
        } else if (obj is Collection<*>) {
            d1.addAll(obj)
        } else if (obj is Iterable<*>) {
            for (element in obj) {
                d1.add(element)
            }
        } else {
            // A Map is neither a Collection nor an Iterable, so it reaches this throw as well.
            if (obj !is Iterator<*>) {
                throw UnsupportedOperationException(
                    "Don't know how to spread " + obj.javaClass.toString()
                )
            }
            while (obj.hasNext()) {
                d1.add(obj.next())
            }
        }
    }

    override fun setExtras(bundle: Bundle?) {
        c2.c_2.w(payload as ContentInfo.Builder, bundle)
    }

    /**
     * Wraps the kind 28 map, which keeps insertion order.
     */
    fun toOrderedMap(): y_2 {
        return y_2(payload as LinkedHashMap<String, qr.m_2>)
    }

    /**
     * Task continuation that runs once settings arrive; in both branches it returns a task already
     * completed with null.
     */
    @Throws(Exception::class)
    override fun then(obj: Any?): Task<Any?> {
        val task: Task<Any?>
        val settings = obj as uf.a_2?
        if (settings == null) {
            // Null settings are logged, and the controller steps below are skipped.
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            task = Tasks.forResult(null)
        } else {
            // Calls mf.l_2.a on the owner's controller, then Q on its m field, then sets q_2's
            // result to null, in that order.
            val owner = payload as q4.l_2
            mf.l_2.a(owner.e as mf.l_2)
            val controller = owner.e as mf.l_2
            controller.m.Q(null, controller.e.a)
            controller.q_2.trySetResult(null)
            task = Tasks.forResult(null)
        }
        return task
    }

    /**
     * Stores the runnable on the remote value holder, then chains load cached values, fetch, two
     * success steps and activate, with listeners on the holder.
     */
    fun fetchRemoteConfig(runnable: Runnable?) {
        val value = (payload as n_2).getValue() as h9.b_2
        value.a = runnable
        val remoteConfig: og.b_2 = (we.f_2.d().b(og.j_2::class.java) as og.j_2).a()
        val defaultSettings = og.g()
        val defaultMinimumFetchInterval = pg.g.j
        // The new interval of 3600 is copied into a second settings object and applied on the
        // config's executor; that task is submitted but not awaited.
        defaultSettings.a = 3600L
        val settings = og.g()
        settings.a = defaultSettings.a
        val setSettingsTask = z_2(3, remoteConfig, settings)
        val executor = remoteConfig.c
        Tasks.call(executor, setSettingsTask)
        val fetchHandler = remoteConfig.f
        // Uses the stored interval, falling back to pg.g.j when none has been saved.
        val minimumFetchInterval = fetchHandler.h.a.getLong("minimum_fetch_interval_in_seconds", defaultMinimumFetchInterval)
        // Copies the handler's headers so adding the fetch-type header leaves the shared map
        // unchanged.
        val headers = HashMap(fetchHandler.i)
        headers.put("X-Firebase-RC-Fetch-Type", "BASE/1")
        val cachedConfigTask = fetchHandler.f.b()
        val fetchContinuation = com.applovin.exoplayer2.a.n_2(fetchHandler, minimumFetchInterval, headers)
        // Each step runs only after the previous one succeeds; the fetch continuation runs on the
        // handler's executor and the activation step on the config's executor.
        val activateTask = cachedConfigTask.continueWithTask(fetchHandler.c, fetchContinuation)
            .onSuccessTask(hf.j_2.INSTANCE, com.facebook.appevents.l_2(16))
            .onSuccessTask(executor, og.a_2(remoteConfig))
        val onActivated = am.h_2(value, 9)
        // Success runs the h9.b_2 holder's callback through c0.m_2, and h9.a_2 is attached both
        // for failure and for completion.
        activateTask.addOnSuccessListener(c0.m_2(onActivated, 22)).addOnFailureListener(h9.a_2(value))
            .addOnCompleteListener(h9.a_2(value))
    }

    /**
     * Looks up a key in the active values first and then in the defaults.
     */
    fun getRemoteString(sb: String): String {
        val value = (payload as n_2).getValue() as h9.b_2
        val getHandler = value.a().g
        val activeCache = getHandler.c
        var result: String? = pg.h_2.b(activeCache, sb)
        if (result != null) {
            // Only a hit in the active values triggers this extra call to a with the key and the
            // active cache's c() value.
            getHandler.a(sb, activeCache.c())
        } else {
            // Defaults are read only when the active values lack the key.
            result = pg.h_2.b(getHandler.d, sb)
            if (result == null) {
                pg.h_2.c(sb, "String")
                // When neither source has the key, c is called with the key and "String", and an
                // empty string is returned.
                result = ""
            }
        }
        return result
    }

    /**
     * Picks zip, gzip or JSON parsing from the content type or the URL path. With a cacheKey it
     * first saves the stream through the cache and parses the saved file, then renames it.
     */
    @Throws(IOException::class)
    fun parseLottieComposition(
        context: Context,
        str: String,
        inputStream: InputStream,
        contentType: String?,
        cacheKey: String?
    ): e8.a0_2 {
        var type: String? = contentType
        // No content type means JSON unless the URL path ends in .lottie or .tgs.
        if (type == null) {
            type = "application/json"
        }
        val contains = type.contains("application/zip")
        val cache = payload as b_2
        val extension: a_2
        val result: e8.a0_2
        // Only the part of the URL before '?' is checked, so "anim.lottie?v=2" still counts as
        // zip.
        if (contains || type.contains("application/x-zip") ||
            type.contains("application/x-zip-compressed") ||
            str.split("?")[0].endsWith(".lottie")
        ) {
            q8.b_2.a()
            extension = a_2.ZIP
            if (cacheKey != null) {
                // The stream is saved through the cache first and the parser reads from the saved
                // file, not from the network stream.
                val file = cache.t(str, inputStream, extension)
                result = e8.m_2.f(context, ZipInputStream(FileInputStream(file)), str)
            } else {
                result = e8.m_2.f(context, ZipInputStream(inputStream), null)
            }
        } else if (type.contains("application/gzip") ||
            type.contains("application/x-gzip") || str.split("?")[0].endsWith(".tgs")
        ) {
            q8.b_2.a()
            extension = a_2.GZIP
            if (cacheKey != null) {
                val file = cache.t(str, inputStream, extension)
                result = e8.m_2.c(GZIPInputStream(FileInputStream(file)), str)
            } else {
                result = e8.m_2.c(GZIPInputStream(inputStream), null)
            }
        } else {
            q8.b_2.a()
            extension = a_2.JSON
            if (cacheKey != null) {
                val file = cache.t(str, inputStream, extension)
                result = e8.m_2.c(FileInputStream(file.getAbsolutePath()), str)
            } else {
                result = e8.m_2.c(inputStream, null)
            }
        }
        // The file is renamed only when parsing produced a value, so a failed parse leaves it
        // under its temporary name.
        if (cacheKey != null && result.a != null) {
            val h = b_2.h(str, extension, true)
            val file = File(cache.m(), h)
            // Every ".temp" in the path is removed, so "x.json.temp" becomes "x.json".
            val file2 = File(file.getAbsolutePath().replace(".temp", ""))
            val renamed = file.renameTo(file2)
            file2.toString()
            q8.b_2.a()
            // A failed rename is only logged; the parsed result is still returned.
            if (!renamed) {
                q8.b_2.b(
                    "Unable to rename cache file " + file.getAbsolutePath() + " to " + file2.getAbsolutePath() + "."
                )
            }
        }
        return result
    }

    /**
     * Returns the previous value for the key, or null if the key is new.
     */
    fun putElement(str: String, str2: qr.m_2): qr.m_2? {
        return (payload as LinkedHashMap<String, qr.m_2>).put(str, str2)
    }

    /**
     * Passes the throwable to the kind 24 callback's error path.
     */
    override fun onFailure(th: Throwable) {
        (payload as i_2).b(th)
    }

    /**
     * Releases the latch the same way onSuccess and onCanceled do.
     */
    override fun onFailure(exc: Exception) {
        (payload as CountDownLatch).countDown()
    }
}
