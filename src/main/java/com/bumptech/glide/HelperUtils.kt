/*
 * Groups unrelated static helpers: JSON version parsing, a fixed thread pool, shared executors,
 * HTTP protocol and blend mode mapping, camera id lookup, ad revenue reporting, and type lookups
 * over protobuf metadata. The three executor getters are the only helpers that keep anything
 * between calls. Each getter stores a lazily created instance in a static field of the executor or
 * holder class. The four ad revenue methods share one path: they convert micros to units, write a
 * debug line through logRevenue, then report the amount with the ad unit and ad type as extras.
 * The proto getters also share one pattern: a presence bit in bitField0 chooses between an
 * embedded type and an id looked up in a TypeTable, and a missing type yields null or throws.
 */
package com.bumptech.glide

import android.graphics.PorterDuff
import android.hardware.camera2.CameraCharacteristics
import android.media.ImageReader
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue

import androidx.work.b_2

import blend.BlendMode

import builtins.BuiltInsUtils

import camera.CameraCharacteristicsException
import camera.CameraCharacteristicsProvider

import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd

import descriptorimpl.ValueParameterDescriptorImpl

import descriptors.CallableDescriptor
import descriptors.ClassDescriptor
import descriptors.ClassKind

import tree.TypeContextUtils

import executor.DirectExecutor
import executor.IoExecutor
import executor.MainThreadExecutor
import executor.MainThreadExecutorHolder

import http.HttpProtocol

import ignite.IgniteVersionInfo

import imaging.BackupAdCallback

import io.realm.kotlin.internal.interop.CompactOnLaunchCallback

import java.io.IOException
import java.util.Currency
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import app.injection.ContainingClassDescriptor

import kotlin.math.max
import kotlin.math.min

import logging.LogUtil

import metadata.TypeTable

import navigation.TypeDescriptor

import options.Config
import options.OptionsBuilder

import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException

import plugin.Pluggable

import proto.ProtoFunction
import proto.ProtoProperty
import proto.ProtoType
import proto.ProtoValueParameter

import resolve.DescriptorUtils

import app.refiner.KotlinType

abstract class HelperUtils : CompactOnLaunchCallback, Pluggable {
    companion object {
        /**
         * Reads data.igniteVersion and sets the flag if any entry of data.features has a type
         * equal to GET_PROPERTY, ignoring case; the result always carries 3 as its first value.
         */
        @JvmStatic
        fun parseIgniteVersion(obj: JSONObject?): IgniteVersionInfo {
            // These defaults reach the result whenever a key is absent or parsing throws partway
            // through.
            var igniteVersion = ""
            var isProgramingModelLTL = false
            try {
                // A null obj makes !! throw, and the catch below turns that into a log line, so
                // null input returns an empty version and false.
                if (obj!!.has("data")) {
                    val data = obj.optJSONObject("data")
                    if (data != null) {
                        igniteVersion = data.optString("igniteVersion", "")
                        if (data.has("features")) {
                            val arr = data.optJSONArray("features")
                            if (arr != null) {
                                // Scans from the last entry back and stops at the first match;
                                // only the existence of a match matters, so the direction does not
                                // change the flag.
                                for (i in arr.length() - 1 downTo 0) {
                                    // optJSONObject returns null for an entry that is not an
                                    // object; tmp.has then throws into the catch, leaving the flag
                                    // false but keeping any version already read.
                                    val tmp = arr.optJSONObject(i)
                                    if (tmp.has("type") && "GET_PROPERTY".equals(
                                            tmp.optString("type", ""),
                                            ignoreCase = true
                                        )
                                    ) {
                                        isProgramingModelLTL = true
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions are logged and swallowed here, never rethrown to the caller.
                LogUtil.e("IgniteVersionParser: exception on parse: %s", e.message)
            }

            return IgniteVersionInfo(3, igniteVersion, isProgramingModelLTL)
        }

        /**
         * Sizes the fixed pool as available processors minus one, clamped to 2..4: 8 cores give
         * min(7, 4) = 4 threads, and 2 cores give max(2, 1) = 2 threads.
         */
        @JvmStatic
        fun createThreadPool(allowCoreThreadTimeO: Boolean): ExecutorService {
            // The flag goes only into the thread factory; the pool size does not depend on it.
            val threadFactory = b_2(allowCoreThreadTimeO)
            return Executors.newFixedThreadPool(
                max(
                    2, min(
                        Runtime.getRuntime()
                            .availableProcessors() - 1, 4
                    )
                ), threadFactory
            )
        }

        /**
         * Writes one debug line such as "Banner - unitId - 1.25 USD" under the AppsflyerRevenue
         * tag and sends nothing anywhere.
         */
        @JvmStatic
        fun logRevenue(type: String, adID: String, amount: Double, currency: String) {
            Log.d("AppsflyerRevenue", "$type - $adID - $amount $currency")
        }

        /**
         * Accepts a descriptor only if it is null or the very same instance as result, compared by
         * reference rather than equals; otherwise it throws with both type names and the raw
         * TypedValue data.
         */
        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun resolveTypeMatch(value: TypedValue, descriptor: TypeDescriptor?, result: TypeDescriptor?, type: String, manifestType: String): TypeDescriptor? {
            return if (descriptor != null && descriptor !== result) {
                throw XmlPullParserException(
                    "Type is " + type + " but found " + manifestType + ": " + value.data
                )
            } else {
                // With descriptor null this returns result, which may itself be null.
                descriptor ?: result
            }
        }

        /**
         * Builds one new parameter per old one. The type is taken from the list at the same
         * position, and index, annotations, name, default-value, crossinline and noinline flags
         * and source are copied from the old parameter, with newOwner as the container.
         */
        @JvmStatic
        fun copyValueParameters(
            newValueParametersTypes: List<KotlinType>, oldValueParameters: Collection<ValueParameterDescriptorImpl>, newOwner: CallableDescriptor
        ): ArrayList<ValueParameterDescriptorImpl> {
            // assert only fires when JVM assertions are enabled; otherwise zip stops at the
            // shorter collection, so 3 types and 2 parameters give 2 results.
            assert(newValueParametersTypes.size == oldValueParameters.size)
            val parameters = newValueParametersTypes zip oldValueParameters
            val result = ArrayList<ValueParameterDescriptorImpl>(parameters.size)
            val iterator = parameters.iterator()

            // The outer loop runs once: the inner loop drains the iterator and the return follows
            // it.
            while (true) {
                while (iterator.hasNext()) {
                    val (type, oldParameter) = iterator.next()
                    // For a vararg parameter the element type is recomputed from the new array
                    // type through the owner module's built-ins, so it matches the replaced type;
                    // non-vararg parameters get null.
                    result.add(
                        ValueParameterDescriptorImpl(
                            newOwner,
                            null,
                            oldParameter.index,
                            oldParameter.annotations,
                            oldParameter.name,
                            type,
                            oldParameter.declaresDefaultValue(),
                            oldParameter.isCrossinline,
                            oldParameter.isNoinline,
                            if (oldParameter.varargElementType != null) TypeContextUtils.getModule(newOwner).builtIns
                                .getArrayElementType(type) else null,
                            oldParameter.source
                        )
                    )
                }

                return result
            }
        }

        /**
         * Creates the platform ImageReader with the given size, pixel format and image count, and
         * hands it to the wrapper without keeping a reference here.
         */
        @JvmStatic
        fun createImageReader(width: Int, height: Int, format: Int, maxImages: Int): BackupAdCallback {
            val reader = ImageReader.newInstance(width, height, format, maxImages)
            return BackupAdCallback(reader)
        }

        /**
         * Resolves an id only when the list contains both "0" and "1"; any other list, a null
         * lensFacing, or a value other than 0 or 1 returns null.
         */
        @JvmStatic
        @Throws(CameraCharacteristicsException::class)
        fun getCameraIdForLensFacing(
            cameraCharacteristicsProvider: CameraCharacteristicsProvider,
            lensFacing: Int?,
            cameraIds: List<String?>
        ): String? {
            var cameraId: String? = null
            if (lensFacing == null) {
                return null
            } else if (cameraIds.contains("0") && cameraIds.contains("1")) {
                // For lensFacing 1, camera "0" is checked: if it reports 1, the method returns
                // "1", otherwise null. lensFacing 0 mirrors this by checking camera "1" for 0 and
                // returning "0".
                if (lensFacing == 1) {
                    // The as Int cast throws if the characteristic is absent, and a
                    // CameraCharacteristicsException from the provider passes straight to the
                    // caller.
                    if (cameraCharacteristicsProvider.getCharacteristics("0")
                            .get(CameraCharacteristics.LENS_FACING) as Int == 1) {
                        cameraId = "1"
                    }
                } else if (lensFacing == 0) {
                    if (cameraCharacteristicsProvider.getCharacteristics("1")
                            .get(CameraCharacteristics.LENS_FACING) as Int == 0) {
                        cameraId = "0"
                    }
                }
            }
            return cameraId
        }

        /**
         * Creates one shared instance with double-checked locking. The unlocked check keeps later
         * calls lock-free, and the second check inside synchronized stops two threads that both
         * saw null from creating two instances.
         */
        @JvmStatic
        fun getDirectExecutor(): DirectExecutor {
            return if (DirectExecutor.instance != null) {
                DirectExecutor.instance!!
            } else {
                synchronized(DirectExecutor::class.java) {
                    if (DirectExecutor.instance == null) {
                        DirectExecutor.instance = DirectExecutor(0)
                    }
                }
                DirectExecutor.instance!!
            }
        }

        /**
         * Matches exact lower-case tokens, so "HTTP/1.1" or "h2 " is rejected with IOException;
         * "h2" maps to HTTP_2, while "h2_prior_knowledge" has its own value.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun parseProtocol(protocol: String): HttpProtocol {
            return if (protocol == "http/1.0")
                HttpProtocol.HTTP_1_0
            else if (protocol == "http/1.1")
                HttpProtocol.HTTP_1_1
            else if (protocol == "h2_prior_knowledge")
                HttpProtocol.H2_PRIOR_KNOWLEDGE
            else if (protocol == "h2")
                HttpProtocol.HTTP_2
            else if (protocol == "spdy/3.1")
                HttpProtocol.SPDY_3
            else
                if (protocol == "quic")
                HttpProtocol.QUIC
            else throw IOException("Unexpected protocol: $protocol")
        }

        // Walks up the superclasses (plain or enum classes, skipping Any) until one has a matching static scope.
        @JvmStatic
        fun findContainingClass(classDescriptor: ClassDescriptor): ContainingClassDescriptor? {
            // Only the first supertype that is not Any and is a class or enum class is considered;
            // interfaces are skipped, and the nullable cast allows for none qualifying.
            val superClassifier = classDescriptor.defaultType.constructor.supertypes.iterator().asSequence()
                .filter { type ->
                    BuiltInsUtils.isAnyOrNullableAny(type).not()
                }.map { it.constructor.declarationDescriptor }
                .firstOrNull {
                    DescriptorUtils.isKind(it, ClassKind.CLASS) || DescriptorUtils.isKind(it, ClassKind.ENUM_CLASS)
                } as ClassDescriptor?
            if (superClassifier != null) {
                val container = superClassifier.staticScope
                // Recurses up one superclass per call until a static scope of the wanted type
                // turns up; a class with no qualifying superclass ends the walk with null.
                return when (container) {
                    is ContainingClassDescriptor -> container
                    else -> findContainingClass(superClassifier)
                }
            }
            return null
        }

        /**
         * Same double-checked pattern as getDirectExecutor, keeping the instance in
         * IoExecutor.instance.
         */
        @JvmStatic
        fun getIoExecutor(): IoExecutor {
            return if (IoExecutor.instance != null) {
                IoExecutor.instance!!
            } else {
                synchronized(IoExecutor::class.java) {
                    if (IoExecutor.instance == null) {
                        IoExecutor.instance = IoExecutor()
                    }
                }
                IoExecutor.instance!!
            }
        }

        /**
         * Same double-checked pattern, but the instance lives in MainThreadExecutorHolder and
         * wraps a Handler bound to the main Looper, whichever thread makes the first call.
         */
        @JvmStatic
        fun getMainThreadExecutor(): MainThreadExecutor {
            return if (MainThreadExecutorHolder.instance != null) {
                MainThreadExecutorHolder.instance!!
            } else {
                synchronized(MainThreadExecutorHolder::class.java) {
                    if (MainThreadExecutorHolder.instance == null) {
                        MainThreadExecutorHolder.instance = MainThreadExecutor(
                            Handler(
                                Looper.getMainLooper()
                            )
                        )
                    }
                }
                MainThreadExecutorHolder.instance!!
            }
        }

        /**
         * Maps by ordinal, so it depends on the declaration order of BlendMode: ordinal 3 gives
         * SRC_OVER, 13 gives MULTIPLY, and any ordinal above 17 returns null. Reordering or
         * inserting BlendMode constants changes the mapping.
         */
        @JvmStatic
        fun toPorterDuffMode(blendMode: BlendMode): PorterDuff.Mode? {
            return when (blendMode.ordinal) {
                0 -> PorterDuff.Mode.CLEAR
                1 -> PorterDuff.Mode.SRC
                2 -> PorterDuff.Mode.DST
                3 -> PorterDuff.Mode.SRC_OVER
                4 -> PorterDuff.Mode.DST_OVER
                5 -> PorterDuff.Mode.SRC_IN
                6 -> PorterDuff.Mode.DST_IN
                7 -> PorterDuff.Mode.SRC_OUT
                8 -> PorterDuff.Mode.DST_OUT
                9 -> PorterDuff.Mode.SRC_ATOP
                10 -> PorterDuff.Mode.DST_ATOP
                11 -> PorterDuff.Mode.XOR
                12 -> PorterDuff.Mode.ADD
                13 -> PorterDuff.Mode.MULTIPLY
                14 -> PorterDuff.Mode.SCREEN
                15 -> PorterDuff.Mode.OVERLAY
                16 -> PorterDuff.Mode.DARKEN
                17 -> PorterDuff.Mode.LIGHTEN
                else -> null
            }
        }

        /**
         * Bit 256 of bitField0 marks an embedded type, which is returned directly; bit 512 marks a
         * stored id, which is looked up in typeTable. The embedded form wins if both bits are set,
         * and neither bit gives null.
         */
        @JvmStatic
        fun getExpandedReceiverType(receiverType: ProtoType, typeTable: TypeTable): ProtoType? {
            return when {
                receiverType.bitField0 and 256 == 256 -> receiverType.outerType
                receiverType.bitField0 and 512 == 512 -> typeTable.get(receiverType.outerTypeId)
                else -> null
            }
        }

        /**
         * hasReceiverType is checked before bit 64, so an embedded receiver wins over
         * receiverTypeId; a function with neither returns null.
         */
        @JvmStatic
        fun getExpandedFunctionType(`function`: ProtoFunction, typeTable: TypeTable): ProtoType? {
            return when {
                `function`.hasReceiverType() -> `function`.receiverType
                `function`.bitField0 and 64 == 64 -> typeTable.get(`function`.receiverTypeId)
                else -> null
            }
        }

        /**
         * Converts micros to units, e.g. 1,250,000 micros becomes 1.25, logs the amount locally
         * through logRevenue, then reports it with the ad unit id and ad type as extra parameters.
         */
        @JvmStatic
        fun logBannerAdRevenue(adView: AdView, adValue: AdValue) {
            val extraParam = HashMap<String, String>()
            val adRevenue: Double = adValue.valueMicros.toDouble() / 1000000
            val adMobAdapterResponseInfo = adView.responseInfo
            // A null response info or adapter class name falls back to "admob".
            val mediationAdapterClassName = adMobAdapterResponseInfo?.mediationAdapterClassName ?: "admob"
            val adUnitId = adView.adUnitId
            // Currency.getInstance throws IllegalArgumentException for an unknown code before
            // anything is logged or reported.
            val currency: Currency = Currency.getInstance(adValue.currencyCode)

            extraParam["ad_unit"] = adUnitId
            extraParam["ad_type"] = "Banner"
            logRevenue("Banner", adUnitId, adRevenue, currency.currencyCode)
            AppsFlyerAdRevenue.logAdRevenue(
                mediationAdapterClassName, MediationNetwork.googleadmob, currency, adRevenue, extraParam)
        }

        /**
         * Same steps as logBannerAdRevenue, with the ad type Interstitial.
         */
        @JvmStatic
        fun logInterstitialAdRevenue(interstitialAd: InterstitialAd, adValue: AdValue) {
            val extraParam = HashMap<String, String>()
            val adMobAdapterResponseInfo = interstitialAd.responseInfo
            val adUnitId = interstitialAd.adUnitId
            val mediationAdapterClassName = adMobAdapterResponseInfo.mediationAdapterClassName ?: "admob"
            val adRevenue: Double = adValue.valueMicros.toDouble() / 1000000
            val currency: Currency = Currency.getInstance(adValue.currencyCode)

            extraParam["ad_unit"] = adUnitId
            extraParam["ad_type"] = "Interstitial"
            logRevenue("Interstitial", adUnitId, adRevenue, currency.currencyCode)

            AppsFlyerAdRevenue.logAdRevenue(
                mediationAdapterClassName, MediationNetwork.googleadmob, currency, adRevenue, extraParam)
        }

        /**
         * Unlike the other three methods, this takes the ad unit id from the adID argument rather
         * than from the ad object, and uses it in both the log line and the extras.
         */
        @JvmStatic
        fun logNativeAdRevenue(nativeAd: NativeAd, adID: String, adValue: AdValue) {
            val extraParam = HashMap<String, String>()
            val adRevenue: Double = adValue.valueMicros.toDouble() / 1000000
            val adMobAdapterResponseInfo = nativeAd.responseInfo
            val mediationAdapterClassName = adMobAdapterResponseInfo?.mediationAdapterClassName ?: "admob"
            val currency: Currency = Currency.getInstance(adValue.currencyCode)

            extraParam["ad_unit"] = adID
            extraParam["ad_type"] = "Native"
            logRevenue("Native", adID, adRevenue, currency.currencyCode)

            AppsFlyerAdRevenue.logAdRevenue(
                mediationAdapterClassName, MediationNetwork.googleadmob, currency, adRevenue, extraParam)
        }

        /**
         * Same steps as logBannerAdRevenue, with the ad type Rewarded.
         */
        @JvmStatic
        fun logRewardedAdRevenue(rewardAd: RewardedAd, adValue: AdValue) {
            val extraParam = HashMap<String, String>()

            val adRevenue: Double = adValue.valueMicros.toDouble() / 1000000
            val adMobAdapterResponseInfo = rewardAd.responseInfo
            val mediationAdapterClassName = adMobAdapterResponseInfo?.mediationAdapterClassName ?: "admob"

            val adUnitId = rewardAd.adUnitId
            val currency: Currency = Currency.getInstance(adValue.currencyCode)


            extraParam["ad_unit"] = adUnitId
            extraParam["ad_type"] = "Rewarded"
            logRevenue("Rewarded", adUnitId, adRevenue, currency.currencyCode)

            AppsFlyerAdRevenue.logAdRevenue(
                mediationAdapterClassName, MediationNetwork.googleadmob, currency, adRevenue, extraParam)
        }

        /**
         * Bit 8 of bitField0 marks an embedded return type and bit 16 a type-table id; with
         * neither bit set, the method throws IllegalStateException rather than returning null.
         */
        @JvmStatic
        fun getFunctionReturnType(`function`: ProtoFunction, typeTable: TypeTable): ProtoType {
            return when {
                `function`.bitField0 and 8 == 8 -> `function`.returnType
                `function`.bitField0 and 16 == 16 -> typeTable.get(`function`.returnTypeId)
                else -> throw IllegalStateException("No returnType in ProtoBuf.Function")
            }
        }

        /**
         * Same bit layout as getFunctionReturnType, 8 for embedded and 16 for an id, read from the
         * property.
         */
        @JvmStatic
        fun getPropertyReturnType(property: ProtoProperty, typeTable: TypeTable): ProtoType {
            return when {
                property.bitField0 and 8 == 8 -> property.returnType
                property.bitField0 and 16 == 16 -> typeTable.get(property.returnTypeId)
                else -> throw IllegalStateException("No returnType in ProtoBuf.Property")
            }
        }

        // With `is` set, keeps the own value unless it conflicts with the found one;
        // otherwise returns the only remaining candidate, if there is exactly one.
        @JvmStatic
        fun chooseEnumEntry(
            setOfUnsignedArrayKt: Set<Enum<*>>,
            actualPropertyDefinition: Enum<*>,
            actualGetterDefinition: Enum<*>,
            actualSetterDefinition: Enum<*>?,
            `is`: Boolean,
        ): Any? {
            // res is computed only when is is set: the property value if the set contains it, else
            // the getter value if contained, else null.
            val res = if (`is`) {
                if (setOfUnsignedArrayKt.contains(actualPropertyDefinition))
                    actualPropertyDefinition
                else if (setOfUnsignedArrayKt.contains(actualGetterDefinition))
                    actualGetterDefinition else null
            } else null

            return when {
                !`is` -> {
                    // Adding the setter value before singleOrNull keeps a setter equal to the lone
                    // entry: {A} plus A gives A, while {A} plus B gives {A, B} and so null. An
                    // empty set with no setter also gives null.
                    if (actualSetterDefinition != null) {
                        (setOfUnsignedArrayKt + actualSetterDefinition).toSet().singleOrNull()
                    } else {
                        setOfUnsignedArrayKt.singleOrNull()
                    }
                }
                // When res is the property value and the setter equals the getter, the answer is
                // null; otherwise a non-null setter overrides res, even a null res.
                res == actualPropertyDefinition && actualSetterDefinition == actualGetterDefinition -> null
                actualSetterDefinition == null -> {
                    res
                }
                else -> actualSetterDefinition
            }
        }

        /**
         * Here bit 4 marks an embedded type and bit 8 a type-table id; with neither bit set, the
         * method throws.
         */
        @JvmStatic
        fun getValueParameterType(valueParameter: ProtoValueParameter, typeTable: TypeTable): ProtoType {
            return when {
                valueParameter.bitField0 and 4 == 4 -> valueParameter.type
                valueParameter.bitField0 and 8 == 8 -> typeTable.get(valueParameter.typeId)
                else -> throw IllegalStateException("No type in ProtoBuf.ValueParameter")
            }
        }

        /**
         * Runs the caller's block on a fresh builder first and sets isLocked only afterwards, so
         * the block's changes are applied before the builder is locked and handed to Config.
         */
        @JvmStatic
        fun buildOptions(changeOptions: OptionsBuilder.() -> Unit): Config {
            return Config(OptionsBuilder().apply {
                changeOptions()
            }.apply {
                isLocked = true
            })
        }
    }
}
