package com.nordevio.plant_identifier_diagnosis.ui.more.language

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.viewModelScope
import base.BaseBindingFragment
import chooselanguage.ChooseLanguageViewModel
import chooselanguage.LanguageAdapter
import com.facebook.applinks.b_2
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.common.widget.recyclerview.CollectionView
import com.nordevio.plant_identifier_diagnosis.ui.widget.actionbar.ActionBarView
import databinding.FragmentChooseLanguageBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import screen.ScreenConfig
import viewbinding.ScreenBinding

class ChooseLanguageFragment : BaseBindingFragment<FragmentChooseLanguageBinding>() {
    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): ScreenBinding {
        val view = inflater.inflate(R.layout.fragment_choose_language, container, false)
        // Binds the layout's views; the id of the first missing one is reported
        var missingId = R.id.action_bar_choose_language
        val actionBar = b_2.j(R.id.action_bar_choose_language, view) as ActionBarView?
        if (actionBar != null) {
            // missingId is set before each lookup so the exception reports the view that was not
            // found.
            missingId = R.id.collection_choose_language
            val collection = b_2.j(R.id.collection_choose_language, view) as CollectionView?
            if (collection != null) {
                return FragmentChooseLanguageBinding(view as LinearLayoutCompat, actionBar, collection)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    val viewModel: ChooseLanguageViewModel by viewModel()
    val adapter by lazy { LanguageAdapter() }

    override fun getScreenConfig(): ScreenConfig {
        // Keeps every base setting and overrides only the status bar colour.
        val config = super.getScreenConfig()
        config.statusBarColor = R.color.background_general
        return config
    }

    override fun setUpViews() {
        super.setUpViews()
        view_binding!!.collectionChooseLanguage.adapter = adapter
        view_binding!!.actionBarChooseLanguage.imageLeft.setOnClickListener { pop(isFinish = false) }

        // A tap only informs the view model. The list is redrawn when the languages state changes.
        adapter.onItemClick = { language -> viewModel.selectLanguage(language) }

        val languageViewModel = viewModel
        val currentContext = context
        // getApplicationLocales is empty when no app locale has been set. get(0) then gives null,
        // and loadLanguages receives a null language.
        val locale = AppCompatDelegate.getApplicationLocales().get(0)
        val currentLanguage = locale?.language
        // Launched in viewModelScope, so loading belongs to the view model rather than the
        // fragment's view.
        languageViewModel.viewModelScope.launch {
            languageViewModel.loadLanguages(currentContext, currentLanguage)
        }
    }

    override fun observeData() {
        observeState(
            viewModel.languages,
            onSuccess = { languages -> view_binding?.collectionChooseLanguage?.submitList(languages, true) }
        )
    }
}
