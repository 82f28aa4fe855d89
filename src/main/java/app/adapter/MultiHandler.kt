/*
 * Adapts a set of callback, loader and helper interfaces onto a single class whose behaviour
 * depends on the object held in `owner`. Each method casts `owner` to the type it needs, so an
 * instance only works for the callbacks that match the object it was built with, and `kind`
 * records which constructor path chose that owner. One group manages a network cache directory:
 * `getNetworkCacheDir` prepares it, `buildCacheFileName` derives file names, `writeStreamToCache`
 * writes a stream under a temp name, and `findCachedFile` probes final names. Other methods
 * forward ad, HTTP, billing, task and view-inset events to the owner or its listeners.
 */
package app.adapter

import android.content.ContentResolver
import android.content.Context
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraAccessException
import android.net.Uri
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.identify_result.DetailResultFragment
import app.ads.mintegral.MintegralInterstitialAd
import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import app.adapter.a_2
import ads.rewarded.AdNetwork
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlin.reflect.KClass

/**
 * `owner` is mutable and shared by every method. The Boolean constructor and `setProducts` replace
 * it after construction. Any method called on an instance whose owner has a different type fails
 * with a ClassCastException at its cast.
 */
class MultiHandler(@JvmField var owner: Any?, @JvmField val kind: Int) : u.i_2, ba.n_2, o0.c_2<Void?>,
    NewInterstitialListener, c2.w_2, gq.e_2, gt.h_2<Any?>, d2.u_2, j0.u_2, xd.o_2, a8.b_2, ld.a_2<Any>,
    SuccessContinuation<uf.a_2?, Void?>, o0.a_2<Any?, Any?>, o2.b_2, sc.b_2, m.a_2<ActivityResult>,
    s9.r<Uri, Any?>, s9.a0_2<Any?> {

    /**
     * The owner comes from `ownerFor`, so kind 15 and kind 27 get special owners and every other
     * kind gets a SharedPreferences instance.
     */
    constructor(kind: Int) : this(ownerFor(kind), kind)

    /**
     * Kind 24 keeps the function itself as owner, which `l` and `apply` later invoke through
     * casts.
     */
    constructor(function: Function1<Any?, Any?>) : this(function, 24)

    /**
     * The owner is set after delegation because `en.s0_2` is given `this`, which does not exist
     * yet while the primary constructor's arguments are evaluated.
     */
    constructor(z: Boolean) : this(null, 18) {
        owner = en.s0_2(this, z)
    }

    /**
     * Kind 21 stores the controller as owner for `then`; the string argument is not stored.
     */
    constructor(controller: mf.j_2, s: String) : this(controller, 21)

    override fun toString(): String {
        return when (kind) {
            // Only kind 2 appends the owner, printed as the fragment; every other kind keeps the
            // default text.
            2 -> "${super.toString()}{fragment=$owner}"
            else -> super.toString()
        }
    }

    /**
     * Walks the entries returned for the class id's `a` member and returns the first non-null
     * result from an `hq.d_2` entry's `l`. Entries of other types are skipped, and null means no
     * entry resolved the id.
     */
    override fun A(classId: tp.b_2): gq.d_2? {
        for (fragment in vo.w_2.i(owner as vo.i0_2, classId.a) as ArrayList<vo.e0_2>) {
            if (fragment is hq.d_2) {
                val classData = fragment.l.A(classId)
                if (classData != null) {
                    return classData
                }
            }
        }
        return null
    }

    /**
     * Stores the insets on the bar only when it fits system windows, and null otherwise. The
     * returned insets are always the unchanged input, so views further down still receive them.
     */
    override fun J(view: View, insets: c2.h2_2): c2.h2_2 {
        val appBar = owner as AppBarLayout
        val newInsets: c2.h2_2? = if (appBar.fitsSystemWindows) {
            insets
        } else {
            null
        }
        // `Objects.equals` treats two nulls as equal, so redraw and relayout run only when the
        // stored value actually changes.
        if (!Objects.equals(appBar.i, newInsets)) {
            appBar.i = newInsets
            // Drawing stays enabled only while `x` is set and the top inset is positive. For
            // example, a top inset of 0 sets willNotDraw to true.
            appBar.setWillNotDraw(!(appBar.x != null && appBar.topInset > 0))
            appBar.requestLayout()
        }
        return insets
    }

    override fun a(menu: u.k_2) {}

    /**
     * The drawable argument is ignored. The method loads the fixed loading-background resource
     * into the result image view through the same one-transformation request that `w` builds.
     */
    override fun a0(placeholder: Drawable?) {
        val imageView = DetailResultFragment.getBinding(owner as DetailResultFragment).imageResult
        val placeholderRes = R.drawable.ic_img_loading_bg
        val imageLoader = o7.a_2.a(imageView.context)
        val request = y7.h_2(imageView.context)
        request.c = placeholderRes
        request.d(imageView)
        request.e = a.a_2.Z(un.l_2.k0(arrayOf<b8.d_2>(b8.a_2())))
        imageLoader.b(request.a())
    }

    /**
     * Applies the owner function to the input and wraps the result with `o0.f_2.c`.
     */
    override fun apply(input: Any?): ve.c_2<Any?> {
        return o0.f_2.c((owner as y.a_2<Any?, Any?>).apply(input))
    }

    /**
     * Reads the billing response code from the result intent and sends it, with the intent's
     * extras, to the activity's receiver when one is set.
     */
    override fun b(result: ActivityResult) {
        val activity = owner as ProxyBillingActivityV2
        val data = result.d
        val responseCode = zzb.zze(data, "ProxyBillingActivityV2").a
        val receiver = activity.f
        if (receiver != null) {
            receiver.send(responseCode, data?.extras)
        }
        val resultCode = result.c
        // On Android, -1 is RESULT_OK, so a warning is logged unless the result code is OK and the
        // billing code is 0. For example, a result of 0 with code 0 still logs.
        if (resultCode != -1 || responseCode != 0) {
            zzb.zzk(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: $resultCode and billing's responseCode: $responseCode"
            )
        }
        // The activity finishes on every path, including failed or cancelled results.
        activity.finish()
    }

    // Returns false when the selected destination was reached, true otherwise
    override fun c(menu: u.k_2, item: MenuItem): Boolean {
        // With no listener set, nothing navigates and the result stays false.
        val listener = (owner as BottomNavigationView).g
        var handled = false
        if (listener != null) {
            val navController = (listener as c0.m_2).d as f3.h0
            val currentDestination = navController.h()!!
            val parent = currentDestination.d!!
            val enterAnim: Int
            val exitAnim: Int
            val popEnterAnim: Int
            val popExitAnim: Int
            // The target is looked up from the current destination's parent. An `f3.a_2` target
            // takes the `anim` resources and any other target takes the `animator` ones.
            if (parent.g(item.itemId, parent, false) is f3.a_2) {
                enterAnim = R.anim.nav_default_enter_anim
                exitAnim = R.anim.nav_default_exit_anim
                popEnterAnim = R.anim.nav_default_pop_enter_anim
                popExitAnim = R.anim.nav_default_pop_exit_anim
            } else {
                enterAnim = R.animator.nav_default_enter_anim
                exitAnim = R.animator.nav_default_exit_anim
                popEnterAnim = R.animator.nav_default_pop_enter_anim
                popExitAnim = R.animator.nav_default_pop_exit_anim
            }
            val popUpTo: Int
            val popUpToInclusive: Boolean
            // When bits 0x30000 of the item order are clear, the back stack is popped inclusively
            // up to the id of the last element that `vq.l_2.T` yields. Otherwise -1 means there is
            // no pop target.
            if ((item.order and 0x30000) == 0) {
                popUpTo = (vq.l_2.V(vq.l_2.T(navController.i(), f3.b_2.l)) as f3.d0_2).j
                popUpToInclusive = true
            } else {
                popUpTo = -1
                popUpToInclusive = false
            }
            val options = f3.k0_2(
                true, true, popUpTo, false, popUpToInclusive,
                enterAnim, exitAnim, popEnterAnim, popExitAnim
            )
            // If navigation throws IllegalArgumentException, the failure is logged and the method
            // falls through to return true, as it does when navigation lands elsewhere.
            try {
                navController.m(item.itemId, null, options)
                val destination = navController.h()
                // The method returns false only when the destination after navigating matches the
                // item id according to `q4.f_2.z`.
                if (destination != null && q4.f_2.z(destination, item.itemId)) {
                    return handled
                }
            } catch (e: IllegalArgumentException) {
                Log.i(
                    "NavigationUI",
                    l0.i1_2.n(
                        "Ignoring onNavDestinationSelected for MenuItem ",
                        com.bumptech.glide.d_2.l(item.itemId, navController.a),
                        " as it cannot be found from the current destination "
                    ).append(navController.h()).toString(),
                    e
                )
            }
            handled = true
        }
        return handled
    }

    /**
     * Creates the fetcher from the owner's ContentResolver for this uri, with 0 as its third
     * argument.
     */
    override fun d(uri: Uri): com.bumptech.glide.load.data.e_2<Any?> {
        return com.bumptech.glide.load.data.a_2(owner as ContentResolver, uri, 0)
    }

    /**
     * Three classes map to fixed adapters; note that `DynamicMutableRealmObject` and `fn.c_2`
     * share `fn.a_2`. Any other class gets its adapter from its schema entry, so a class missing
     * from the schema throws in `getEntry`.
     */
    fun createTypeAdapter(typeRef: KClass<*>): en.n1_2 {
        return when (typeRef) {
            cn.a_2::class -> fn.b_2()
            DynamicMutableRealmObject::class -> fn.a_2()
            fn.c_2::class -> fn.a_2()
            else -> getEntry(typeRef).f() as en.n1_2
        }
    }

    /**
     * Looks the class up in the owner's `g` map. A missing or null entry becomes an
     * IllegalStateException that names the class.
     */
    fun getEntry(typeRef: KClass<*>): en.e1_2 =
        ((owner as en.t0_2).g as LinkedHashMap<*, *>)[typeRef] as en.e1_2?
            ?: throw IllegalStateException("$typeRef not part of this configuration schema")

    /**
     * Builds a new `rc.d_2` on each call from the owner's context and two `vf` values created with
     * 5.
     */
    override fun get(): Any {
        val context = (owner as js.i_2).c as Context
        val first = vf.b_2(5)
        val second = vf.a_2(5)
        return rc.d_2(context, first, second)
    }

    /**
     * Probes the non-temp names in a fixed order: JSON, then ZIP, then GZIP. The first file that
     * exists wins, so if both a JSON and a ZIP file exist the JSON one is returned. Each probe
     * calls `getNetworkCacheDir`, which may create the directory.
     */
    fun findCachedFile(cacheKey: String): File? {
        val jsonCacheFile = File(getNetworkCacheDir(), buildCacheFileName(cacheKey, a_2.JSON, false))
        if (jsonCacheFile.exists()) {
            return jsonCacheFile
        }
        val zipCacheFile = File(getNetworkCacheDir(), buildCacheFileName(cacheKey, a_2.ZIP, false))
        if (zipCacheFile.exists()) {
            return zipCacheFile
        }
        val gzipCacheFile = File(getNetworkCacheDir(), buildCacheFileName(cacheKey, a_2.GZIP, false))
        return if (gzipCacheFile.exists()) {
            gzipCacheFile
        } else {
            null
        }
    }

    /**
     * The factory is unused; the returned loader wraps this handler.
     */
    override fun j0(factory: s9.w_2): s9.q<Uri, Any?> {
        return s9.b0_2(this)
    }

    /**
     * The owner must be a function that takes `o2.a_2`; its result is returned directly.
     */
    override fun l(value: o2.a_2): Any? {
        return (owner as (o2.a_2) -> Any?).invoke(value)
    }

    /**
     * A plain file with the directory's name is deleted first, because `mkdirs` cannot create a
     * directory over an existing file.
     */
    fun getNetworkCacheDir(): File {
        val cacheDir = File((owner as e8.d_2).c.cacheDir, "lottie_network_cache")
        if (cacheDir.isFile) {
            cacheDir.delete()
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        return cacheDir
    }

    // An abort raised by this handler ends the wait normally
    suspend fun awaitCompletion(index: Int, state: j3.s2_2) {
        // The exception is matched by identity, so an abort carrying another handler in `c` is
        // rethrown to the caller.
        try {
            ar.e0_2.h(j3.p3_2(this, index, state, null))
        } catch (e: j3.l3_2) {
            if (e.c !== this) {
                throw e
            }
        }
    }

    /**
     * Rejects an empty list. It then collects product types, leaving out `play_pass_subs`, and
     * requires at most one distinct type. For example, ["subs", "play_pass_subs"] passes, while
     * ["inapp", "subs"] throws IllegalArgumentException.
     */
    fun setProducts(productDetailsList: ArrayList<s8.u_2>) {
        require(productDetailsList.isNotEmpty()) { "Product list cannot be empty." }
        val productTypes = HashSet<String>()
        for (productDetails in productDetailsList) {
            if ("play_pass_subs" != productDetails.b) {
                productTypes.add(productDetails.b)
            }
        }
        require(productTypes.size <= 1) { "All products should be of the same product type." }
        // This replaces the owner, so after this call only methods that expect the `zzai` list can
        // use it.
        owner = zzai.zzj(productDetailsList)
    }

    /**
     * The ad callbacks that only log change no state. The close, show and fail callbacks forward
     * to the owner's listeners, and `?.` skips a listener that is null.
     */
    override fun onAdClicked(ids: MBridgeIds?) {
        Log.d("MintegralInterstitial", "onAdClicked: ")
    }

    override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
        (owner as MintegralInterstitialAd).showListener?.onAdClosed(AdNetwork.MINTEGRAL)
        Log.d("MintegralInterstitial", "onAdClose: ")
    }

    override fun onAdCloseWithNIReward(ids: MBridgeIds?, info: RewardInfo?) {
        Log.d("MintegralInterstitial", "onAdCloseWithNIReward: ")
    }

    override fun onAdShow(ids: MBridgeIds?) {
        (owner as MintegralInterstitialAd).showListener?.onAdShown(AdNetwork.MINTEGRAL)
        Log.d("MintegralInterstitial", "onAdShow: ")
    }

    override fun onEndcardShow(ids: MBridgeIds?) {
        Log.d("MintegralInterstitial", "onEndcardShow: ")
    }

    /**
     * A transport failure resumes the suspended caller with the throwable as its exception.
     */
    override fun onFailure(call: gt.e_2<Any?>, e: Throwable) {
        (owner as ar.m_2<Any?>).resumeWith(Result.failure(e))
    }

    override fun onLoadCampaignSuccess(ids: MBridgeIds?) {
        Log.d("MintegralInterstitial", "onLoadCampaignSuccess: ")
    }

    override fun onResourceLoadFail(ids: MBridgeIds?, message: String?) {
        // A null message is passed to the load listener as an empty string.
        Log.d("MintegralInterstitial", "onResourceLoadFail: $message")
        (owner as MintegralInterstitialAd).loadListener?.onLoadFailed(message ?: "")
    }

    override fun onResourceLoadSuccess(ids: MBridgeIds?) {
        (owner as MintegralInterstitialAd).let {
            // The listener receives the ad object itself.
            it.loadListener?.onAdLoaded(it)
        }
        Log.d("MintegralInterstitial", "onResourceLoadSuccess: ")
    }

    /**
     * `response.a.b()` decides the outcome. On success the body `b`, which may be null, resumes
     * the caller. On failure the whole response is wrapped in `androidx.fragment.app.j0_2` and
     * thrown into it.
     */
    override fun onResponse(call: gt.e_2<Any?>, response: gt.q0_2<Any?>) {
        val successful = response.a.b()
        val continuation = owner as ar.m_2<Any?>
        if (successful) {
            continuation.resumeWith(Result.success(response.b))
        } else {
            continuation.resumeWith(Result.failure(androidx.fragment.app.j0_2(response)))
        }
    }

    override fun onShowFail(ids: MBridgeIds?, message: String?) {
        (owner as MintegralInterstitialAd).showListener?.onShowFailed(message)
        Log.d("MintegralInterstitial", "onShowFail: $message")
    }

    /**
     * `C(5)` runs only while both conditions hold, `p.d` equal to 2 and `B` equal to 4; in any
     * other state the success is ignored.
     */
    override fun onSuccess(result: Void?) {
        val camera = owner as c0.z_2
        if (camera.p.d == 2 && camera.B == 4) {
            (owner as c0.z_2).C(5)
        }
    }

    override fun onVideoComplete(ids: MBridgeIds?) {
        Log.d("MintegralInterstitial", "onVideoComplete: ")
    }

    /**
     * Inside the lock on `n`, `getAndSet(null)` takes and clears the pending value in one step.
     * `F()` runs only when that value was set and differs from `B()`. For example, pending 3 with
     * `B()` equal to 3 does nothing, while pending 5 calls `F()`.
     */
    fun flushPending() {
        val camera = owner as j0.a0_2
        synchronized(camera.n) {
            val pending = camera.n.getAndSet(null) as Int?
            if (pending != null && pending != camera.B()) {
                camera.F()
            }
        }
    }

    /**
     * Loads the fragment's analysis image into the result view. Unlike `a0` and `w`, it calls
     * `request.b()` before setting the transformations.
     */
    override fun q(result: Drawable?) {
        val fragment = owner as DetailResultFragment
        val imageView = DetailResultFragment.getBinding(fragment).imageResult
        val value = fragment.analysisImage
        val imageLoader = o7.a_2.a(imageView.context)
        val request = y7.h_2(imageView.context)
        request.c = value
        request.d(imageView)
        request.b()
        request.e = a.a_2.Z(un.l_2.k0(arrayOf<b8.d_2>(b8.a_2())))
        imageLoader.b(request.a())
    }

    override fun r(view: View): Boolean {
        // The target index is taken from the view that was passed in, but the owner's pager is the
        // one that scrolls. For example, a current item of 3 scrolls to 2. A current item of 0
        // gives -1.
        val previousItem = (view as ViewPager2).currentItem - 1
        val viewPager = (owner as q4.i_2).g as ViewPager2
        // The smooth scroll runs only when the pager's `t` flag is set, yet the method returns
        // true either way.
        if (viewPager.t) {
            viewPager.c(previousItem, true)
        }
        return true
    }

    /**
     * Each inset side is tracked only when its flag is set: `i0` for bottom, `j0` for left and
     * `k0` for right.
     */
    override fun s(view: View, insets: c2.h2_2, padding: xd.p_2): c2.h2_2 {
        val bar = owner as BottomAppBar
        if (bar.i0) {
            bar.o0 = insets.a()
        }
        val leftChanged: Boolean
        if (bar.j0) {
            leftChanged = bar.q0 != insets.b()
            bar.q0 = insets.b()
        } else {
            leftChanged = false
        }
        var rightChanged = false
        if (bar.k0) {
            rightChanged = bar.p0 != insets.c()
            bar.p0 = insets.c()
        }
        // Only a change to the left or right value cancels the running animators `W` and `V` and
        // reruns `H` and `G`. A bottom-only change just stores the new value.
        if (leftChanged || rightChanged) {
            val animator = bar.W
            animator?.cancel()
            val animator1 = bar.V
            animator1?.cancel()
            bar.H()
            bar.G()
        }
        return insets
    }

    /**
     * `use` closes both streams even when reading or writing throws. Data is copied in 1024-byte
     * chunks until `read` returns -1.
     */
    @Throws(IOException::class)
    fun writeStreamToCache(cacheKey: String, inputStream: InputStream, extension: a_2): File {
        // The file is written under the temp name, which places `.temp` before the extension.
        // `findCachedFile` probes only non-temp names, so it does not find this file under that
        // name.
        val tempFileName = buildCacheFileName(cacheKey, extension, true)
        val file = File(getNetworkCacheDir(), tempFileName)
        inputStream.use { input ->
            val fileOutputStream = FileOutputStream(file)
            fileOutputStream.use { output ->
                val buffer = ByteArray(1024)
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
            }
        }
        return file
    }

    /**
     * Null settings give an already-completed task and a warning. Otherwise `whenAll` completes
     * once both tasks have finished.
     */
    override fun then(settings: uf.a_2?): Task<Void?> {
        val task: Task<Void?>
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            task = Tasks.forResult(null)
        } else {
            val tasks = arrayOfNulls<Task<*>>(2)
            val controller = owner as mf.j_2
            tasks[0] = mf.l_2.a(controller.g)
            val crashlytics = controller.g
            tasks[1] = crashlytics.m.Q(null, crashlytics.e.a)
            task = Tasks.whenAll(*tasks)
        }
        return task
    }

    /**
     * The error drawable is ignored, and the same loading-background request as in `a0` is issued.
     */
    override fun w(error: Drawable?) {
        val imageView = DetailResultFragment.getBinding(owner as DetailResultFragment).imageResult
        val placeholderRes = R.drawable.ic_img_loading_bg
        val imageLoader = o7.a_2.a(imageView.context)
        val request = y7.h_2(imageView.context)
        request.c = placeholderRes
        request.d(imageView)
        request.e = a.a_2.Z(un.l_2.k0(arrayOf<b8.d_2>(b8.a_2())))
        imageLoader.b(request.a())
    }

    /**
     * Failures split into three cases. For an `l0.e0_2`, the handler finds the first config whose
     * `b()` contains the failing surface `c`. If that config has error listeners, the first one is
     * posted with it on the executor from `e_2.l()`; finding no config or no listener does
     * nothing.
     */
    override fun onFailure(exception: Throwable) {
        var surfaceConfig: l0.e1_2? = null
        if (exception is l0.e0_2) {
            val camera = owner as c0.z_2
            val surface = exception.c
            for (config in camera.c.w0() as Collection<l0.e1_2>) {
                if (config.b().contains(surface)) {
                    surfaceConfig = config
                    break
                }
            }
            if (surfaceConfig != null) {
                val zVar = owner as c0.z_2
                val androidMainExecutor = com.bumptech.glide.e_2.l()
                val errorListeners = surfaceConfig.e
                if (!errorListeners.isEmpty()) {
                    val listener = errorListeners[0] as l0.c1_2
                    zVar.q("Posting surface closed", Throwable())
                    androidMainExecutor.execute(androidx.lifecycle.k0_2(listener, surfaceConfig))
                }
            }
            return
        }
        // Cancellation is only logged and does not change the state.
        if (exception is CancellationException) {
            (owner as c0.z_2).q("Unable to configure camera cancelled", null)
            return
        }

        val zVar2 = owner as c0.z_2
        // Only in state 4 is `D` called with an error built from code 4. The message logged
        // afterwards depends on the exception type, and other types are not logged.
        if (zVar2.B == 4) {
            zVar2.D(4, j0.e_2(4, exception), true)
        }
        if (exception is CameraAccessException) {
            zVar2.q("Unable to configure camera due to " + exception.message, null)
        } else if (exception is TimeoutException) {
            com.bumptech.glide.f_2.l("Camera2CameraImpl", "Unable to configure camera ${zVar2.j.a}, timeout!")
        }
    }

    /**
     * Every call throws.
     */
    override fun f(): l0.o0_2 {
        throw NullPointerException()
    }

    companion object {
        /**
         * Kind 15 takes `l0.p0_2.j()` and kind 27 takes null. Every other kind opens the named
         * SharedPreferences in mode 0, which is MODE_PRIVATE.
         */
        fun ownerFor(kind: Int): Any? =
            when (kind) {
                15 -> l0.p0_2.j()
                27 -> null
                else -> com.facebook.p_2.a()
                    .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0)
            }

        @JvmStatic
        fun buildCacheFileName(cacheKey: String, extension: a_2, isTemp: Boolean): String {
            var ext: String = extension.c
            if (isTemp) {
                ext = ".temp$ext"
            }
            val fileName = cacheKey.replace(Regex("\\W+"), "")
            if (fileName.length > 242 - ext.length) {
                val digest: MessageDigest = try {
                    MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    return qk.c_2.h("lottie_cache_", fileName.substring(0, 242 - ext.length), ext)
                }
                val digest2 = digest.digest(fileName.toByteArray())
                val sb = StringBuilder()
                for (b in digest2) {
                    // Java's formatter treats a Byte as unsigned for %x, so every byte, negative
                    // ones included, gives exactly two hex digits.
                    sb.append(String.format("%02x", b))
                }
                return qk.c_2.h("lottie_cache_", sb.toString(), ext)
            }
            return qk.c_2.h("lottie_cache_", fileName, ext)
        }

        @JvmStatic
        fun create(source: l0.c0_2): MultiHandler {
            val handler = MultiHandler(15)
            source.e(c0.i1_2(14, handler, source))
            return handler
        }
    }
}
