package com.nordevio.plant_identifier_diagnosis.ui.identify_result

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.c1_2
import androidx.viewpager2.widget.ViewPager2
import adapters.PhotoPagerAdapter
import base.BindingFragment
import com.nordevio.plant.identifier.diagnosis.R
import app.helpers.AppUtils
import app.plantlist.ClickHandler
import results.PageChangeCallback
import app.diagnosis.ui.PhotoLibraryArgs
import results.PhotoLibraryProvider
import app.iap.DeferredTask
import viewbinding.FragmentPhotoLibraryBinding

/**
 * Full-screen pager over a JSON list of photo strings, opened at initialPosition.
 */
class PhotoLibraryFragment : BindingFragment<FragmentPhotoLibraryBinding>() {

    val viewModel = t5.c_2(PhotoLibraryArgs::class, c1_2(this, 12))

    val photoListJson by lazy(PhotoLibraryProvider(this, 0))

    val initialPosition by lazy(PhotoLibraryProvider(this, 1))

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPhotoLibraryBinding {
        val view = inflater.inflate(R.layout.fragment_photo_library, container, false)
        var missingId = R.id.close_btn
        val closeBtn = n0.e_2.d(R.id.close_btn, view) as ImageView?
        if (closeBtn != null) {
            missingId = R.id.photo_viewpager
            val pager = n0.e_2.d(R.id.photo_viewpager, view) as ViewPager2?
            if (pager != null) {
                missingId = R.id.select_order_text
                val selectOrderText = n0.e_2.d(R.id.select_order_text, view) as TextView?
                if (selectOrderText != null) {
                    return FragmentPhotoLibraryBinding(view as ConstraintLayout, closeBtn, pager, selectOrderText)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        AppUtils.logScreenView(this, "PhotoLibraryFragment")

        // Close button
        binding.closeBtn.setOnClickListener(ClickHandler(this, 11))

        // An empty string skips parsing entirely.
        if ((photoListJson as String).isNotEmpty()) {
            // A parse error or a value that is not a JSON list ends here, leaving the pager
            // without photos and the counter as laid out.
            try {
                val photoList =
                    qr.c_2.d.b(photoListJson as String, pr.c_2(pr.n1_2.a, 0)) as List<String>
                showPhotos(photoList)
            } catch (e: Exception) {
                // A malformed photo list is ignored
            }
        }
    }

    fun showPhotos(photos: List<String>) {
        val total = photos.size
        // initialPosition is zero-based while the text is one-based: position 2 of 5 photos shows
        // "3 / 5".
        updatePositionText((initialPosition as Number).toInt() + 1, total)

        binding.pager.registerOnPageChangeCallback(
            PageChangeCallback(this, photos, 0)
        )

        val adapter = PhotoPagerAdapter(photos, binding.pager)
        binding.pager.adapter = adapter
        adapter.f(photos)

        // With clipping off, neighbouring pages can draw into the pager's padding instead of being
        // cut at its edge.
        binding.pager.clipToPadding = false
        binding.pager.clipChildren = false

        // Posted so DeferredTask 9 runs on a later main-thread pass, after the adapter set above
        // has been applied.
        binding.pager.post(DeferredTask(this, 9))
    }

    fun updatePositionText(position: Int, total: Int) {
        binding.selectOrderText.text = "$position / $total"
    }

}
