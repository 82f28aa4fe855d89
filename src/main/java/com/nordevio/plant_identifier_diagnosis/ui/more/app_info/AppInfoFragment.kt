/*
 * Shows the app's name and a version line on a screen with a back button. createBinding inflates
 * the layout, checks seven child views in a fixed order and fails on the first one it cannot find.
 * setupViews then logs the screen view, wires the back button to the navigation controller and
 * fills both texts from string resources.
 */
package com.nordevio.plant_identifier_diagnosis.ui.more.app_info

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.ui.base.BaseBindingFragment
import com.nordevio.plant.identifier.diagnosis.R
import app.helpers.AppUtils
import viewbinding.AppInfoBinding

class AppInfoFragment : BaseBindingFragment<AppInfoBinding>() {

    // Inflates the layout and checks that every required child view is present.
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): AppInfoBinding {
        // Passing false keeps the inflated view unattached, so the group only supplies layout
        // parameters for the root.
        val view = inflater.inflate(R.layout.fragment_app_info, group, false)
        // id always holds the view checked last, so the first null lookup falls through to the
        // throw with that id; for example, if app_name_text is absent, id is left at
        // R.id.app_name_text.
        var id = R.id.app_icon
        // The icon, info area, made area and title bar are only tested for presence and are not
        // passed to the binding.
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.app_icon) != null) {
            id = R.id.app_info_area
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.app_info_area) != null) {
                id = R.id.app_name_text
                val appNameText = ViewBindings.findChildViewById<TextView>(view, R.id.app_name_text)
                if (appNameText != null) {
                    id = R.id.app_version_text
                    val appVersionText = ViewBindings.findChildViewById<TextView>(view, R.id.app_version_text)
                    if (appVersionText != null) {
                        id = R.id.back_btn
                        val backBtn = ViewBindings.findChildViewById<ImageView>(view, R.id.back_btn)
                        if (backBtn != null) {
                            id = R.id.made_area
                            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.made_area) != null) {
                                id = R.id.title_bar
                                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.title_bar) != null) {
                                    return AppInfoBinding(view as ConstraintLayout, appNameText, appVersionText, backBtn)
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry form of the id, and that full name
        // is what the message shows.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        AppUtils.logScreenView(this, "AppInfoFragment")
        binding.apply {
            backButton.setOnClickListener {
                findNavController().navigateUp()
            }

            appName.text = getString(R.string.app_name)
            // The version line is the version string resource followed by the fixed text 0.4, with
            // no separator added.
            appVersion.text = getString(R.string.version) + "0.4"
        }
    }
}
