/*
 * Lists the plants of one site, with the site's name and a plant count, and opens a plant's
 * details on tap. setupViews gives the navigation argument to SiteDetailViewModel and asks it to
 * load. setupListeners then pushes the view model's plants and site info into the adapter and the
 * texts each time they change. The sort button only calls the view model, so any visible change
 * must come through those observers.
 */
package com.nordevio.plant_identifier_diagnosis.ui.my_plant.site.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.plant.reminder.LocalRepository
import app.plants.PLANT_ID
import app.plants.openScreen
import app.ui.base.BaseBindingFragment
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.common.widget.recyclerview.CollectionView
import com.nordevio.plant_identifier_diagnosis.ui.my_plant_details.MiriLinFragment
import databinding.FragmentSiteDetailBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import sitedetail.SiteDetailAdapter
import sitedetail.SiteDetailFragmentArgs
import viewmodel.SiteDetailViewModel

class SiteDetailFragment : BaseBindingFragment<FragmentSiteDetailBinding>() {
    private val navArgs by navArgs<SiteDetailFragmentArgs>()

    val viewModel: SiteDetailViewModel by viewModel()

    private val adapter by lazy { SiteDetailAdapter() }

    private val siteRepository: LocalRepository by inject()

    override fun createBinding(
        inflater: LayoutInflater,
        group: ViewGroup?
    ): FragmentSiteDetailBinding {
        val view = inflater.inflate(R.layout.fragment_site_detail, group, false)
        // id tracks the view being looked up, so the exception names the first one missing. Each
        // lookup is cast to the widget type it is expected to be.
        var id = R.id.collection_site_detail
        val collection = ViewBindings.findChildViewById<View>(view, R.id.collection_site_detail) as CollectionView?
        if (collection != null) {
            id = R.id.image_manage_site_back
            val back = ViewBindings.findChildViewById<View>(view, R.id.image_manage_site_back) as AppCompatImageView?
            if (back != null) {
                id = R.id.image_site_detail_sort
                val sort = ViewBindings.findChildViewById<View>(view, R.id.image_site_detail_sort) as AppCompatImageView?
                if (sort != null) {
                    id = R.id.text_site_detail_count
                    val count = ViewBindings.findChildViewById<View>(view, R.id.text_site_detail_count) as AppCompatTextView?
                    if (count != null) {
                        id = R.id.text_site_detail_site_name
                        val siteName = ViewBindings.findChildViewById<View>(view, R.id.text_site_detail_site_name) as AppCompatTextView?
                        if (siteName != null) {
                            // Reached only when all five views exist. The root must be a
                            // LinearLayoutCompat or the cast throws.
                            return FragmentSiteDetailBinding(
                                view as LinearLayoutCompat,
                                collection,
                                back,
                                sort,
                                count,
                                siteName
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        super.setupViews()
        // The site is set before load is called, so loading sees this screen's argument.
        viewModel.site = navArgs.site
        viewModel.load()
        // A plant opens its details.
        adapter.onItemClick = { plant ->
            openScreen(this, MiriLinFragment().apply { arguments = bundleOf(PLANT_ID to plant._id.toHexString()) })
        }
        binding.collectionSiteDetail.adapter = adapter
        binding.imageManageSiteBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // The click only asks the view model to sort; nothing on screen changes here directly.
        binding.imageSiteDetailSort.setOnClickListener {
            viewModel.sort()
        }
    }

    override fun setupListeners() {
        with(viewModel) {
            // The observers are tied to the view lifecycle, so they stop when the view is
            // destroyed and are added again for the next view.
            plants.observe(viewLifecycleOwner) {
                adapter.submitList(it)
                // it.size is passed twice: once to pick the plural form and once as the number
                // shown. So 1 gives the singular text with 1, and 3 gives the plural text with 3.
                binding.textSiteDetailCount.text = resources.getQuantityString(R.plurals.my_plants_plant_count, it.size, it.size)
            }
            siteInfo.observe(viewLifecycleOwner) {
                binding.textSiteDetailSiteName.text = it.siteName
            }
        }
    }
}
