/*
 * Lists the languages the app can use and lets the user pick one. setupViews sets the status bar
 * color and wires the adapter and back button. It also passes each pick to the view model and
 * starts loading the list with the current app language code. setupListeners submits the loaded
 * list to the collection on success.
 */
package com.nordevio.plant_identifier_diagnosis.ui.more.language

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.ui.base.BaseBindingFragment
import chooselanguage.ChooseLanguageViewModel
import chooselanguage.LanguageAdapter
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.common.widget.recyclerview.CollectionView
import com.nordevio.plant_identifier_diagnosis.ui.widget.actionbar.ActionBarView
import databinding.FragmentChooseLanguageBinding
import kotlinx.coroutines.launch
import more.observeState
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChooseLanguageFragment : BaseBindingFragment<FragmentChooseLanguageBinding>() {
    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentChooseLanguageBinding {
        val view = inflater.inflate(R.layout.fragment_choose_language, container, false)
        // Binds the layout's views; the id of the first missing one is reported
        var missingId = R.id.action_bar_choose_language
        val actionBar = ViewBindings.findChildViewById<ActionBarView>(view, R.id.action_bar_choose_language)
        if (actionBar != null) {
            missingId = R.id.collection_choose_language
            val collection = ViewBindings.findChildViewById<CollectionView>(view, R.id.collection_choose_language)
            if (collection != null) {
                // The layout root must be a LinearLayoutCompat for this cast.
                return FragmentChooseLanguageBinding(view as LinearLayoutCompat, actionBar, collection)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    val viewModel: ChooseLanguageViewModel by viewModel()
    val adapter by lazy { LanguageAdapter() }

    fun applyScreenConfig() {
        // Does nothing without an activity; requireContext throws if the fragment is not attached.
        activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.background_general)
    }

    override fun setupViews() {
        super.setupViews()
        applyScreenConfig()
        _binding!!.collectionChooseLanguage.adapter = adapter
        _binding!!.actionBarChooseLanguage.imageLeft.setOnClickListener { findNavController().popBackStack() }

        // Replaced on each setupViews call.
        adapter.onItemClick = { language -> viewModel.selectLanguage(language) }

        val languageViewModel = viewModel
        // Captured before launching, so the load receives whatever context existed at this moment,
        // possibly null.
        val currentContext = context
        // The app locale list is empty when the app follows the system language, so get(0) and
        // currentLanguage are both null; for "en-US" currentLanguage is "en".
        val locale = AppCompatDelegate.getApplicationLocales().get(0)
        val currentLanguage = locale?.language
        languageViewModel.viewModelScope.launch {
            languageViewModel.loadLanguages(currentContext, currentLanguage)
        }
    }

    override fun setupListeners() {
        observeState(
            viewModel.languages,
            onSuccess = { languages -> _binding?.collectionChooseLanguage?.submitList(languages, true) }
        )
    }
}
