package app.diseaseList

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ads2.AdManager
import app.binding.AdBinding
import app.evvinix.TextHelpers
import app.core3.MultiPurposeCallback
import app.core3.MultiPurposeHolder
import app.helpers.AppUtils
import app.plantlist.ActionTask
import app.plantlist.ClickHandler
import app.plantlist.DiffCallback
import app.util3.TypeUtils
import com.veltelix.ads.NativeAdView
import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease
import j3.l2_2
import o7.a_2
import app.tags.h_2
import java.util.Locale

/**
 * The first row is always the native ad slot and every later position is a disease row.
 */
class DiseaseAdapter(
    val activity: FragmentActivity,
    val showAds: Boolean,
    val onItemClick: Function1<CommonDisease, Unit>
) : l2_2<CommonDisease, RecyclerView.ViewHolder>(
    DIFF_CALLBACK
) {
    val placementKey: String = "native_other"

    override fun getItemViewType(position: Int): Int {
        // 1000 marks the ad row, and onCreateViewHolder keys on it. Position 0 is the ad row even
        // when showAds is false, in which case the row is collapsed to zero height.
        return if (position == 0) 1000 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1000) {
            val binding = AdBinding.inflate(LayoutInflater.from(parent.context), parent)
            AdViewHolder(this, binding)
        } else {
            val binding = MultiPurposeHolder.inflateSearchPlantItem(
                LayoutInflater.from(parent.context),
                parent
            )
            DiseaseViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AdViewHolder) {
            val adapter = holder.adapter
            val binding = holder.binding
            if (adapter.showAds) {
                val root = binding.root as FrameLayout
                AppUtils.makeVisible(root)
                val nativeAdView = binding.nativeAdView as NativeAdView
                val activity = adapter.activity
                val key = adapter.placementKey
                // The shared AdManager is created lazily on the first ad-row bind, using this
                // adapter's activity.
                if (AdManager.instance == null) {
                    AdManager.instance = AdManager(activity, 5)
                }
                val instance = AdManager.instance!!
                // A native ad already held for the placement key is shown directly; otherwise one
                // is loaded into nativeAdView.
                if (instance.hasNativeAd(key)) {
                    instance.showNativeAd(activity, key, nativeAdView)
                } else {
                    instance.loadAndShowNative(activity, nativeAdView, key)
                }
            } else {
                // Collapse the ad row when ads are disabled
                val layoutParams = (binding.root as FrameLayout).layoutParams
                layoutParams.height = 0
                (binding.root as FrameLayout).layoutParams = layoutParams
            }
        } else {
            // A null item skips binding entirely.
            val commonDisease = b(position) as CommonDisease?
            if (commonDisease != null) {
                val diseaseViewHolder = holder as DiseaseViewHolder
                // Row clicks go through ActionTask, which carries this adapter and the bound
                // disease.
                val androidViewClickActionTask = ActionTask(
                    0xa,
                    this,
                    commonDisease
                )
                val item = diseaseViewHolder.binding
                (item.primary as ConstraintLayout).setOnClickListener(
                    ClickHandler(
                        androidViewClickActionTask,
                        28
                    )
                )
                val secondary = item.secondary as TextView
                val name = commonDisease.name
                // The display name is the disease name if it is non-empty, otherwise the first
                // common name from details. The first character is uppercased with Locale.ROOT, so
                // "leaf spot" becomes "Leaf spot".
                var displayName: String?
                if (name != null && name.length != 0) {
                    var name2 = commonDisease.name
                    if (name2 != null) {
                        if (name2.length > 0) {
                            val sb = StringBuilder()
                            TextHelpers.appendUpperCase(
                                TypeUtils.charAtString(
                                    0,
                                    name2,
                                    "null cannot be cast to non-null type java.lang.String"
                                ),
                                Locale.ROOT,
                                "toUpperCase(...)",
                                sb
                            )
                            name2 = TextHelpers.appendSubstring(name2, 1, "substring(...)", sb)
                        }
                        // Trimming runs after capitalization, so a leading space keeps the first
                        // letter lowercase: " rust" becomes "rust".
                        displayName = name2?.trim()
                    } else {
                        displayName = null
                    }
                } else {
                    val details = commonDisease.details
                    val commonNames = if (details != null) details.commonNames else null
                    var firstName = if (commonNames != null) commonNames.firstOrNull() else null
                    if (firstName != null) {
                        if (firstName.length > 0) {
                            val sb = StringBuilder()
                            TextHelpers.appendUpperCase(
                                TypeUtils.charAtString(
                                    0,
                                    firstName,
                                    "null cannot be cast to non-null type java.lang.String"
                                ),
                                Locale.ROOT,
                                "toUpperCase(...)",
                                sb
                            )
                            firstName = TextHelpers.appendSubstring(firstName, 1, "substring(...)", sb)
                        }
                        displayName = firstName?.trim()
                    } else {
                        displayName = null
                    }
                }
                // A missing name sets empty text, so a recycled row never keeps an earlier
                // disease's name.
                secondary.text = displayName ?: ""
                val quaternary = item.quaternary as TextView
                val details2 = commonDisease.details
                // The scientific name gets the same first-letter capitalization and trimming. If
                // details or the name are absent, it shows as empty text.
                var scientificNameText: String? = null
                if (details2 != null) {
                    var scientificName = details2.scientificName
                    if (scientificName != null) {
                        if (scientificName.length > 0) {
                            val sb2 = StringBuilder()
                            TextHelpers.appendUpperCase(
                                TypeUtils.charAtString(
                                    0,
                                    scientificName,
                                    "null cannot be cast to non-null type java.lang.String"
                                ),
                                Locale.ROOT,
                                "toUpperCase(...)",
                                sb2
                            )
                            scientificName = TextHelpers.appendSubstring(scientificName, 1, "substring(...)", sb2)
                        }
                        scientificNameText = scientificName?.trim()
                    }
                }
                quaternary.text = scientificNameText ?: ""
                val tertiary = item.tertiary as ImageView
                val similarImages = commonDisease.similarImages
                var imageUrl: String? = null
                if (similarImages != null) {
                    val image = similarImages.firstOrNull()
                    if (image != null) {
                        imageUrl = image.urlSmall
                    }
                }
                // Only the first similar image's small URL is used. With no image, the request is
                // still made with an empty string.
                val url = imageUrl ?: ""
                val imageLoader = a_2.a(tertiary.context)
                val requestBuilder = h_2(tertiary.context)
                requestBuilder.c = url
                requestBuilder.d(tertiary)
                requestBuilder.c(
                    MultiPurposeCallback(
                        diseaseViewHolder,
                        commonDisease,
                        18,
                        false
                    )
                )
                imageLoader.b(requestBuilder.a())
            }
        }
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = DiffCallback(7)
    }
}
