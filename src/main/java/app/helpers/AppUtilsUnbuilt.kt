// The first commit's AppUtils functions that cannot compile: each needs classes that exist nowhere
// (Facebook SDK internals, the pooling-container holder, CameraX quirk and characteristics classes, the
// ad-config JSON writer, kotlin-reflect descriptor and name classes, the menu page registry). Kept here
// unchanged and listed in build-excluded.txt; nothing in the program calls them. The rest of AppUtils.kt
// is built.
package app.helpers

import adconfig.PlacementConfig
import adjson.AdJson
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.view.View
import camera.CameraInfoHolder
import cameracompat.CharacteristicsCompat
import com.nordevio.plant.identifier.diagnosis.R
import descriptors.ClassDescriptor
import descriptors.ClassKind
import descriptors.PageResolver
import errors.JvmErasureException
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import lookup.ClassLookup
import app.menu.MenuItemBase
import metadata.ClassMetadata
import names.ClassKey
import names.Name
import names.StandardKeys
import pages.Page
import pages.Pages
import pooling.PoolingListenerHolder
import quirks.DeviceQuirkRegistry
import quirks.FlashUnderflowQuirk
import reflectimpl.TypeImpl
import reflectimpl.TypeParameterImpl
import reflection.Classifier
import reflection.TypeParameter
import reflection.TypeRef
import versions.JvmMetadataVersion
import viewtree.children.ChildrenCollector
import java.net.URL
import java.nio.BufferUnderflowException
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import org.json.JSONException
import org.json.JSONObject

/**
 * The job handed to the executor gets the URL, the result holder, the kid, the lock and the
 * condition. This function then waits on the condition for up to 5000 ms and returns whatever the
 * holder contains, or null if nothing was ever stored.
 */
fun fetchPublicKeyByKid(kid: String): String? {
    val host = com.facebook.p_2.q_2 + "www."
    val url = URL("https", host, "/.well-known/oauth/openid/keys/")

    // The lock, the condition and the ObjectRef are shared with the executed job, and the
    // ObjectRef is the only way a result comes back from it.
    val lock = ReentrantLock()
    val condition = lock.newCondition()
    val publicKey = Ref.ObjectRef<String>()
    com.facebook.p_2.c().execute(
        com.vungle.ads.k_2(
            url,
            publicKey,
            kid,
            lock,
            condition
        )
    )

    // The lock must be held to call await, which otherwise throws IllegalMonitorStateException.
    // The finally block releases the lock even if the wait is interrupted. The boolean await
    // returns is ignored, so a timeout looks the same as a signal.
    lock.lock()
    try {
        condition.await(5000, TimeUnit.MILLISECONDS)
    } finally {
        lock.unlock()
    }
    return publicKey.element
}

/**
 * Every child yielded by the ChildrenCollector over this view gets a PoolingListenerHolder tag the
 * first time it is visited, so any later lookup of that tag on a visited child finds one.
 */
fun View.clearPoolingContainerListeners() {
    val iterator = com.facebook.appevents.h_2.s(ChildrenCollector(this, null))
    while (iterator.hasNext()) {
        val child = iterator.next() as View
        var holder = child.getTag(R.id.pooling_container_listener_holder_tag) as PoolingListenerHolder?
        if (holder == null) {
            holder = PoolingListenerHolder()
            child.setTag(R.id.pooling_container_listener_holder_tag, holder)
        }
        val listeners = holder.listeners
        val lastIndex = listeners.lastIndex
        if (-1 < lastIndex) {
            listeners[lastIndex]!!
            // Any registered listener fails the cast to the listener type.
            throw ClassCastException()
        }
    }
}

/**
 * A null config gives null. A JSONException from any put is printed and also gives null, so a
 * caller cannot tell a missing config from a failed write. The keys are the snake_case forms of
 * the config fields, and native_config is nested through AdJson.
 */
fun adConfigToJson(config: PlacementConfig?): JSONObject? {
    if (config == null) return null
    return try {
        JSONObject().apply {
            put("unit", config.unit)
            put("enable", config.enable)
            put("position", config.position)
            put("collapsible", config.collapsible)
            put("show_direct", config.showDirect)
            put("ad_size", config.adSize)
            put("placement_id", config.placementId)
            put("admob_native_layout_res", config.admobNativeLayoutRes)
            put("loading_enable", config.loadingEnable)
            put("loading_time", config.loadingTime)
            put("native_backup", config.nativeBackup)
            put("native_config", AdJson.nativeConfigToJson(config.nativeConfig))
            put("fsn_placement", config.fsnPlacement)
        }
    } catch (e: JSONException) {
        e.printStackTrace()
        null
    }
}

/**
 * Both a BufferUnderflowException and a missing key give false; the two cases are logged
 * differently.
 */
fun isFlashAvailable(cameraInfo: CameraInfoHolder): Boolean {
    var supportsFlash: Boolean? = null
    try {
        val key: CameraCharacteristics.Key<Boolean> = CameraCharacteristics.FLASH_INFO_AVAILABLE
        supportsFlash = (cameraInfo.characteristics as CharacteristicsCompat).get(key) as Boolean?
    } catch (e: BufferUnderflowException) {
        // The quirk lookup only picks which message is logged; either way the function returns
        // false at the end of the catch.
        if (DeviceQuirkRegistry.current.get(FlashUnderflowQuirk::class.java) != null) {
            // Some devices throw an exception while attempting to determine if flash is available.
            com.bumptech.glide.f_2.h("FlashAvailability",
                String.format(
                    "Device is known to throw an exception while checking flash availability. "
                    + "Flash is not available. [Manufacturer: %s, Model: %s, API Level: %d].",
                    Build.MANUFACTURER,
                    Build.MODEL,
                    Build.VERSION.SDK_INT))
        } else {
            com.bumptech.glide.f_2.m("FlashAvailability",
                String.format(
                    "Exception thrown while checking for flash availability on device not known to "
                    + "throw exceptions during this check. Please file an issue at "
                    + "https://issuetracker.google.com/issues/new?component=618491&template=1257717 "
                    + "with this error message "
                    + "[Manufacturer: %s, Model: %s, API Level: %d].\n"
                    + "Flash is not available.",
                    Build.MANUFACTURER,
                    Build.MODEL,
                    Build.VERSION.SDK_INT),
                e)
        }
        return false
    }
    // The cast above is to Boolean?, so a key the characteristics lack arrives here as null rather
    // than throwing.
    if (supportsFlash == null) {
        com.bumptech.glide.f_2.F("FlashAvailability",
            "Characteristics did not contain key FLASH_INFO_AVAILABLE. Flash is not available.")
        return false
    }
    return supportsFlash
}

fun ClassLookup.findClassMetadata(
    classId: ClassKey,
    jvmMetadataVersion: JvmMetadataVersion
): ClassMetadata? {
    // Gives null when findClassData finds nothing; otherwise its classProto is cast to
    // ClassMetadata.
    return findClassData(classId, jvmMetadataVersion)?.classProto as ClassMetadata?
}

/** Resolves the JVM class that a classifier erases to. */
fun classifierErasure(classifier: Classifier): KClass<*> {
    if (classifier is KClass<*>) return classifier
    if (classifier !is TypeParameter) {
        throw JvmErasureException("Cannot calculate JVM erasure for type: $classifier")
    }
    // Only type parameters get past this point. For bounds (Runnable, Number), Runnable is an
    // interface, so Number is picked. For (Runnable, CharSequence), no bound is a class, so the
    // first, Runnable, is used. With no bounds at all, the result is Any.
    val typeParameter = classifier as TypeParameterImpl
    val upperBounds = typeParameter.upperBoundsValue.invoke() as List<*>
    // Prefer the first upper bound that is a class, not an interface or annotation.
    val bound = upperBounds.firstOrNull { upperBound ->
        val descriptor = ((upperBound as TypeRef) as TypeImpl).type.typeConstructor().declarationDescriptor()
        descriptor is ClassDescriptor &&
            descriptor.kind != ClassKind.INTERFACE &&
            descriptor.kind != ClassKind.ANNOTATION_CLASS
    } as TypeRef? ?: upperBounds.firstOrNull() as TypeRef?
    return if (bound != null) typeErasure(bound) else Any::class
}

/**
 * A type with no classifier throws. A bound that is itself a type parameter comes back through
 * classifierErasure and is erased by its own bounds in turn.
 */
fun typeErasure(type: TypeRef): KClass<*> {
    val classifier = type.classifier()
        ?: throw JvmErasureException("Cannot calculate JVM erasure for type: $type")
    return classifierErasure(classifier)
}

val MenuItemBase.pageFor: Page
    get() {
        // The registered page in Pages.byMenuItem wins. Otherwise PageResolver.resolve is asked
        // each time, because the getter does not store its answer.
        return Pages.byMenuItem[this] as Page? ?: PageResolver.resolve(this)
    }

/**
 * This builder and the next two differ only in the package they put the identifier into.
 */
fun String.toPackageKey(): ClassKey {
    return ClassKey(StandardKeys.primaryPackage, Name.identifier(this))
}

fun String.toSiblingKey(): ClassKey {
    return ClassKey(StandardKeys.siblingPackage, Name.identifier(this))
}

fun String.toAlternateKey(): ClassKey {
    return ClassKey(StandardKeys.alternatePackage, Name.identifier(this))
}

/**
 * The receiver's own package is dropped. A key whose short name is "Int" becomes "UInt" in
 * primaryPackage.
 */
fun ClassKey.prefixedKey(): ClassKey {
    return ClassKey(
        StandardKeys.primaryPackage,
        Name.identifier("U" + shortName().asString())
    )
}

fun Name.getNestedKey(): ClassKey {
    // The result uses nestedKey's package path, and its name is this name with nestedKey's short
    // name appended. With a nested short name S, the name "Foo" gives "FooS".
    val nestedKey = StandardKeys.nestedKey
    return ClassKey(nestedKey.packagePath, Name.identifier(asString() + nestedKey.shortName().asString()))
}
