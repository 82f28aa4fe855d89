package com.nordevio.plant_identifier_diagnosis.ui.more.faq.faq_list

import adapter.FaqListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.core2.IdentifyController
import base.BindingFragment
import com.nordevio.plant.identifier.diagnosis.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewbinding.FaqListBinding

class FaqListFragment : BindingFragment<FaqListBinding>() {
    /**
     * Koin's viewModel() scopes this model to the fragment, while inject() below resolves its
     * definition directly from Koin.
     */
    private val viewModel: FaqListViewModel by viewModel()
    private val sharedViewModel: IdentifyController by inject()

    // Inflates the layout and checks that the list view is present.
    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_faq_list, group, false)
        // The list is the only view this layout requires. If it is absent, the exception names it
        // by resource name.
        val faqList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.faq_list)
        if (faqList == null) {
            val resourceName = view.resources.getResourceName(R.id.faq_list)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return FaqListBinding(view as ConstraintLayout, faqList)
    }

    override fun onBindingReady() {
        // A tap keeps the tapped FAQ as the shared FAQ that the answer screen reads, then navigates
        // to the answer screen and passes the FAQ and its name as the two destination arguments.
        val adapter = FaqListAdapter(
            dispatcher = { faq ->
                // 前往細節畫面
                sharedViewModel.faq = faq
                findNavController()
                    .navigate(
                        FaqListFragmentDirections
                            .actionFaqListFragmentToFaqAnswerFragment(faq, faq.name)
                    )
            }
        )
        binding.apply {
            // The adapter is attached before collection starts, so the first emitted list already
            // has a target.
            recycler.adapter = adapter

            viewLifecycleOwner.lifecycleScope.launch {
                // collectLatest drops work on an older emission when a newer list arrives.
                // submitList then diffs it against the current list.
                viewModel.data.collectLatest { list ->
                    adapter.submitList(list)
                }
            }
        }
    }
}
