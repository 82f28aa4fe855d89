package com.nordevio.plant_identifier_diagnosis.ui.my_plant.site.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding
import b.b.a.a.d.h.f_2
import base.BaseFragment
import com.facebook.applinks.b_2
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.common.widget.recyclerview.CollectionView
import databinding.FragmentSiteDetailBinding
import factory.SiteDetailFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import repository.SiteRepository
import sitedetail.SiteDetailAdapter
import sitedetail.SiteDetailFragmentArgs
import toolbar.ToolbarConfig
import viewmodel.SiteDetailViewModel

/**
 * Shows the plants of the site passed in the navigation arguments, with a count, a sort control
 * and a back control.
 */
class SiteDetailFragment : BaseFragment<FragmentSiteDetailBinding>() {
    /**
     * The arguments are read lazily through requireArguments(), which throws if the fragment has
     * no arguments when navArgs is first accessed.
     */
    private val navArgs by f_2(SiteDetailFragmentArgs::class) { requireArguments() }

    val viewModel: SiteDetailViewModel by viewModel()

    private val adapter by lazy { SiteDetailAdapter() }

    private val siteRepository: SiteRepository by inject()

    lateinit var factory: SiteDetailFactory

    override fun createViewBinding(
        inflater: LayoutInflater,
        group: ViewGroup?
    ): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_site_detail, group, false)
        // id tracks the view being checked, so the exception below names the first one that came
        // back null.
        var id = R.id.collection_site_detail
        val collection = b_2.j(R.id.collection_site_detail, view) as CollectionView?
        if (collection != null) {
            id = R.id.image_manage_site_back
            val back = b_2.j(R.id.image_manage_site_back, view) as AppCompatImageView?
            if (back != null) {
                id = R.id.image_site_detail_sort
                val sort = b_2.j(R.id.image_site_detail_sort, view) as AppCompatImageView?
                if (sort != null) {
                    id = R.id.text_site_detail_count
                    val count = b_2.j(R.id.text_site_detail_count, view) as AppCompatTextView?
                    if (count != null) {
                        id = R.id.text_site_detail_site_name
                        val siteName = b_2.j(R.id.text_site_detail_site_name, view) as AppCompatTextView?
                        if (siteName != null) {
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
        // The site is assigned before load() is called, so the load sees the site from the
        // arguments.
        viewModel.site = navArgs.site
        viewModel.load()
        adapter.onItemClick = { }
        // The adapter is lazy, so the same instance is reattached whenever the view is recreated.
        binding!!.collectionSiteDetail.adapter = adapter
        binding!!.imageManageSiteBack.setOnClickListener {
        }
        binding!!.imageSiteDetailSort.setOnClickListener {
        }
    }

    override fun observeViewModel() {
        // Plants and site info arrive as separate streams and are observed independently.
        with(viewModel) {
            plants.observe(all = {
            })
            siteInfo.observe(all = {
            })
        }
    }
}
