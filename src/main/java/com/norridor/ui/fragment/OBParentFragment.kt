/*
 * Picks the first onboarding screen and navigates to it once views are set up. startDestination
 * reads the enable config, and setupViews passes this fragment's own navigation arguments to the
 * destination as its bundle.
 */
package com.norridor.ui.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.base.BaseBindingFragment
import com.nordevio.plant.identifier.diagnosis.R
import app.helpers.AppUtils
import databinding.FragmentOBParentBinding
import obparent.OBParentFragmentArgs
import obparent.StartScreen

class OBParentFragment : BaseBindingFragment<FragmentOBParentBinding>() {

    val args by navArgs<OBParentFragmentArgs>()

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentOBParentBinding {
        // The layout is inflated with the fragment's own layoutInflater and no parent, so the
        // inflater and parent passed in go unused; a root that is not a ConstraintLayout makes the
        // cast throw.
        val view = layoutInflater.inflate(R.layout.fragment_ob_parent, null, false)
            ?: throw NullPointerException("rootView")
        return FragmentOBParentBinding(view as ConstraintLayout)
    }

    override fun setupViews() {
        // startDestination reloads the config on each call, so it can run twice here; with
        // NO_CONFIG neither branch navigates and this fragment stays shown.
        if (
            startDestination() == StartScreen.LANGUAGE
        ) {
            findNavController().navigate(R.id.languageFragment, args.toBundle(), null)
        } else if (startDestination() == StartScreen.ONBOARDING) {
            findNavController().navigate(R.id.onboardingFragment, args.toBundle(), null)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    companion object {

        // The language screen wins over onboarding when both are enabled.
        @JvmStatic
        fun startDestination(): StartScreen {
            val config = AppUtils.loadEnableConfig()
            return when {
                config.language == true -> StartScreen.LANGUAGE
                config.onboarding == true -> StartScreen.ONBOARDING
                else -> StartScreen.NO_CONFIG
            }
        }
    }
}
