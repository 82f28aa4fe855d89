/*
 * Routes one-argument callbacks to unrelated handlers: screens, view models, ad display, Realm
 * deletion, Koin setup and serializer descriptor building. The integer fixed at construction picks
 * the handler. Each instance pairs a target, which is the receiver the handler acts on, with a
 * kind; the single argument is the callback's payload, and both are cast to the types the chosen
 * branch expects. Several UI branches share the process-wide AdManager.instance, creating it on
 * first use. They then either show a cached native ad under a screen key or load and show one.
 * Descriptor branches change a ClassSerialDescriptorBuilder passed in, and two branches return a
 * formatted element string instead of Unit.
 */
package app.callbacks

import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.actions.ClickPlantItem
import app.actions.ExploreCategoryEvent
import app.actions.ExploreCategoryIdle
import app.actions.ExploreCategoryLoading
import app.actions.ExploreCategoryViewModel
import app.actions.SelectPlantCoroutine
import app.ads2.AdManager
import app.capturedimage.CapturedImageViewModel
import app.capturedimage.EmptyResultState
import app.di.appModule
import app.di.dataModule
import app.di.networkModule
import app.di.repositoryModule
import app.di.viewModelModule
import app.explore.plants.ClickPopularPlant
import app.explore.plants.ClosePopularPlants
import app.explore.plants.ExploreEvent
import app.explore.plants.PlantUiIdle
import app.explore.plants.PlantUiLoading
import app.explore.plants.PopularPlantsViewModel
import app.helpers.AppUtils
import app.iap.PurchaseResult
import app.iap.PurchaseViewModel
import app.iap.paywall.PaywallState
import app.iap.paywall.PaywallViewModel
import app.nativeads.NativeAdLoader
import app.onboarding2.NativeFullFragment
import app.taxonomy.Prediction
import app.tracking.logOnboardingEvent
import app.ui.ext.goBack
import app.ui.ext.logEvent
import app.ui.ext.navigateTo
import app.util2.MapBuilder
import app.views.hideView
import app.views.showView
import com.canhub.cropper.CropImageActivity
import com.norridor.data.model.LanguageSelector
import com.norridor.ui.fragment.language.LanguageFragment
import com.norridor.ui.fragment.onboarding.OnBoardingModuleFragment
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.MainApplication
import com.nordevio.plant_identifier_diagnosis.model.network.faq.Faq
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch
import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import com.nordevio.plant_identifier_diagnosis.ui.care_guides.care_guides_detail.EvviNixDetailFragment
import com.nordevio.plant_identifier_diagnosis.ui.identify_result.DetailResultFragment
import com.nordevio.plant_identifier_diagnosis.ui.identify_result.NoResultFragment
import com.nordevio.plant_identifier_diagnosis.ui.image_crop.ImageCropFragment
import com.nordevio.plant_identifier_diagnosis.ui.more.faq.faq_list.FaqListFragment
import com.nordevio.plant_identifier_diagnosis.ui.to_do.add_edit.AddEditToDoFragment
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.query
import java.time.LocalDate
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.JsonElement
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.mongodb.kbson.ObjectId

/**
 * One-argument callback that runs the action selected by [kind] on [target].
 * Most actions return [Unit]; the descriptor element actions return a String.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class LambdaDispatcher(val target: Any?, val kind: Int) : (Any?) -> Any? {
    /**
     * The casts below are unchecked against generic types, so pairing a kind with the wrong target
     * or argument fails with ClassCastException at the cast. For function-typed targets it can
     * fail only when the function is called, since only the Function1 type is checked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Kinds 0 through 28 each have a branch; any other value, including a negative one, falls
        // to the else branch that writes into an ObjectRef.
        when (kind) {
            0 -> {
                val d = arg as LocalDate
                val viewModel = (target as AddEditToDoFragment).viewModel
                // Builds a fresh state from the picked date alone rather than copying fields from
                // the previous state.
                viewModel.uiState.update { AddEditToDoUiState(d) }
            }

            1 -> {
                val s = arg as PlantForSearch
                // Wraps the tapped plant in a ClickPlantItem and passes it to the event function
                // held as the target; kind 2 handles that event type on the view model.
                val field = target as (ExploreCategoryEvent) -> Unit
                field(ClickPlantItem(s))
            }

            2 -> {
                val a = arg as ExploreCategoryEvent
                val field = target as ExploreCategoryViewModel
                // Only SelectPlantCoroutine and ClickPlantItem are handled; any other event
                // subtype does nothing here.
                when (a) {
                    is SelectPlantCoroutine -> {
                        field.uiState.update { ExploreCategoryIdle }
                    }

                    is ClickPlantItem -> {
                        // Loading is published synchronously before the coroutine starts, so the
                        // UI shows it before selectPlant runs; the launch is tied to
                        // viewModelScope and is cancelled when the view model is cleared.
                        field.uiState.update { ExploreCategoryLoading }
                        val s = a.plant
                        field.viewModelScope.launch { field.selectPlant(s) }
                    }
                }
            }

            3 -> {
                val s = arg as PlantForSearch
                // Same wrapping as kind 1, but for the popular-plants event type that kind 4
                // handles.
                val field = target as (ExploreEvent) -> Unit
                field(ClickPopularPlant(s))
            }

            4 -> {
                val a = arg as ExploreEvent
                val field = target as PopularPlantsViewModel
                when (a) {
                    is ClosePopularPlants -> {
                        field.uiState.update { PlantUiIdle }
                    }

                    is ClickPopularPlant -> {
                        // Mirrors kind 2: the loading state is published first, then selectPlant
                        // runs in viewModelScope.
                        field.uiState.update { PlantUiLoading }
                        val s = a.plant
                        field.viewModelScope.launch { field.selectPlant(s) }
                    }
                }
            }

            5 -> {
                val selected = arg as LanguageSelector
                val field = target as LanguageFragment
                val adapter = field.languageAdapter
                // indexOf uses LanguageSelector equality; if the tapped item is not in the current
                // list it yields -1 and no row in the rebuilt list is marked.
                val selectedIndex = adapter.currentList.indexOf(selected)
                // Rebuilds the rows from the configured languages, marking only the row whose
                // position matches; with four languages and a tap on the third, the flags are
                // false, false, true, false.
                val updatedList = field.onboardingConfig.languages
                    .toTypedArray()
                    .mapIndexed { index, language ->
                        LanguageSelector(language, index == selectedIndex)
                    }
                adapter.submitList(updatedList)
                // The flag is cleared before the ad call, so the "native_language" ad is requested
                // only on the first selection and not on later taps.
                if (field.isFirstLaunch) {
                    field.isFirstLaunch = false
                    val activity = field.requireActivity()
                    val container = field.binding!!.nativeAd
                    val type = field.admobTemplateType
                    // AdManager.instance is created lazily here and in kinds 6 and 7; whichever
                    // branch runs first decides which activity it is built with.
                    if (AdManager.instance == null) {
                        AdManager.instance = AdManager(activity, 5)
                    }
                    val ad = AdManager.instance!!
                    // The template type is set on the container before any ad is shown or loaded
                    // into it.
                    container.setAdmobTemplateType(type)
                    if (ad.hasNativeAd("native_language"))
                        ad.showNativeAd(
                            activity,
                            "native_language",
                            container
                        )
                    else
                        ad.loadAndShowNative(
                            activity, container, "native_language"
                        )
                }
            }

            6 -> {
                val adName = arg as String
                val field = target as NativeFullFragment
                // Only the "advertisement" argument does anything; any other name leaves the
                // fragment untouched.
                if (adName == "advertisement") {
                    field.binding!!.adLoading.container.hideView()
                    val activity = field.requireActivity()
                    if (AdManager.instance == null) {
                        AdManager.instance = AdManager(activity, 5)
                    }
                    val ad = AdManager.instance!!
                    // Set template type
                    val args = field.arguments
                    if (args != null) {
                        val templateResId = args.getInt("BUNDLE_NATIVE_RES ")
                        val container = field.binding!!.nativeAd
                        container.setAdmobTemplateType(templateResId)
                    }
                    val screenName = "native_onboard_full"

                    // A cached ad is shown at once and the loading view hidden; otherwise the
                    // loading view stays visible until the loader's callback shows the ad.
                    if (ad.hasNativeAd(screenName)) {
                        val activity2 = field.requireActivity()
                        val container = field.binding!!.nativeAd
                        ad.showNativeAd(activity2, screenName, container)
                        field.binding!!.nativeAd.showView()
                        field.binding!!.adLoading.container.hideView()
                    } else {
                        field.binding!!.adLoading.container.showView()

                        val activity2 = field.requireActivity()
                        (ad.nativeLoader as NativeAdLoader)
                            .loadNative(activity2, screenName) {
                                // The callback can arrive after the fragment's view is destroyed
                                // or the fragment is detached, so it returns early when binding is
                                // null or isAdded is false; otherwise the binding access or
                                // requireActivity would throw.
                                if (field.binding == null || !field.isAdded) return@loadNative
                                ad.showNativeAd(
                                    field.requireActivity(),
                                    screenName,
                                    field.binding!!.nativeAd
                                )
                                field.binding!!.nativeAd.showView()
                                field.binding!!.adLoading.container.hideView()
                            }
                    }
                }
            }

            7 -> {
                val idx = arg as Int
                val field = target as OnBoardingModuleFragment
                // idx must be a valid page index; the list lookup throws for anything outside the
                // list.
                val item = field.onboardingItems[idx]
                when (item.type) {
                    "advertisement" -> {
                        // Advertisement pages hide the fragment's own ad views and subtitle,
                        // record the page type in currentPage and log the full-native event.
                        field.binding!!.adContainer.hideView()
                        field.binding!!.nativeContainer.hideView()
                        field.binding!!.adSubtitle.hideView()
                        field.updateNextButton(false)
                        field.viewModel.currentPage.value = item.type
                        field.logOnboardingEvent("show_full_native_onboarding_md")
                    }

                    else -> {
                        // The final page uses the "native_onboard3" ad key and calls
                        // updateNextButton(true); earlier non-ad pages use "native_onboard2" and
                        // pass false.
                        if (idx == field.onboardingItems.size - 1) {
                            // Last page - show the native ad
                            field.binding!!.nativeContainer.showView()
                            field.binding!!.adSubtitle.showView()
                            field.binding!!.adContainer.showView()
                            field.updateNextButton(true)

                            val activity = field.requireActivity()
                            val container = field.binding!!.nativeContainer
                            val type = item.nativeAdsLayoutRes
                            if (AdManager.instance == null) {
                                AdManager.instance = AdManager(activity, 5)
                            }
                            val ad = AdManager.instance!!
                            container.setAdmobTemplateType(type)
                            if (ad.hasNativeAd("native_onboard3"))
                                ad.showNativeAd(
                                    activity,
                                    "native_onboard3",
                                    container
                                )
                            else
                                ad.loadAndShowNative(
                                    activity, container, "native_onboard3"
                                )
                            field.logOnboardingEvent("show_onboarding_3_md")
                        } else {
                            // Only the first two pages log a page-specific event; a later page
                            // that is neither last nor an advertisement logs nothing here.
                            if (idx == 0) field.logOnboardingEvent("show_onboarding_1_md")
                            if (idx == 1) field.logOnboardingEvent("show_onboarding_2_md")
                            field.binding!!.adSubtitle.showView()
                            field.binding!!.adContainer.showView()
                            field.binding!!.nativeContainer.showView()
                            field.updateNextButton(false)
                            val activity5 = field.requireActivity()
                            val container5 = field.binding!!.nativeContainer
                            val type5 = item.nativeAdsLayoutRes
                            if (AdManager.instance == null) {
                                AdManager.instance = AdManager(activity5, 5)
                            }
                            val ad5 = AdManager.instance!!
                            container5.setAdmobTemplateType(type5)
                            if (ad5.hasNativeAd("native_onboard2"))
                                ad5.showNativeAd(
                                    activity5,
                                    "native_onboard2",
                                    container5
                                )
                            else
                                ad5.loadAndShowNative(
                                    activity5, container5, "native_onboard2"
                                )
                        }
                    }
                }

                // The next button is shown only when the following page is an advertisement page;
                // it is hidden otherwise and on the last page. With pages [intro, intro,
                // advertisement, intro], idx 1 shows it, idx 2 hides it, and idx 3 hides it
                // because no page follows.
                val nextIdx = idx + 1
                if (nextIdx < field.onboardingItems.size) {
                    val nextItem = field.onboardingItems.getOrNull(nextIdx)
                    if (nextItem?.type == "advertisement") {
                        field.binding!!.nextButton.showView()
                    } else {
                        field.binding!!.nextButton.hideView()
                    }
                } else {
                    field.binding!!.nextButton.hideView()
                }
            }

            8 -> {
                val productId = arg as String
                val field = target as PurchaseViewModel
                // Replaces the purchase state with a restore result that carries the restored
                // product id.
                field.uiState.update { PurchaseResult.RestoreWithPremium(productId) }
            }

            9 -> {
                val enabled = arg as Boolean
                val field = target as MapBuilder
                // Runs the pending action at most once: it is cleared right after, so a second
                // call finds null and does nothing.
                field.pending?.run()
                field.pending = null
            }

            10 -> {
                val productId = arg as String
                val field = target as PaywallViewModel
                // Same restore result as kind 8, applied to the paywall state instead.
                field.uiState.update { PaywallState.RestoreWithPremium(productId) }
            }

            11 -> {
                // Realm hands out a MutableRealm only inside a write transaction, so the delete
                // below is part of that write.
                val realm = arg as MutableRealm
                // The $0 placeholder is bound to the target ObjectId; an id with no stored
                // Reminder leaves the results empty, and nothing is deleted.
                val results = realm.query<Reminder>("_id == $0", target as ObjectId).find()
                if (!results.isEmpty()) {
                    // Only the first matching reminder is removed.
                    val reminder = results.first()
                    realm.delete(reminder)
                }
            }

            12 -> (target as CropImageActivity).l()
            13 -> {
                // Configures Koin with debug-level Android logging and the app instance as Android
                // context, then registers the five modules together in one call.
                val koinApplication = arg as KoinApplication
                koinApplication.androidLogger(Level.DEBUG)
                val app = target as MainApplication
                koinApplication.androidContext(app)
                koinApplication.modules(
                    listOf(appModule, dataModule, networkModule, repositoryModule, viewModelModule)
                )
            }

            14 -> {
                val fragment = target as DetailResultFragment
                // The back-click event is sent before closing, while the fragment is still on
                // screen.
                fragment.sendEvent("result_click_back", null)
                fragment.closeScreen()
            }

            15 -> {
                val fragment = target as NoResultFragment
                // Runs the no-result back handler first, then the general back handling.
                fragment.onNoResultBackClick()
                fragment.handleBackPress()
            }

            16 -> {
                val builder = arg as ClassSerialDescriptorBuilder
                // Leaves the class descriptor with no annotations and adds no elements.
                builder.annotations = emptyList()
            }

            17 -> {
                val builder = arg as ClassSerialDescriptorBuilder
                // Declares a String "type" element and a contextual "value" element whose serial
                // name embeds the base class. A base class named Animal gives
                // "kotlinx.serialization.Polymorphic<Animal>", and a class with no simple name
                // gives "Polymorphic<null>".
                builder.element("type", String.serializer().descriptor)
                builder.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" +
                            (target as PolymorphicSerializer<*>).baseClass.simpleName + ">",
                        SerialKind.CONTEXTUAL
                    )
                )
                builder.annotations = emptyList()
            }

            18 -> {
                val fragment = target as ImageCropFragment
                // Reads the crop mode and sends it as the "mode" parameter of the back-click event
                // before leaving the screen.
                val mode = fragment.viewModel.cropConfig.mode
                fragment.logEvent("crop_click_back", mapOf("mode" to mode))
                fragment.goBack()
            }

            19 -> {
                val index = arg as Int
                // Returns directly instead of falling through to Unit; element 0 named "id" with
                // an Int descriptor gives "id: kotlin.Int". The index must be within the
                // descriptor's elements, or the lookups throw.
                val descriptor = target as SerialDescriptor
                // "<element name>: <element serial name>"
                return descriptor.getElementName(index) + ": " +
                    descriptor.getElementDescriptor(index).serialName
            }

            20 -> {
                val module = arg as Module
                val context = target as Context
                // An Application context is registered as an Application singleton that is also
                // bound to Context, so both types resolve to it; any other context is registered
                // only as Context.
                if (context is Application) {
                    module.single<Application> { context } bind Context::class
                } else {
                    module.single<Context> { context }
                }
            }

            21 -> {
                val preds = arg as List<Prediction>
                val field = target as CapturedImageViewModel
                // An empty prediction list sets the empty-result state and goes no further.
                if (preds.isEmpty()) {
                    field.uiState.update { EmptyResultState }
                } else {
                    // Builds each prediction's debug message; nothing is written
                    for (prediction in preds) {
                        val message = prediction.toString() + "\n"
                    }
                    // The decision uses the last prediction in the list.
                    val top = preds.last()
                    // identify_prob is read as a whole percentage, truncated to Int and divided by
                    // 100.0, so 70 gives 0.7; zero or a negative value falls back to 0.5.
                    val clipThreshold = ApiConfig.getLong("identify_prob").toInt() / 100.0
                    val EXTERNAL_INTERN_THRESHOLD = if (clipThreshold > 0) clipThreshold else 0.5
                    val probPct = top.probability
                    // The probability must be strictly above the threshold. With a threshold of
                    // 0.7, a probability of 0.82 stores probabilityPercent 82 and searches by the
                    // node name, using an empty string when the name is null; exactly 0.7 takes
                    // the fallback.
                    if (probPct > EXTERNAL_INTERN_THRESHOLD) {
                        field.probabilityPercent = (probPct * 100).toInt()
                        val name = top.node.name ?: ""
                        field.viewModelScope.launch { field.searchPlant(name) }
                    } else {
                        // At or below the threshold, modelName is set before launchFallback runs.
                        field.modelName = "plantid"
                        field.launchFallback()
                    }
                }
            }

            22 -> {
                val builder = arg as ClassSerialDescriptorBuilder
                // Same as kind 16: the class descriptor gets no annotations.
                builder.annotations = emptyList()
            }

            23 -> {
                val index = arg as Int
                // Same element string as kind 19, read from a plugin-generated descriptor and
                // returned directly.
                val descriptor = target as PluginGeneratedSerialDescriptor
                // "<element name>: <element serial name>"
                return descriptor.getElementName(index) + ": " +
                    descriptor.getElementDescriptor(index).serialName
            }

            24 -> {
                val builder = arg as ClassSerialDescriptorBuilder
                val serializer = target as pr.o1_2<*, *, *>
                // Adds three elements in order, "first", "second" and "third", using the
                // descriptor property of a, b and c respectively.
                builder.element("first", serializer.a.descriptor)
                builder.element("second", serializer.b.descriptor)
                builder.element("third", serializer.c.descriptor)
            }

            25 -> {
                (target as q7.f_2).m = true
            }

            26 -> (target as EvviNixDetailFragment).goBack()
            27 -> {
                val faq = arg as Faq
                val fragment = target as FaqListFragment
                // The chosen FAQ is stored on the view model before navigation to faq_answer
                // starts.
                fragment.viewModel.faq = faq
                fragment.navigateTo(R.id.faq_answer, null)
            }

            28 -> {
                val node = arg as JsonElement
                val encoder = target as rr.r
                encoder.N(encoder.c.last() as String, node)
            }

            else -> {
                // Any kind without its own branch stores the JSON element into the ObjectRef,
                // replacing its previous value.
                val node = arg as JsonElement
                (target as Ref.ObjectRef<JsonElement>).element = node
            }
        }
        // Every branch except kinds 19 and 23 ends here, so callers receive Unit.
        return Unit
    }
}
