/*
 * Shows a list of photo URLs in a ViewPager2, starting at a given index, with a "current / total"
 * counter and a close button that pops the back stack. PhotoLibraryProvider supplies the list as a
 * JSON string and the start index. setupViews decodes the list and hands it to showPhotos, which
 * sets the counter, page callback and adapter, and then posts the jump to the start page.
 */
package com.nordevio.plant_identifier_diagnosis.ui.identify_result

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import adapters.PhotoPagerAdapter
import app.ui.base.BaseBindingFragment
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import com.nordevio.plant.identifier.diagnosis.R
import app.helpers.AppUtils
import results.PageChangeCallback
import app.diagnosis.ui.PhotoLibraryArgs
import results.PhotoLibraryProvider
import viewbinding.FragmentPhotoLibraryBinding

class PhotoLibraryFragment : BaseBindingFragment<FragmentPhotoLibraryBinding>() {

    val args = navArgs<PhotoLibraryArgs>()

    /**
     * Expected to be a JSON array of strings. An empty value skips the pager setup entirely.
     */
    val photoListJson by lazy(PhotoLibraryProvider(this, 0))

    /**
     * A zero-based page index. The counter displays it plus one.
     */
    val initialPosition by lazy(PhotoLibraryProvider(this, 1))

    /**
     * Same pattern as the other binding builders: missingId follows the check in progress, so the
     * error names the first absent view.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPhotoLibraryBinding {
        val view = inflater.inflate(R.layout.fragment_photo_library, container, false)
        var missingId = R.id.close_btn
        val closeBtn = ViewBindings.findChildViewById<ImageView>(view, R.id.close_btn)
        if (closeBtn != null) {
            missingId = R.id.photo_viewpager
            val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.photo_viewpager)
            if (pager != null) {
                missingId = R.id.select_order_text
                val selectOrderText = ViewBindings.findChildViewById<TextView>(view, R.id.select_order_text)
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
        binding.closeBtn.setOnClickListener { findNavController().popBackStack() }

        // When the string is empty, the pager gets no adapter and the counter keeps its layout
        // text.
        if ((photoListJson as String).isNotEmpty()) {
            // The try also wraps showPhotos, so an exception thrown while setting up the pager is
            // swallowed as well, not just decoding errors.
            try {
                val photoList =
                    Json.decodeFromString(ListSerializer(String.serializer()), photoListJson as String)
                showPhotos(photoList)
            } catch (e: Exception) {
                // A malformed photo list is ignored
            }
        }
    }

    /**
     * Example: initialPosition 2 with 5 photos shows "3 / 5" at once, before the posted page
     * change runs.
     */
    fun showPhotos(photos: List<String>) {
        val total = photos.size
        updatePositionText((initialPosition as Number).toInt() + 1, total)

        // The callback receives the same list, which lets it update the counter as pages change.
        binding.pager.registerOnPageChangeCallback(
            PageChangeCallback(this, photos, 0)
        )

        // The list goes to the adapter both in its constructor and through submitList.
        val adapter = PhotoPagerAdapter(photos, binding.pager)
        binding.pager.adapter = adapter
        adapter.submitList(photos)

        // Turning off clipping lets neighbouring pages draw into the pager's padding instead of
        // being cut at its edges.
        binding.pager.clipToPadding = false
        binding.pager.clipChildren = false

        // Posted so the pager moves to the opening photo on a later main-thread pass, after the
        // adapter set above has been applied.
        binding.pager.post { _binding?.pager?.setCurrentItem((initialPosition as Number).toInt()) }
    }

    /**
     * Shows the values as given, with no check against total. Callers pass one-based positions.
     */
    fun updatePositionText(position: Int, total: Int) {
        binding.selectOrderText.text = "$position / $total"
    }

}
