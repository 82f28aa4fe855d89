package app.ads

import camera.CameraControlState
import cameraerrors.ControlInactiveException
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.splash.SplashFragment
import futures.ResultCompleter
import navigation.NavigationOptions
import tokens.TokenState

/**
 * Runnable driven by opcode, target and flag; target is cast to a different type in each case.
 */
class ActionRunnable( val opcode: Int, val target: Any?, val flag: Boolean ): Runnable {


    override fun run() {
        when( opcode){
           0->{
               val e = target as BottomSheetWrapper
               e.enabled = flag
               // refresh runs only after enabling, and only when state is 2.
               if (e.enabled && (e.state == 2)) {
                   e.refresh( false)
               }
           }

            1->{
                com.applovin.exoplayer2.b.g.a_2.j(target as com.applovin.exoplayer2.b.g.a_2, flag)
            }

            2-> {
                val e  = target as CameraControlState
                // Nothing happens when the active state does not change.
                if (e.active != flag) {
                    e.active = flag
                    if (flag) {
                        // On activation, a deferred update is posted to the controller's executor
                        // and the pending flag is cleared, so it runs once.
                        if (e.pendingUpdate) {
                            val controller = e.owner as CameraController
                            val task = CameraTask(
                                controller,
                                0
                            )
                            controller.executor.execute(task)
                            e.pendingUpdate = false
                        }
                    } else {
                        // On deactivation, a waiting completer is failed and dropped, so its
                        // caller is not left waiting.
                        val completer = e.pendingCompleter as ResultCompleter?
                        if (completer != null) {
                            completer.fail(ControlInactiveException("The camera control has became inactive."))
                            e.pendingCompleter = null
                        }
                    }
                }
            }


            else->{
                val e  = target as  SplashFragment
                // 0 means unset, so startTime is recorded only on the first run.
                if (e.getSplashState().startTime == 0L) {
                    e.getSplashState().startTime = System.currentTimeMillis()
                }
                try {

                    // A missing key reads as false, so onboarding is shown until the flag is
                    // stored.
                    val shown = e.settings.value.storage.preferences.getBoolean("IS_ONBOARD_SHOWN", false)
                    if (!shown)
                    com.facebook.appevents.n_2.h(e.requireActivity()).navigate(
                        R.id.onboard,
                        null,
                        NavigationOptions(
                            false,
                            false,
                            R.id.splash,
                            true,
                            false,
                            R.anim.slide_in_right,
                            R.anim.slide_out_left,
                            R.anim.slide_in_left,
                            R.anim.slide_out_right
                        )
                    )
                    else {

                        val info = e.featureFlags.value.isEnabled("as")
                        // The "as" redirect needs flag false and isEnabled returning exactly true;
                        // null counts as disabled.
                        if (!flag && info == true) {
                            e.getSplashState().redirected = true
                            e.getSplashState().redirectSource = "as"
                            com.facebook.appevents.n_2.h(e.requireActivity()).navigate(
                                e.featureFlags.value.getDestination(
                                    "as"
                                ),
                                null,
                                NavigationOptions(
                                    false,
                                    false,
                                    R.id.splash,
                                    true,
                                    false,
                                    R.anim.slide_in_right,
                                    R.anim.slide_out_left,
                                    R.anim.slide_in_left,
                                    R.anim.slide_out_right
                                )
                            )
                        } else {

                            com.facebook.appevents.n_2.h(e.requireActivity()).navigate(
                                R.id.main,
                                null,
                                NavigationOptions(
                                    false,
                                    false,
                                    R.id.splash,
                                    true,
                                    false,
                                    R.anim.slide_in_right,
                                    R.anim.slide_out_left,
                                    R.anim.slide_in_left,
                                    R.anim.slide_out_right
                                )
                            )
                        }
                    }
                } catch (e1: IllegalStateException) {
                    // requireActivity throws IllegalStateException when the fragment is detached;
                    // such errors go to TokenState instead of crashing.
                    TokenState.handle(e1)
                }

            }
        }

    }
}
