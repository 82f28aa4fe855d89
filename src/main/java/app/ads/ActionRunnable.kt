/*
 * Decides where the splash screen goes next and navigates there: onboarding if it has not been
 * shown, a paywall when the remote "as" flag is on and the constructor flag is false, and
 * otherwise the main screen. The opcode is ignored, because the when has only an else branch.
 * target must be a SplashFragment, or the cast throws ClassCastException.
 */
package app.ads

import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.splash.SplashFragment
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import errors.reportException

class ActionRunnable( val opcode: Int, val target: Any?, val flag: Boolean ): Runnable {


    override fun run() {
        when( opcode){
            else->{
                val e  = target as  SplashFragment
                // startTime is stamped only on the first run, so later runs keep measuring from
                // that first moment.
                if (e.splashViewModel.startTime == 0L) {
                    e.splashViewModel.startTime = System.currentTimeMillis()
                }
                try {

                    // A missing key reads as false, so a fresh install goes to onboarding.
                    val shown = e.tokenStore.preferences.sharedPreferences.getBoolean("IS_ONBOARD_SHOWN", false)
                    if (!shown)
                    // Every navigation here pops up to splash inclusively, so pressing Back on the
                    // new screen does not return to the splash.
                    Navigation.findNavController(e.requireActivity(), R.id.nav_host_fragment).navigate(
                        R.id.onboard,
                        null,
                        NavOptions.Builder().setPopUpTo(R.id.splash, true)
                            .setEnterAnim(R.anim.slide_in_right).setExitAnim(R.anim.slide_out_left)
                            .setPopEnterAnim(R.anim.slide_in_left).setPopExitAnim(R.anim.slide_out_right).build()
                    )
                    else {

                        val info = e.subscriptionManager.getConfigFlag("as")
                        // Only an exact true from the config passes; null or false, or a
                        // constructor flag of true, lead to main. Before the paywall opens, the
                        // view model records a pending scan with query "as" and clears both
                        // premium and offline.
                        if (!flag && info == true) {
                            e.splashViewModel.hasPendingScan = true
                            e.splashViewModel.query = "as"
                            e.splashViewModel.isPremium = false
                            e.splashViewModel.isOffline = false
                            Navigation.findNavController(e.requireActivity(), R.id.nav_host_fragment).navigate(
                                e.subscriptionManager.paywallLayoutId(
                                    "as"
                                ),
                                null,
                                NavOptions.Builder().setPopUpTo(R.id.splash, true)
                                    .setEnterAnim(R.anim.slide_in_right).setExitAnim(R.anim.slide_out_left)
                                    .setPopEnterAnim(R.anim.slide_in_left).setPopExitAnim(R.anim.slide_out_right).build()
                            )
                        } else {

                            Navigation.findNavController(e.requireActivity(), R.id.nav_host_fragment).navigate(
                                R.id.main,
                                null,
                                NavOptions.Builder().setPopUpTo(R.id.splash, true)
                                    .setEnterAnim(R.anim.slide_in_right).setExitAnim(R.anim.slide_out_left)
                                    .setPopEnterAnim(R.anim.slide_in_left).setPopExitAnim(R.anim.slide_out_right).build()
                            )
                        }
                    }
                } catch (e1: IllegalStateException) {
                    // requireActivity throws IllegalStateException when the fragment is not
                    // attached; that failure is reported and no navigation happens.
                    e1.reportException()
                }

            }
        }

    }
}
