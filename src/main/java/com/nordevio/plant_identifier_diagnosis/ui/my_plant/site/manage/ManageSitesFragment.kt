package com.nordevio.plant_identifier_diagnosis.ui.my_plant.site.manage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding
import base.BaseFragment
import com.facebook.applinks.b_2
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.common.widget.recyclerview.CollectionView
import databinding.FragmentManageSitesBinding
import managesites.ManageSitesAdapter
import managesites.ManageSitesViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import toolbar.ToolbarConfig

/**
 * Shows the site list with count, sort, create and back controls.
 */
class ManageSitesFragment : BaseFragment<FragmentManageSitesBinding>() {

    val viewModel: ManageSitesViewModel by viewModel()

    private val adapter by lazy { ManageSitesAdapter() }

    override fun createViewBinding(
        inflater: LayoutInflater,
        group: ViewGroup?
    ): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_manage_sites, group, false)
        // id tracks the view being checked, so the exception below reports the first one that came
        // back null.
        var id = R.id.collection_manage_sites
        val collection = b_2.j(R.id.collection_manage_sites, view) as CollectionView?
        if (collection != null) {
            id = R.id.image_manage_site_back
            val back = b_2.j(R.id.image_manage_site_back, view) as AppCompatImageView?
            if (back != null) {
                id = R.id.image_manage_sites_sort
                val sort = b_2.j(R.id.image_manage_sites_sort, view) as AppCompatImageView?
                if (sort != null) {
                    id = R.id.text_manage_sites_count
                    val count = b_2.j(R.id.text_manage_sites_count, view) as AppCompatTextView?
                    if (count != null) {
                        id = R.id.text_manage_sites_create
                        val create = b_2.j(R.id.text_manage_sites_create, view) as AppCompatTextView?
                        if (create != null) {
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
        // Reached only when a required view came back null. The message names that view's
        // resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Keeps the base toolbar settings and changes only the colour resource, to white.
     */
    override fun getToolbarConfig(): ToolbarConfig = super.getToolbarConfig().apply {
        colorRes = R.color.white
    }

    override fun onViewCreated() {
        super.onViewCreated()
        adapter.onItemClick = { }
        // The adapter is lazy, so one instance per fragment is reattached on each view creation.
        binding!!.collectionManageSites.adapter = adapter
        binding!!.imageManageSiteBack.setOnClickListener { }
        // Tapping sort runs load() again.
        binding!!.imageManageSitesSort.setOnClickListener {
            viewModel.load()
        }
        binding!!.textManageSitesCreate.setOnClickListener { }
        // The first load starts only after the adapter and click listeners are in place.
        viewModel.load()
    }

    override fun observeViewModel() {
        // Errors and results are delivered through separate callbacks.
        viewModel.sites.observe(error = {
        }, all = {
        })
    }
}
