/*
 * Runs one deferred task, chosen by an integer kind, and returns what it builds, so a single
 * Function0 class can serve as many no-argument factories and callbacks. Each branch casts the
 * shared payload to the type it expects. The branches then open SharedPreferences files, create
 * analytics or ad helpers, navigate, read fragment arguments, build serialization descriptors or
 * run a Realm query. The two longest branches decode images: a still image through BitmapFactory,
 * with EXIF flip, rotation, sampling and density scaling, and a GIF through Movie. Both wrap their
 * result in p7.h_2.
 */
package app.media

import ads.PreloadBannerHolder
import ads.rewarded.AdsHelper
import ads.rewarded.BannerAdLoader
import analytics.FacebookAnalyticsTracker
import analytics.FirebaseAnalyticsTracker
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Movie
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.fragment.app.j0_2
import androidx.work.y_2
import app.evvinix.EvviNixDetailArgs
import app.disease.IdentifyMode
import app.menu.AdConfigManager
import app.plant.reminder.RemoteSourceProvider
import app.helpers.AppUtils
import com.facebook.appevents.j_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.nordevio.plant_identifier_diagnosis.ui.care_guides.care_guides_detail.EvviNixDetailFragment
import com.nordevio.plant_identifier_diagnosis.ui.diagnose_result.DiagnoseHealthyPlantFragment
import com.nordevio.plant_identifier_diagnosis.ui.home.HomeFragment
import com.nordevio.plant_identifier_diagnosis.ui.image_crop.ImageCropFragment
import com.nordevio.plant_identifier_diagnosis.ui.more.MoreFragment
import com.nordevio.plant.identifier.diagnosis.R
import quaroNia.DiagnoseHealthyPlantFragmentArgs
import events.EventLoggerProvider
import gt.w_2
import identify.IdentifyViewModel
import imagecrop.ImageCropFragmentArgs
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.h0
import io.realm.kotlin.internal.interop.realmcJNI
import lambdas.BuilderAction
import lb.f_2
import m0.n_2
import mo.x_2
import notifications.NotificationConfigStore
import util.collections.g
import p7.b0_2
import p7.k_2
import p7.p_2
import paging.PageLoader
import kotlin.jvm.functions.Function0

/**
 * Keeps no state beyond payload and kind, so invoke can run more than once. A payload that does
 * not match its kind fails with ClassCastException only when invoke runs, not at construction.
 */
class TaskDispatcher(@JvmField val payload: Any?, @JvmField val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Mode 0 is Context.MODE_PRIVATE. Kinds 3 and 10 open their own files the same
                // way.
                val store = this.payload as TrackingStore
                return store.context.getSharedPreferences("TrackingSharePref", 0)
            }
            1 -> {
                val provider = this.payload as EventLoggerProvider
                val context = provider.context as Context
                return j_2(context)
            }
            2 -> {
                val fragment = this.payload as HomeFragment
                // The mode is written before navigating, so it is already IDENTIFY when the
                // destination is shown. The null bundle passes no arguments, and kind 17 does the
                // same from MoreFragment.
                fragment.getLocationState().mode = IdentifyMode.IDENTIFY
                AppUtils.navigateWithBundle(fragment, R.id.identify_diagnose_camera, null)
                return Unit
            }
            3 -> {
                val manager = this.payload as AdConfigManager
                return manager.context.getSharedPreferences("AppAdsConfig", 0)
            }
            4 -> return this.payload as en.m_2
            5 -> {
                val owner = this.payload as en.f2_2
                return en.z1_2(owner)
            }
            6 -> {
                val holder = this.payload as zq.b_2
                (holder.a as on.c_2).cancel()
                return Unit
            }
            7 -> {
                val writer = this.payload as en.l2_2
                val context = writer.a
                val remoteSource = context.d as en.t0_2
                val localSource = writer.b
                return en.h2_2(context, remoteSource, localSource)
            }
            8 -> {
                val tracker = this.payload as FacebookAnalyticsTracker
                return j_2(tracker.context)
            }
            9 -> {
                val tracker = this.payload as FirebaseAnalyticsTracker
                return FirebaseAnalytics.getInstance(tracker.context)
            }
            10 -> {
                val store = this.payload as NotificationConfigStore
                val context = store.context as Context
                return context.getSharedPreferences("PREF_NOTIFICATION_CONFIG", 0)
            }
            11 -> {
                val provider = this.payload as RemoteSourceProvider
                val remoteSource = provider.remoteSource
                return PageLoader(remoteSource)
            }
            12 -> {
                val query = this.payload as jn.a_2
                // Takes the native query pointer from the payload's g field, asks the Realm C API
                // for all matching results and wraps the returned native handle.
                val realmQuery = query.g.ptr
                h0.a
                val realmResultsPtr = realmcJNI.realm_query_find_all(realmQuery)
                return LongPointerWrapper<Nothing>(realmResultsPtr)
            }
            13 -> {
                val serializer = this.payload as lr.e_2
                // Names the descriptor kotlinx.serialization.Polymorphic, with kind nr.c_2.d and
                // no type parameters. BuilderAction code 17 carries the serializer into the
                // builder step, and nr.b_2 then pairs the descriptor with serializer.a.
                val descriptor = f_2.f(
                    "kotlinx.serialization.Polymorphic",
                    nr.c_2.d,
                    arrayOf<g>(),
                    BuilderAction(serializer, 17)
                )
                return nr.b_2(descriptor, serializer.a)
            }
            14 -> {
                // Only the first element is used, so an empty list throws
                // IndexOutOfBoundsException before e is called.
                return ((this.payload as ArrayList<*>)[0] as x_2).e()
            }
            15 -> {
                val fragment: ImageCropFragment = this.payload as ImageCropFragment
                return (fragment.argsLazy.value as ImageCropFragmentArgs).image
            }
            16 -> {
                val calculatedDescriptor = this.payload as nr.h_2
                return pr.y0_2.e(calculatedDescriptor, calculatedDescriptor.k)
            }
            17 -> {
                val fragment = this.payload as MoreFragment
                (fragment.viewModelLazy.value as IdentifyViewModel).mode = IdentifyMode.IDENTIFY
                AppUtils.navigateWithBundle(fragment, R.id.identify_diagnose_camera, null)
                return Unit
            }

            18 -> {
                // One Options object serves both passes. The bounds pass fills outWidth,
                // outHeight, outMimeType and outConfig, and the steps below read these before the
                // real decode.
                val options = BitmapFactory.Options()
                val decoder = this.payload as p7.e_2
                val response = decoder.a
                val originalResponse = response.g()
                val bufferedResponse = w_2(originalResponse)
                val closeableResponse = n_2.e(bufferedResponse)
                // First pass only reads the image bounds and mime type.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeStream(hs.g(closeableResponse.a(), 1), null, options)
                // After each pass, the d field of the w_2 wrapper is checked and any exception
                // stored there is rethrown. A read failure is therefore not lost even when
                // BitmapFactory returns normally.
                val boundsError = bufferedResponse.d as Exception?
                if (boundsError != null) throw boundsError
                options.inJustDecodeBounds = false
                val outMimeType = options.outMimeType
                // The policy ordinal decides EXIF handling. 0 skips it and 1 reads it only for a
                // non-null mime type listed in p7.n_2.a. 2 always reads it, and any other ordinal
                // throws j0_2. A skip uses k_2.c as the metadata.
                val policy = decoder.d.ordinal
                val metadata: k_2
                if (policy == 0) {
                    metadata = k_2.c
                } else if (policy == 1 && (outMimeType == null || !p7.n_2.a.contains(outMimeType))) {
                    metadata = k_2.c
                } else {
                    if (policy != 1 && policy != 2) throw j0_2(0)
                    val inputSource = closeableResponse.a()
                    val exifStream = hs.g(inputSource, 1)
                    val source = ia.a_2(exifStream)
                    val exif = w2.g(source)
                    val orientation = exif.d(1, "Orientation")
                    // Orientations 2, 4, 5 and 7 are mirrored, and the table below gives the turn.
                    // For example, 7 gives a flipped image turned 90 degrees, while any value
                    // outside 2 to 8 gives no flip and 0 degrees.
                    val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    val exifOrientationDegrees = when (exif.d(1, "Orientation")) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    metadata = k_2(isFlipped, exifOrientationDegrees)
                }
                val exifData = metadata
                val exifError = bufferedResponse.d as Exception?
                if (exifError != null) throw exifError

                options.inMutable = false
                val sdkInt = Build.VERSION.SDK_INT
                val requestOptions = decoder.b
                if (sdkInt >= 26) {
                    val colorSpace = requestOptions.c
                    if (colorSpace != null) {
                        p7.b_2.l(options, colorSpace)
                    }
                }
                options.inPremultiplied = requestOptions.h
                val rotationDegrees = exifData.b
                var config = requestOptions.b
                val isFlipped = exifData.a
                // A flip or turn is later drawn onto a new bitmap. So the config becomes ARGB_8888
                // when none was requested or when z5.d_2.s accepts the requested one.
                if ((isFlipped || rotationDegrees > 0) && (config == null || z5.d_2.s(config))) {
                    config = Bitmap.Config.ARGB_8888
                }
                // With option g set, an ARGB_8888 JPEG drops to RGB_565, since JPEG has no alpha.
                if (requestOptions.g && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                // A 16-bit float source keeps that precision unless a hardware bitmap was
                // requested.
                options.inPreferredConfig =
                    if (sdkInt >= 26 && options.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) {
                        Bitmap.Config.RGBA_F16
                    } else {
                        config
                    }
                val originalSize = response.d()
                val context = requestOptions.a
                val scale = requestOptions.d
                // When the source carries a density (b0_2) and scale is z7.h_2.c, BitmapFactory
                // rescales by density instead of sampling. For example, going from 160 to 480 dpi
                // triples each side.
                if (originalSize is b0_2 && scale == z7.h_2.c) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = originalSize.c
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else if (options.outWidth > 0 && options.outHeight > 0) {
                    val swappedOutWidth: Int = options.outWidth

                    val swappedOutHeight: Int = options.outHeight
                    // For 90 or 270 degrees the sides are swapped, so targets compare with the
                    // upright image. A stored 3000x4000 photo turned 90 degrees counts as
                    // 4000x3000.
                    val imageWidth = if (rotationDegrees == 90 || rotationDegrees == 270) swappedOutHeight else swappedOutWidth
                    val imageHeight = if (rotationDegrees == 90 || rotationDegrees == 270) swappedOutWidth else swappedOutHeight
                    val outArea = requestOptions.e
                    // With scale z7.h_2.c the target equals the upright size, which gives sample
                    // size 1 and factor 1.0.
                    val dstWidth = if (scale == z7.h_2.c) imageWidth else d8.f_2.e(scale.a, outArea)
                    val dstHeight = if (scale == z7.h_2.c) imageHeight else d8.f_2.e(scale.b, outArea)
                    // highestOneBit rounds each integer ratio down to a power of two. For a
                    // 4000x3000 image and a 1000x1000 target, the ratios 4 and 3 become 4 and 2.
                    // Ordinal 0 keeps the smaller (2) and ordinal 1 the larger (4).
                    val widthPercent = Integer.highestOneBit(imageWidth / dstWidth)
                    val heightPercent = Integer.highestOneBit(imageHeight / dstHeight)
                    var inSampleSize = when (outArea.ordinal) {
                        0 -> Math.min(widthPercent, heightPercent)
                        1 -> Math.max(widthPercent, heightPercent)
                        else -> throw j0_2(0)
                    }
                    // A target larger than the image gives an integer ratio of 0, and
                    // highestOneBit(0) is 0, so the sample size is raised to 1.
                    if (inSampleSize < 1) {
                        inSampleSize = 1
                    }
                    options.inSampleSize = inSampleSize
                    // The remaining factor is measured against the sampled size. In the example,
                    // sample size 2 gives 2000x1500, so the ratios are 0.5 and about 0.667.
                    // Ordinal 0 takes 0.667, which keeps both sides at least the target
                    // (1333x1000), and ordinal 1 takes the smaller.
                    val widthPercent2: Double = dstWidth / (imageWidth / inSampleSize.toDouble())
                    val heightPercent2: Double = dstHeight / (imageHeight / inSampleSize.toDouble())
                    var scaleFactor = when (outArea.ordinal) {
                        0 -> Math.max(widthPercent2, heightPercent2)
                        1 -> Math.min(widthPercent2, heightPercent2)
                        else -> throw j0_2(0)
                    }
                    if (requestOptions.f && scaleFactor > 1.0) {
                        scaleFactor = 1.0
                    }
                    val unscaled = scaleFactor == 1.0
                    options.inScaled = !unscaled
                    if (!unscaled) {
                        if (scaleFactor > 1.0) {
                            options.inDensity = android.support.v4.media.session.a_2.b0(Int.MAX_VALUE / scaleFactor)
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = android.support.v4.media.session.a_2.b0(Int.MAX_VALUE * scaleFactor)
                        }
                    }
                } else {
                    options.inSampleSize = 1
                    options.inScaled = false
                }
                // n0.e_2.c gets the stream with the thrown error on failure, or with null on
                // success, so it runs on both paths before the error checks.
                val bitmapFromStream: Bitmap? = try {
                    BitmapFactory.decodeStream(hs.g(closeableResponse, 1), null, options)
                } catch (t: Throwable) {
                    n0.e_2.c(closeableResponse, t)
                    throw t
                }
                n0.e_2.c(closeableResponse, null)

                val decodeError = bufferedResponse.d as Exception?
                if (decodeError != null) throw decodeError

                if (bitmapFromStream == null) {
                    throw IllegalStateException(
                        "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
                    )
                }

                bitmapFromStream.setDensity(context.resources.displayMetrics.densityDpi)
                var bitmap: Bitmap = bitmapFromStream
                if (isFlipped || rotationDegrees > 0) {
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (isFlipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                    }
                    // Turning about the center can move the bounds off the origin. A 400x200
                    // bitmap turned 90 degrees maps to left 100, top -100, so the matrix is
                    // shifted by (-100, 100) to land inside the 200x400 target.
                    val boundsf = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(boundsf)
                    if (boundsf.left != 0.0f || boundsf.top != 0.0f) {
                        matrix.postTranslate(-boundsf.left, -boundsf.top)
                    }
                    val transformedBitmap: Bitmap
                    // Only quarter turns swap the new bitmap's sides, while 180 degrees or a plain
                    // flip keep the size. A null config falls back to ARGB_8888.
                    if (rotationDegrees != 90 && rotationDegrees != 270) {
                        val outWidth = bitmap.width
                        val outHeight = bitmap.height
                        val bitmapConfig = bitmap.config
                        transformedBitmap =
                            Bitmap.createBitmap(outWidth, outHeight, bitmapConfig ?: Bitmap.Config.ARGB_8888)
                    } else {
                        val outHeight = bitmap.height
                        val outWidth = bitmap.width
                        val bitmapConfig = bitmap.config
                        transformedBitmap =
                            Bitmap.createBitmap(outHeight, outWidth, bitmapConfig ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(transformedBitmap).drawBitmap(bitmap, matrix, p7.m_2.a)
                    bitmap.recycle()
                    bitmap = transformedBitmap
                }
                val drawable = BitmapDrawable(context.resources, bitmap)
                // The flag is true when sampling or density scaling made the decoded size differ
                // from the source.
                return p7.h_2(drawable, options.inSampleSize > 1 || options.inScaled)
            }
            19 -> {
                val decoder = this.payload as p7.s_2
                val rawGifSource = decoder.c
                val response = decoder.a
                val gifSource = if (rawGifSource) n_2.e(p_2(response.g())) else response.g()
                val movie: Movie? = try {
                    Movie.decodeStream(gifSource.inputStream())
                } catch (t: Throwable) {
                    n0.e_2.c(gifSource, t)
                    throw t
                }
                n0.e_2.c(gifSource, null)
                if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
                    throw IllegalStateException("Failed to decode GIF.")
                }
                val configOptions = decoder.b
                // Opaque GIFs use RGB_565 when option g is set. Otherwise a config flagged by
                // y_2.w becomes ARGB_8888, and any other requested config is kept.
                val config = if (movie.isOpaque && configOptions.g) {
                    Bitmap.Config.RGB_565
                } else {
                    if (y_2.w(configOptions.b)) Bitmap.Config.ARGB_8888 else configOptions.b
                }
                val drawable = r7.b_2(movie, config, configOptions.e)
                val params = configOptions.l
                // A value under any of the four coil# keys makes the call throw
                // ClassCastException, so decoding only completes when none is set. The drawable
                // then gets fixed settings: s of -1, no t, u UNCHANGED and v false.
                if (params.c.get("coil#repeat_count") != null) throw ClassCastException()
                drawable.s = -1
                val extras = params.c
                if (extras.get("coil#animation_start_callback") != null) throw ClassCastException()
                if (extras.get("coil#animation_end_callback") != null) throw ClassCastException()
                if (extras.get("coil#animated_transformation") != null) throw ClassCastException()
                drawable.t = null
                drawable.u = b8.b_2.UNCHANGED
                drawable.v = false
                drawable.invalidateSelf()
                return p7.h_2(drawable, false)
            }
            20 -> {
                val unitKind = nr.k_2.g
                val typeParameters = arrayOf<g>()
                val serializer = this.payload as pr.x_2
                return f_2.f("kotlin.Unit", unitKind, typeParameters, BuilderAction(serializer, 22))
            }
            21 -> {
                val fragment: EvviNixDetailFragment = this.payload as EvviNixDetailFragment
                return (fragment.argsLazy.value as EvviNixDetailArgs).plantForSearch
            }
            22 -> {
                val fragment: DiagnoseHealthyPlantFragment = this.payload as DiagnoseHealthyPlantFragment
                return (fragment.argsLazy.value as DiagnoseHealthyPlantFragmentArgs).imagePath
            }
            23 -> {
                val holder = this.payload as PreloadBannerHolder
                holder.preloadBannerManagement as BannerAdLoader
                return AdsHelper()
            }
            else -> {
                // Any kind outside 0 to 23, negatives included, lands here. The first call creates
                // AdConfigManager from the application and stores it in AdConfigManager.instance,
                // and later calls return that same object whatever their payload.
                val context = payload as Application
                if (AdConfigManager.instance == null) {
                    AdConfigManager.instance = AdConfigManager(context)
                }
                return AdConfigManager.instance!!
            }
        }
    }
}
