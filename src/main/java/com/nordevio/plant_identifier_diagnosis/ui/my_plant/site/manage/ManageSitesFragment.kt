/*
 * Shows the list of sites with a count and opens a site's plant list on tap. The tapped site's id
 * goes as a hex string into SiteDetailFragmentArgs, which SiteDetailFragment reads through
 * navArgs. setupViews wires the adapter and buttons and then loads. setupListeners applies each
 * successful Result from ManageSitesViewModel to the list and the count; a failed Result changes
 * nothing on screen.
 */
package com.nordevio.plant_identifier_diagnosis.ui.my_plant.site.manage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBindings
import app.plants.openScreen
import app.ui.base.BaseBindingFragment
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.common.widget.recyclerview.CollectionView
import com.nordevio.plant_identifier_diagnosis.ui.my_plant.site.detail.SiteDetailFragment
import databinding.FragmentManageSitesBinding
import managesites.ManageSitesAdapter
import managesites.ManageSitesViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import sitedetail.SiteDetailFragmentArgs

class ManageSitesFragment : BaseBindingFragment<FragmentManageSitesBinding>() {

    val viewModel: ManageSitesViewModel by viewModel()

    private val adapter by lazy { ManageSitesAdapter() }

    override fun createBinding(
        inflater: LayoutInflater,
        group: ViewGroup?
    ): FragmentManageSitesBinding {
        val view = inflater.inflate(R.layout.fragment_manage_sites, group, false)
        // id names the first missing view for the exception, and each lookup is cast to its
        // expected widget type.
        var id = R.id.collection_manage_sites
        val collection = ViewBindings.findChildViewById<View>(view, R.id.collection_manage_sites) as CollectionView?
        if (collection != null) {
            id = R.id.image_manage_site_back
            val back = ViewBindings.findChildViewById<View>(view, R.id.image_manage_site_back) as AppCompatImageView?
            if (back != null) {
                id = R.id.image_manage_sites_sort
                val sort = ViewBindings.findChildViewById<View>(view, R.id.image_manage_sites_sort) as AppCompatImageView?
                if (sort != null) {
                    id = R.id.text_manage_sites_count
                    val count = ViewBindings.findChildViewById<View>(view, R.id.text_manage_sites_count) as AppCompatTextView?
                    if (count != null) {
                        id = R.id.text_manage_sites_create
                        val create = ViewBindings.findChildViewById<View>(view, R.id.text_manage_sites_create) as AppCompatTextView?
                        if (create != null) {
                            // Reached only when all five views exist. The root must be a
                            // LinearLayoutCompat or the cast throws.
                            return FragmentManageSitesBinding(
                                view as LinearLayoutCompat,
                                collection,
                                back,
                                sort,
                                count,
                                create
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
        // A site opens its plants.
        adapter.onItemClick = { site ->
            openScreen(this, SiteDetailFragment().apply { arguments = SiteDetailFragmentArgs(site._id.toHexString()).toBundle() })
        }
        binding.collectionManageSites.adapter = adapter
        binding.imageManageSiteBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        // The sort button runs load again, and its outcome reaches the screen through the sites
        // observer.
        binding.imageManageSitesSort.setOnClickListener {
            viewModel.load()
        }
        binding.textManageSitesCreate.setOnClickListener { }
        // Loading starts last, after the adapter and its click handler are in place.
        viewModel.load()
    }

    override fun setupListeners() {
        // Each emission is a Result, and only a success replaces the adapter list and the count
        // text. it.size both picks the plural form and supplies the number shown, so 2 sites gives
        // the plural text with 2.
        viewModel.sites.observe(viewLifecycleOwner) { result -> result.onFailure {
        }.onSuccess {
            adapter.submitList(it)
            binding.textManageSitesCount.text = resources.getQuantityString(R.plurals.my_plants_site_count, it.size, it.size)
        } }
    }
}
