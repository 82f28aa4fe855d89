/*
 * Serves several unrelated click targets from one listener class. It picks the behaviour by index
 * and casts owner and values to the types that branch expects. Index 0 starts a diagnosis from a
 * result screen, 1 opens the cover photo in the viewer, 2 hands values to its owner, 3 steps
 * through the onboarding pages and ends onboarding on the last one, and any other index reports a
 * disease item to its adapter. The casts run at click time, so pairing an index with the wrong
 * owner or values throws ClassCastException only when the view is tapped.
 */
package app.diagnosis.ui

import android.os.Bundle
import android.view.View

import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease
import com.nordevio.plant_identifier_diagnosis.ui.identify_result.DetailResultFragment
import com.nordevio.plant_identifier_diagnosis.ui.onboarding.OnboardingFragment

import databinding.FragmentOnboardingBinding
import app.disease.list.DiseaseAdapter
import app.helpers.AppUtils

import kotlin.jvm.internal.Ref

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class MultiClickListener(
    val index: Int,
    val owner: kotlin.Any,
    val values: kotlin.Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                // A Ref.BooleanRef is a shared mutable box, so element is read at click time and
                // reflects any change made after the listener was built.
                val v = values as Ref.BooleanRef
                val that = owner as DetailResultFragment
                that.logEvent("result_click_diagnose", hashMapOf(Pair("is_healthy", v.element.toString())))
                // The manager's busy flag goes to the ad helper, and DetailResultRunnable with
                // code 2 carries on afterwards.
                AppUtils.showInterstitialOrRun(that, "full_back_to_camera", that.subscriptionManager.busy, DetailResultRunnable(that, 2))
            }

            1 -> {
                val that = owner as DetailResultFragment
                that.logEvent("result_click_image_cover", null)
                // The single URL is wrapped in a one-element list so the viewer gets the same JSON
                // array format the gallery sends, and index 0 selects it.
                val photoUrl = Json.encodeToString(ListSerializer(String.serializer()), listOf(values as String))
                val bundle = Bundle()
                bundle.putString("photo_url_list", photoUrl)
                bundle.putInt("selected_index", 0)
                AppUtils.navigateWithBundle(that, R.id.photo_library, bundle)
            }

            2 -> {
                val that = owner as com.ironsource.sdk.k.e_2
                val v = values as com.ironsource.sdk.k.e_2.b_2
                // Nothing happens when the owner's a is null.
                that.a?.a(v)
            }

            3 -> {
                val that = owner as FragmentOnboardingBinding
                val fragment = values as OnboardingFragment
                // The current page picks the step: page 0 moves to 1, page 1 moves to 2, and any
                // other page completes onboarding.
                when (that.videoViewPager.currentItem) {
                    0 -> {
                        AppUtils.logEvent(fragment, "ob1_click_continue", null)
                        fragment.userNavigated = true
                        that.videoViewPager.setCurrentItem(1, false)
                    }

                    1 -> {
                        AppUtils.logEvent(fragment, "ob2_click_continue", null)
                        fragment.userNavigated = true
                        that.videoViewPager.setCurrentItem(2, false)
                    }

                    else -> {
                        AppUtils.logEvent(fragment, "ob3_click_continue", null)

                        // commit writes synchronously, so the shown flag is stored before
                        // navigation leaves onboarding.
                        fragment.preferences.sharedPreferences.edit().putBoolean("IS_ONBOARD_SHOWN", true).commit()
                        // A missing config gives null and, like false, goes straight to main; only
                        // an explicit true shows the paywall.
                        if (fragment.subscriptionManager.getConfigFlag("ftus") != true) {
                            // The inclusive pop up to onboard removes onboarding from the back
                            // stack, so back from main does not return to it.
                            fragment.findNavController().navigate(
                                R.id.main,
                                null,
                                NavOptions.Builder().setPopUpTo(R.id.onboard, true).build(),
                            )
                        } else {
                            // These flags are set before navigating so the paywall can read them: it came
                            // from onboarding (hasPendingScan), on the first launch (isPremium, which
                            // makes it pop onboard too), for the "ftus" entry (query).
                            fragment.mainViewModel.also {
                                it.hasPendingScan = true
                                it.isPremium = true
                                it.query = "ftus"
                                it.isOffline = false
                            }

                            val startingPoint = fragment.subscriptionManager.paywallLayoutId("ftus")
                            fragment.findNavController().navigate(
                                startingPoint,
                                null,
                                NavOptions.Builder()
                                    .setPopUpTo(R.id.onboard, false)
                                    .setEnterAnim(R.anim.slide_in_right)
                                    .setExitAnim(R.anim.slide_out_left)
                                    .setPopEnterAnim(R.anim.slide_in_left)
                                    .setPopExitAnim(R.anim.slide_out_right)
                                    .build(),
                            )
                        }
                    }
                }
            }

            else -> {
                // Every index not matched above, including negative ones, lands here and expects a
                // DiseaseAdapter owner.
                val that = owner as DiseaseAdapter
                val disease: CommonDisease = values as CommonDisease
                that.onItemClick.invoke(disease)
            }
        }
    }
}
