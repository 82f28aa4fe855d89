/*
 * Holds many unrelated roles in one class: the integer kind picks a role, and the two untyped
 * slots first and second hold that role's state, cast to the needed type on each use. The roles
 * include a tag registry for resource-class lookup, a linked work queue guarded by this object's
 * monitor, lock-guarded token maps, a name-to-id allocator, a camera-session forwarder, a
 * rollouts-state builder, a field writer, view-pager insets and paging, image loading and protobuf
 * annotation loading. The constructor used decides which methods can work; a method called on an
 * instance built for another role fails its casts with ClassCastException.
 */
package app.bridge

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.ViewGroup

import androidx.datastore.preferences.protobuf.i1_2
import androidx.recyclerview.widget.e1_2
import androidx.viewpager2.widget.ViewPager2

import `as`.z_2

import viewtree.children.h2_2
import viewtree.children.w_2
import viewtree.children.z0_2

import com.canhub.cropper.CropImageView
import com.google.android.gms.internal.firebase_auth_api.zzacl
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.internal.GenericIdpActivity
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch

import d0.m_2

import gq.v_2

import j0.w0_2

import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

import js.j_2

import kotlin.reflect.KClass

import app.refiner.h0

import op.g
import op.g0_2
import op.q0_2
import op.t_2
import op.v0_2
import op.y0_2
import op.y_2

import org.json.JSONException

import pr.j1_2
import pr.p_2
import pr.r0_2

import qp.f_2

import un.q
import un.x_2

import up.h_2
import up.k_2
import up.m0_2

import app.results.list.PlantViewHolder2

/**
 * Shared implementation whose behaviour depends on [kind]; [first] and [second] hold the state of each variant.
 */
@Suppress("UNCHECKED_CAST")
class ProxyHolder :
    w_2,
    o0.c_2<Any?>,
    OnCompleteListener<Uri?>,
    gq.a_2<wo.c_2, Any?>,
    gq.c_2<wo.c_2>,
    e4.a_2,
    lm.b_2,
    j1_2<Any?>,
    a8.b_2 {
    /**
     * Read after construction only by onFailure and onSuccess (2 chooses surface cleanup) and
     * toString (19 returns an empty string); the constructor taking just a kind also branches on
     * it to choose the slot contents.
     */
    @JvmField
    val kind: Int

    /**
     * Primary state slot; for the queue role it is the head node, for the token map the lock
     * object, for annotation loading the protocol holding the extension fields.
     */
    @JvmField
    var first: Any? = null

    /**
     * Secondary state slot; for the queue it is the tail node, which must be null exactly when the
     * head is null, or enqueue throws.
     */
    @JvmField
    var second: Any? = null

    constructor(
        kind: Int,
        first: Any?,
        second: Any?,
    ) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * The flag is ignored and both slots stay null; getInstance builds its singleton this way and
     * fills the slots itself.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(second: Any?, kind: Int) {
        this.kind = kind
        this.second = second
    }

    /**
     * Same as the three-slot constructor apart from argument order; the flag is not used.
     */
    constructor(second: Any?, first: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Kind 6 annotation role: protocol selects which extension list each annotation method reads,
     * and the value built from module and notFoundClasses turns each raw annotation into a result
     * through deserializeProto and r.
     */
    constructor(module: vo.z_2, notFoundClasses: q4.i_2, protocol: hq.a_2) {
        kind = 6
        first = protocol
        second = q4.c_2(module, notFoundClasses)
    }

    /**
     * Kind 7 yields a lock object plus token map for containsKey, getOrCreate and both remove
     * overloads; kind 10 yields the getId allocator with ids from 0; any other kind yields the tag
     * list and map read by getOrCreateEntries and findResourceClasses.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> {
                first = Any()
                second = LinkedHashMap<Any?, Any?>()
            }

            10 -> {
                first = ConcurrentHashMap<String, Int>()
                second = AtomicInteger(0)
            }

            else -> {
                first = ArrayList<String>()
                second = HashMap<String, MutableList<Any?>>()
            }
        }
    }

    /**
     * Kind 3 camera role: setRepeatingRequest and captureBurst call through to this session, using
     * the a value of executor for the session's callback argument.
     */
    constructor(
        capture: CameraCaptureSession,
        executor: m_2,
    ) {
        kind = 3
        first = capture
        second = executor
    }

    /**
     * Kind 14 cache role: j calls factory at most once per class key while the cached value
     * remains reachable through its soft reference.
     */
    constructor(
        factory: Function1<KClass<*>, lr.b_2>,
    ) {
        kind = 14
        first = factory
        second = p_2()
    }

    /**
     * Kind 17 writer role keeps the entry iterator in first and the current entry in second;
     * priming second here lets writeUntil begin at the first entry, and an empty field set leaves
     * second null so writeUntil returns at once.
     */
    constructor(message: k_2) {
        kind = 17
        val fieldSet = message.c
        val iterator = (fieldSet.a.entries as i1_2).iterator()
        first = iterator
        if (iterator.hasNext()) {
            second = iterator.next() as Map.Entry<*, *>
        }
    }

    /**
     * Kind 1 insets role: the Rect is reused by J as scratch space on every insets pass rather
     * than allocated each time.
     */
    constructor(viewPager: androidx.viewpager.widget.m_2) {
        kind = 1
        second = viewPager
        first = Rect()
    }

    @Synchronized
    fun getOrCreateEntries(name: String): MutableList<Any?> {
        if (!(first as ArrayList<String>).contains(name)) {
            (first as ArrayList<String>).add(name)
        }
        var result = (second as HashMap<String, MutableList<Any?>>)[name]
        if (result == null) {
            result = ArrayList<Any?>()
            (second as HashMap<String, MutableList<Any?>>)[name] = result
        }
        return result
    }

    @Synchronized
    fun findResourceClasses(type: Class<*>, serializableType: Class<*>): ArrayList<Any?> {
        val result = ArrayList<Any?>()
        for (tag in first as ArrayList<String>) {
            val entries = (second as HashMap<String, List<*>>)[tag] ?: continue
            for (registrar in entries as List<da.d_2>) {
                if (registrar.a.isAssignableFrom(type) &&
                    serializableType.isAssignableFrom(registrar.b)
                ) {
                    if (!result.contains(registrar.b)) {
                        result.add(registrar.b)
                    }
                }
            }
        }
        return result
    }

    /**
     * Every annotation method below turns each raw annotation into a result through this call, so
     * they all depend on second having been set by the kind 6 constructor.
     */
    fun deserializeProto(proto: g, nameResolver: f_2): wo.c_2 = (second as q4.c_2).l(proto, nameResolver)

    @Synchronized
    fun poll(): j_2? {
        val head = first as j_2?
        if (head != null) {
            first = head.c
            if (first == null) {
                second = null
            }
        }
        return head
    }

    fun containsKey(key: q4.j_2): Boolean {
        // Locks on first, the same object used by getOrCreate and both remove overloads, so the
        // map is never read while another of these calls changes it.
        synchronized(first!!) {
            return (second as LinkedHashMap<*, *>).containsKey(key)
        }
    }

    fun getOrCreate(key: q4.j_2): i4.j_2 {
        // The lookup and the insert happen under one lock, so two callers asking for the same key
        // get the same token object rather than two.
        synchronized(first!!) {
            val tokens = second as LinkedHashMap<Any?, Any?>
            var token = tokens[key]
            if (token == null) {
                token = i4.j_2(key)
                tokens[key] = token
            }
            return token as i4.j_2
        }
    }

    fun remove(key: q4.j_2): i4.j_2? {
        synchronized(first!!) {
            return (second as LinkedHashMap<Any?, Any?>).remove(key) as i4.j_2?
        }
    }

    fun remove(workSpecId: String): List<i4.j_2> {
        // Matches are gathered into a separate map before any removal, since deleting from tokens
        // while its iterator is live would make the iterator fail; the returned tokens keep the
        // map's insertion order, and an id with no match yields an empty result.
        synchronized(first!!) {
            val tokens = this.second as LinkedHashMap<Any?, Any?>
            val matching = LinkedHashMap<Any?, Any?>()
            val it = tokens.entries.iterator()
            while (it.hasNext()) {
                val next = it.next()
                if ((next.key as q4.j_2).a == workSpecId) {
                    matching[next.key] = next.value
                }
            }
            for (id in matching.keys) {
                (this.second as LinkedHashMap<Any?, Any?>).remove(id)
            }
            return un.o_2.I0(matching.values) as List<i4.j_2>
        }
    }

    @Synchronized
    fun enqueue(pending: j_2) {
        val tail = this.second as j_2?
        if (tail != null) {
            tail.c = pending
            this.second = pending
        } else {
            if (first as j_2? != null) {
                throw IllegalStateException("Head present, but no tail")
            }
            this.second = pending
            first = pending
        }
        (this as Object).notifyAll()
    }

    @Throws(CameraAccessException::class)
    fun setRepeatingRequest(
        request: CaptureRequest,
        executor: n0.f_2,
        listener: CameraCaptureSession.CaptureCallback,
    ): Int {
        val callback = c0.o_2(executor, listener)
        return (first as CameraCaptureSession).setRepeatingRequest(request, callback, (second as m_2).a)
    }

    @Throws(CameraAccessException::class)
    fun captureBurst(
        burst: ArrayList<CaptureRequest>,
        executor: n0.f_2,
        listener: c0.o_2,
    ): Int {
        val callback = c0.o_2(executor, listener)
        return (first as CameraCaptureSession).captureBurst(burst, callback, (second as m_2).a)
    }

    @Throws(og.c_2::class)
    fun createRolloutsState(metadata: pg.d_2): sg.d_2 {
        val rollouts = metadata.g
        val templateVersion = metadata.f
        val assignments = HashSet<Any?>()
        var i = 0
        try {
            while (i < rollouts.length()) {
                val jSONObject = rollouts.getJSONObject(i)
                val string = jSONObject.getString("rolloutId")
                val jSONArray = jSONObject.getJSONArray("affectedParameterKeys")
                if (jSONArray.length() > 1) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        String.format(
                            "Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                            string,
                            jSONArray,
                        ),
                    )
                }
                // An empty affectedParameterKeys array yields an empty parameter key rather than
                // an exception.
                val optString = jSONArray.optString(0, "")
                val active = (first as pg.c_2).c()
                val activeValue = if (active != null) {
                    try {
                        active.b.getString(optString)
                    } catch (ignored: JSONException) {
                        null
                    }
                } else {
                    null
                }
                val string2 = if (activeValue == null) {
                    val defaults = (second as pg.c_2).c()
                    val defaultValue = if (defaults != null) {
                        try {
                            defaults.b.getString(optString)
                        } catch (ignored: JSONException) {
                            null
                        }
                    } else {
                        null
                    }
                    defaultValue ?: ""
                } else {
                    activeValue
                }
                val builder = sg.b_2()
                if (string == null) {
                    throw NullPointerException("Null rolloutId")
                }
                builder.a = string
                val string3 = jSONObject.getString("variantId")
                if (string3 == null) {
                    throw NullPointerException("Null variantId")
                }
                builder.b = string3
                if (optString == null) {
                    throw NullPointerException("Null parameterKey")
                }
                builder.c = optString
                builder.d = string2
                builder.e = templateVersion
                builder.f = builder.f or 1
                assignments.add(builder.a())
                i++
            }
            return sg.d_2(assignments)
        } catch (e: JSONException) {
            throw og.c_2(
                "Exception parsing rollouts metadata to create RolloutsState.",
                e,
            )
        }
    }

    fun getId(name: String): Int {
        // The lookup outside the lock serves names already assigned; a new name is checked again
        // under the lock so two threads cannot take two ids for it. Example: "a" gets 0, "b" gets
        // 1, and "a" asked again returns 0 with the counter unchanged.
        val ids = first as ConcurrentHashMap<String, Int>
        val existing = ids[name]
        if (existing != null) {
            return existing
        }
        synchronized(ids) {
            val current = ids[name]
            if (current != null) {
                return current
            }
            val id = (second as AtomicInteger).getAndIncrement()
            ids.putIfAbsent(name, id)
            return id
        }
    }

    fun writeUntil(end: Int, output: kh.b_2) {
        // Writes entries from the current one while their number c is below end, then stops and
        // leaves the first entry at or past end in second for a later call. Example: numbers 3, 7,
        // 12 and end 10 write 3 and 7, leaving 12 current. Repeated fields write a tag before each
        // element; GROUP values are bracketed by tag calls with 3 and 4 around the group's own
        // output.
        while (true) {
            val entry = second as Map.Entry<*, *>?
            if (entry == null || (entry.key as up.l_2).c >= end) {
                return
            }
            val key = (second as Map.Entry<*, *>).key as up.l_2
            val value = (second as Map.Entry<*, *>).value
            val fieldType = key.d
            val isRepeated = key.e
            val number: Int = key.c
            if (isRepeated) {
                val iterator = (value as List<*>).iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (fieldType == m0_2.GROUP) {
                        val group = next as up.a_2
                        output.z(number, 3)
                        group.e(output)
                        output.z(number, 4)
                    } else {
                        output.z(number, fieldType.d)
                        h_2.k(output, fieldType, next)
                    }
                }
            } else if (fieldType == m0_2.GROUP) {
                val group = value as up.a_2
                output.z(number, 3)
                group.e(output)
                output.z(number, 4)
            } else {
                output.z(number, fieldType.d)
                h_2.k(output, fieldType, value)
            }
            val entries = first as Iterator<*>
            second = if (entries.hasNext()) {
                entries.next() as Map.Entry<*, *>
            } else {
                null
            }
        }
    }

    override fun J(
        view: View,
        windowInsets: h2_2,
    ): h2_2 {
        val insets = z0_2.i(view, windowInsets)
        if (insets.a.m()) {
            return insets
        }
        val left = insets.b()
        val rect = first as Rect
        rect.left = left
        rect.top = insets.d()
        rect.right = insets.c()
        rect.bottom = insets.a()
        val viewPager: ViewGroup = second as androidx.viewpager.widget.m_2
        var index = 0
        val i = viewPager.childCount
        while (index < i) {
            val childInsets = z0_2.b(viewPager.getChildAt(index), insets)
            rect.left = Math.min(childInsets.b(), rect.left)
            rect.top = Math.min(childInsets.d(), rect.top)
            rect.right = Math.min(childInsets.c(), rect.right)
            rect.bottom = Math.min(childInsets.a(), rect.bottom)
            ++index
        }
        return insets.f(rect.left, rect.top, rect.right, rect.bottom)
    }

    override fun a(): Int = (second as ViewPager2).currentItem

    /**
     * Loads the loading-background drawable resource into the holder's image with the same corner
     * radius on all four corners; w runs the same steps.
     */
    override fun a0(drawable: Drawable?) {
        val holder = first as PlantViewHolder2
        val imageView = holder.binding.image
        val url = R.drawable.ic_img_loading_bg
        val loader = o7.a_2.a(imageView.context)
        val request = y7.h_2(imageView.context)
        request.c = url
        request.d(imageView)
        val cornerRadius = holder.cornerRadius
        request.e = a.a_2.Z(
            un.l_2.k0(
                arrayOf<b8.d_2>(b8.c_2(cornerRadius, cornerRadius, cornerRadius, cornerRadius)),
            ),
        )
        loader.b(request.a())
    }

    override fun b(
        container: v_2,
        callableProto: k_2,
        kind: Int,
        parameterIndex: Int,
        proto: y0_2,
    ): List<wo.c_2> {
        val list = proto.j((first as hq.a_2).j) as List<g>?
        val iterable = (list ?: x_2.c) as Iterable<g>
        val arrayList = ArrayList<wo.c_2>(q.O(iterable, 10))
        for (annotation in iterable) {
            arrayList.add(deserializeProto(annotation, container.b as f_2))
        }
        return arrayList
    }

    override fun c(item: Int) {
        (second as ViewPager2).b(item, true)
    }

    /**
     * Returns null for every input without reading first or second.
     */
    override fun d(
        container: v_2,
        proto: g0_2,
        expectedType: kq.w_2,
    ): Any? = null

    override fun e(
        container: v_2,
        proto: k_2,
        kind: Int,
    ): List<wo.c_2> {
        val protocol = first as hq.a_2
        val list: List<g>?
        if (proto is op.l_2) {
            list = proto.j(protocol.b) as List<g>?
        } else if (proto is y_2) {
            list = proto.j(protocol.d) as List<g>?
        } else {
            if (proto !is g0_2) {
                throw IllegalStateException("Unknown message: $proto".toString())
            }
            val callableKind = c0.x_2.n(kind)
            if (callableKind != 1) {
                if (callableKind != 2) {
                    if (callableKind != 3) {
                        throw IllegalStateException("Unsupported callable kind with property proto")
                    }
                    list = proto.j(protocol.g) as List<g>?
                } else {
                    list = proto.j(protocol.f) as List<g>?
                }
            } else {
                list = proto.j(protocol.e) as List<g>?
            }
        }
        val iterable = (list ?: x_2.c) as Iterable<g>
        val arrayList = ArrayList<wo.c_2>(q.O(iterable, 10))
        for (annotation in iterable) {
            arrayList.add(deserializeProto(annotation, container.b as f_2))
        }
        return arrayList
    }

    /**
     * The wrapped callback is kept in first so i can find and remove it later; a second call
     * overwrites first, leaving only the latest one removable through i.
     */
    override fun f(listener: z_2) {
        val callback = g4.a_2(listener, 3)
        first = callback
        ((second as ViewPager2).e.b as ArrayList<Any?>).add(callback)
    }

    override fun g(
        container: v_2,
        proto: t_2,
    ): List<wo.c_2> {
        val list = proto.j((first as hq.a_2).h) as List<g>?
        val iterable = (list ?: x_2.c) as Iterable<g>
        val arrayList = ArrayList<wo.c_2>(q.O(iterable, 10))
        for (annotation in iterable) {
            arrayList.add(deserializeProto(annotation, container.b as f_2))
        }
        return arrayList
    }

    /**
     * Reports 0 when the pager has no adapter, so callers need no null check.
     */
    override fun getCount(): Int {
        val adapter: e1_2? = (second as ViewPager2).adapter
        return adapter?.itemCount ?: 0
    }

    override fun getRoot(): View = first as CropImageView

    /**
     * True only when an adapter is set and holds at least one item.
     */
    override fun h(): Boolean {
        val viewPager = second as ViewPager2
        val adapter: e1_2? = viewPager.adapter
        return (adapter?.itemCount ?: 0) > 0
    }

    override fun i() {
        // Does nothing when no callback was registered; first keeps the removed callback
        // afterwards, so a repeat call just repeats the remove.
        val callback = first as g4.a_2? ?: return
        ((second as ViewPager2).e.b as ArrayList<Any?>).remove(callback)
    }

    override fun j(kClass: KClass<*>): lr.b_2 {
        // The map entry for the class key holds a SoftReference; the second read under the entry's
        // lock keeps two threads from both calling the factory. After the collector clears the
        // reference, the next call runs the factory again and stores a fresh reference.
        val entry = (second as p_2).get(com.bumptech.glide.d_2.p(kClass)) as r0_2
        var cached: Any? = entry.a.get()
        if (cached == null) {
            synchronized(entry) {
                cached = entry.a.get()
                if (cached == null) {
                    cached = pr.j_2((first as Function1<KClass<*>, lr.b_2>).invoke(kClass))
                    entry.a = SoftReference(cached)
                }
            }
        }
        return (cached as pr.j_2).a
    }

    override fun l(proto: q0_2, nameResolver: f_2): ArrayList<wo.c_2> {
        // Unlike the container-based methods, the caller supplies the name resolver directly;
        // annotations come from the protocol's k extension.
        val list = proto.j((first as hq.a_2).k) as List<g>?
        val iterable = (list ?: x_2.c) as Iterable<g>
        val arrayList = ArrayList<wo.c_2>(q.O(iterable, 10))
        for (annotation in iterable) {
            arrayList.add(deserializeProto(annotation, nameResolver))
        }
        return arrayList
    }

    override fun n(container: gq.t_2): ArrayList<wo.c_2> {
        // Reads class-level annotations from the container's e message through the protocol's c
        // extension.
        val extension = (first as hq.a_2).c
        val list = container.e.j(extension) as List<g>?
        val iterable = (list ?: x_2.c) as Iterable<g>
        val arrayList = ArrayList<wo.c_2>(q.O(iterable, 10))
        for (annotation in iterable) {
            arrayList.add(deserializeProto(annotation, container.b as f_2))
        }
        return arrayList
    }

    override fun onComplete(task: Task<Uri?>) {
        // Tries three ways in turn. If no activity resolves a plain VIEW intent, it hands the
        // application id to zzacl.zzb and stops. If no custom tabs service answers, it opens the
        // task's URI in a browser with the application id as an extra. Otherwise it builds a
        // custom tabs intent with a null session binder, instant apps enabled and share state 0,
        // then starts it.
        val intent = Intent("android.intent.action.VIEW")
        val activity = this.first as GenericIdpActivity
        val packageManager = activity.packageManager
        val resolveActivity = packageManager.resolveActivity(intent, 0)
        val applicationId = second as String
        if (resolveActivity == null) {
            Log.e("GenericIdpActivity", "Device cannot resolve intent for: android.intent.action.VIEW")
            zzacl.zzb(activity, applicationId)
            return
        }
        val queryIntentServices = activity.packageManager.queryIntentServices(
            Intent(
                "android.support.customtabs.action.CustomTabsService",
            ),
            0,
        )
        if (queryIntentServices == null || queryIntentServices.isEmpty()) {
            val intent2 = Intent("android.intent.action.VIEW", task.result)
            intent2.putExtra("com.android.browser.application_id", applicationId)
            Log.i("GenericIdpActivity", "Opening IDP Sign In link in a browser window.")
            intent2.addFlags(1073741824)
            intent2.addFlags(268435456)
            activity.startActivity(intent2)
            return
        }
        val intent3 = Intent("android.intent.action.VIEW")
        if (!intent3.hasExtra("android.support.customtabs.extra.SESSION")) {
            val bundle = Bundle()
            bundle.putBinder("android.support.customtabs.extra.SESSION", null)
            intent3.putExtras(bundle)
        }
        intent3.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
        val bundle2 = Bundle()
        intent3.putExtras(bundle2)
        intent3.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
        Log.i("GenericIdpActivity", "Opening IDP Sign In link in a custom chrome tab.")
        intent3.setData(task.result)
        q1.h_2.startActivity(activity, intent3, null)
    }

    override fun onFailure(t: Throwable) {
        // Kind 2 treats any failure as impossible and rethrows it wrapped; other kinds pass
        // b2.e_2.g the message and whether t is a w0_2, then report result code 1 for the surface
        // to the consumer in first.
        if (kind == 2) {
            throw IllegalStateException(
                "Future should never fail. Did it get completed by GC?",
                t,
            )
        }
        b2.e_2.g(
            "Camera surface session should only fail with request cancellation. Instead failed due to:\n$t",
            t is w0_2,
        )
        (first as b2.a_2<Any?>).accept(j0.h_2(1, second as Surface))
    }

    override fun onSuccess(result: Any?) {
        // Kind 2 releases the Surface before the SurfaceTexture it was built from; other kinds
        // report result code 0 for the surface to the consumer.
        if (kind == 2) {
            (first as Surface).release()
            (second as SurfaceTexture).release()
            return
        }
        (first as b2.a_2<Any?>).accept(j0.h_2(0, second as Surface))
    }

    override fun p(
        container: v_2,
        proto: g0_2,
    ): List<wo.c_2> {
        val empty = x_2.c as Iterable<g>
        val arrayList = ArrayList<wo.c_2>(q.O(empty, 10))
        for (annotation in empty) {
            arrayList.add(deserializeProto(annotation, container.b as f_2))
        }
        return arrayList
    }

    override fun q(drawable: Drawable?) {
        // Loads the plant's small image URL, or an empty string when no main image exists, into
        // the holder's image with equal rounded corners.
        val holder = first as PlantViewHolder2
        val imageView = holder.binding.image
        val plant = second as PlantForSearch
        val url = plant.mainImage?.urlSmall ?: ""
        val loader = o7.a_2.a(imageView.context)
        val request = y7.h_2(imageView.context)
        request.c = url
        request.d(imageView)
        request.b()
        val cornerRadius = holder.cornerRadius
        request.e = a.a_2.Z(
            un.l_2.k0(
                arrayOf<b8.d_2>(b8.c_2(cornerRadius, cornerRadius, cornerRadius, cornerRadius)),
            ),
        )
        loader.b(request.a())
    }

    override fun r(
        container: v_2,
        proto: g0_2,
        expectedType: kq.w_2,
    ): Any? {
        val value = com.bumptech.glide.d_2.n(
            proto,
            (first as hq.a_2).i,
        ) as op.d_2?
        return if (value == null) null else (second as q4.c_2).u(expectedType, value, container.b as f_2)
    }

    override fun s(
        container: v_2,
        proto: k_2,
        kind: Int,
    ): List<wo.c_2> {
        if (proto !is y_2) {
            if (proto !is g0_2) {
                throw IllegalStateException("Unknown message: $proto".toString())
            }
            val callableKind = c0.x_2.n(kind)
            if (callableKind != 1 && callableKind != 2 && callableKind != 3) {
                val kindName = when (kind) {
                    1 -> "FUNCTION"
                    2 -> "PROPERTY"
                    3 -> "PROPERTY_GETTER"
                    4 -> "PROPERTY_SETTER"
                    else -> "null"
                }
                throw IllegalStateException(
                    "Unsupported callable kind with property proto for receiver annotations: "
                        .plus(kindName)
                        .toString(),
                )
            }
        }
        val empty = x_2.c as Iterable<g>
        val arrayList = ArrayList<wo.c_2>(q.O(empty, 10))
        for (annotation in empty) {
            arrayList.add(deserializeProto(annotation, container.b as f_2))
        }
        return arrayList
    }

    override fun t(
        container: v_2,
        proto: g0_2,
    ): List<wo.c_2> {
        val empty = x_2.c as Iterable<g>
        val arrayList = ArrayList<wo.c_2>(q.O(empty, 10))
        for (annotation in empty) {
            arrayList.add(deserializeProto(annotation, container.b as f_2))
        }
        return arrayList
    }

    override fun toString(): String {
        return when (kind) {
            19 -> ""
            else -> super.toString()
        }
    }

    override fun u(proto: v0_2, nameResolver: f_2): ArrayList<wo.c_2> {
        // Reads annotations from the protocol's l extension using the supplied name resolver.
        val list = proto.j((first as hq.a_2).l) as List<g>?
        val iterable = (list ?: x_2.c) as Iterable<g>
        val arrayList = ArrayList<wo.c_2>(q.O(iterable, 10))
        for (annotation in iterable) {
            arrayList.add(deserializeProto(annotation, nameResolver))
        }
        return arrayList
    }

    override fun w(drawable: Drawable?) {
        val holder = first as PlantViewHolder2
        val imageView = holder.binding.image
        val url = R.drawable.ic_img_loading_bg
        val loader = o7.a_2.a(imageView.context)
        val request = y7.h_2(imageView.context)
        request.c = url
        request.d(imageView)
        val cornerRadius = holder.cornerRadius
        request.e = a.a_2.Z(
            un.l_2.k0(
                arrayOf<b8.d_2>(b8.c_2(cornerRadius, cornerRadius, cornerRadius, cornerRadius)),
            ),
        )
        loader.b(request.a())
    }

    companion object {
        /**
         * Volatile so that a thread skipping the lock in getInstance sees a fully assigned holder,
         * not a half-built one.
         */
        @Volatile
        @JvmField
        var instance: ProxyHolder? = null

        @JvmStatic
        fun getInstance(context: Context): ProxyHolder {
            if (instance == null) {
                synchronized(ProxyHolder::class.java) {
                    if (instance == null) {
                        val holder = ProxyHolder(0, false)
                        try {
                            holder.second = context.applicationContext
                            if (holder.first as HolderConfig? == null) {
                                val config = HolderConfig()
                                config.value = null
                                holder.first = config
                            }
                        } catch (ignored: Throwable) {
                        }
                        instance = holder
                    }
                }
            }
            return instance!!
        }

        /**
         * An empty list returns the existing h0.e instead of creating a new object; any other list
         * is passed to the h0 constructor.
         */
        @JvmStatic
        fun createAttributes(attributes: List<*>): h0 = if (attributes.isEmpty()) h0.e else h0(attributes)
    }
}
