/*
 * A single Function1 implementation whose integer kind picks one of many unrelated bodies: a
 * dispatcher cast, constant results, fixed exceptions, type-match lookups, Koin module
 * registrations, a JSON element descriptor build, and map-entry and class-name formatting. Callers
 * build it with a kind and invoke it with an argument whose type must suit that kind. Each branch
 * casts p1 unchecked, so a mismatched argument throws ClassCastException. Any kind outside 0 to 19
 * falls through to the class-name branch.
 */
package app.di.definitions

import app.core.ScanViewModel
import app.callbacks.CallbackHandler
import app.capturedimage.CapturedImageViewModel
import app.evvinix.search.HomeViewModel
import app.core2.AnonymousAuthHelper
import app.core2.IdentifyController
import app.core2.ImageSaver
import app.core2.KeyValuePair
import app.core2.ModelDownloader
import app.core2.NetworkTypeProvider
import app.core2.PlantApi
import app.core2.SettingsHolder
import app.core2.StateHolder
import app.core2.SubscriptionManager
import app.core2.TokenStore
import app.di3.DefinitionFactory
import app.diagnosis.ui.ResultViewModel
import app.actions.ExploreCategoryViewModel
import app.explore.plants.PopularPlantsViewModel
import app.explore.suggestions.ExploreHomeViewModel
import app.home.WeatherViewModel
import app.iap.PurchaseViewModel
import app.iap.paywall.PaywallViewModel
import app.network.OkHttpClientHolder
import app.network.retrofit.RetrofitFactory
import app.plant.reminder.DiseaseListFetcher
import app.plant.reminder.LocalRepository
import app.plant.reminder.PlantRepository
import app.plant.reminder.ReminderRepository
import app.plant.reminder.RemoteSourceProvider
import app.plant.reminder.WeatherRepository
import app.plants.PlantsViewModel
import app.realm.support.DescriptorSupplier
import app.realm.support.RealmInstance
import app.search.SearchPlantViewModel
import app.util.ElementInit
import app.util.json.formatJsonString
import app.util.reflect.classNameOf
import app.util.support.isSupported
import app.util.types.ClassTypeMatch
import app.util.types.TypeMatch
import auth.ApiConfig
import auth.AuthInterceptor
import auth.SettingsSource
import com.nordevio.plant_identifier_diagnosis.MainActivity
import rendario.search.RendaRioViewModel
import quaroNia.DiagnoseViewModel
import kotlin.reflect.KClass
import miriLin.MiriLinViewModel
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import util.collections.SerialDescriptorBuilder
import viewmodel.SettingsViewModel

/** Shared function object; [kind] selects which body runs. */
class DispatchLambda(val kind: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Only kind selects the branch. The argument is ignored by kinds 1 to 5, 7, 8 and 12.
        return when (kind) {
            // This matches the transform of AbstractDispatcher.key: it returns the element if it
            // is an AbstractDispatcher and null otherwise, so a non-dispatcher interceptor makes a
            // key lookup miss.
            0 -> p1 as? AbstractDispatcher
            1 -> 500L
            // Kinds 2 and 3 throw the same exception whatever the argument, so invoking them never
            // returns.
            2 -> throw IllegalArgumentException("Sets cannot contain other collections ")
            3 -> throw IllegalArgumentException("Sets cannot contain other collections ")
            4 -> Unit
            5 -> Unit
            6 -> {
                (p1 as qr.h_2).b = false
                Unit
            }
            7 -> Unit
            8 -> {
                MainActivity.INITIAL_VALUE
                Unit
            }
            // A non-String argument fails the cast; for example, "  rose " becomes "rose".
            9 -> (p1 as String).trim().toString()
            10 -> {
                val kClass = p1 as KClass<*>
                // The lookup through L runs first. Only when it yields null does a supported class
                // get a new ClassTypeMatch, and an unsupported class yields null.
                com.facebook.appevents.h_2.L(kClass) ?: if (kClass.isSupported) ClassTypeMatch(
                    kClass
                ) else null
            }
            11 -> {
                val kClass = p1 as KClass<*>
                val match: TypeMatch? = com.facebook.appevents.h_2.L(kClass)
                    ?: if (kClass.isSupported) ClassTypeMatch(kClass) else null
                // This uses the same lookup as kind 10, but a found match is passed through p
                // before it is returned. A miss returns null without calling p.
                if (match != null) androidx.work.y_2.p(match) else null
            }
            12 -> Unit
            13 -> {
                val module = p1 as Module
                // The two dispatcher singletons differ only by string qualifier, so resolving
                // either one needs that exact qualifier. They are built by DefinitionFactory kinds
                // 17 and 18.
                module.single(
                    StringQualifier("IODispatcher"),
                    definition = DefinitionFactory(17) as Definition<AbstractDispatcher>
                )
                module.single(
                    StringQualifier("RealmDispatcher"),
                    definition = DefinitionFactory(18) as Definition<CloseableDispatcher>
                )
                Unit
            }
            14 -> {
                val module = p1 as Module
                // A Koin single builds one shared instance per container. Each
                // DefinitionDispatcher kind supplies the instance for the type in its cast, so
                // every kind number must stay paired with its type.
                module.single(definition = DefinitionDispatcher(22) as Definition<SettingsSource>)
                module.single(definition = DefinitionDispatcher(23) as Definition<TokenStore>)
                module.single(definition = DefinitionDispatcher(24) as Definition<AnonymousAuthHelper>)
                module.single(definition = DefinitionDispatcher(25) as Definition<KeyValuePair>)
                module.single(definition = DefinitionDispatcher(26) as Definition<AuthInterceptor>)
                module.single(definition = DefinitionDispatcher(27) as Definition<OkHttpClientHolder>)
                module.single(definition = DefinitionDispatcher(28) as Definition<RetrofitFactory>)
                module.single(definition = DefinitionDispatcher(29) as Definition<ApiConfig>)
                Unit
            }
            15 -> {
                val module = p1 as Module
                // The same singleton pattern applies here, with DefinitionDispatcher kinds 13 to
                // 21, which are separate from kinds 22 to 29 used above.
                module.single(definition = DefinitionDispatcher(13) as Definition<RealmInstance>)
                module.single(definition = DefinitionDispatcher(14) as Definition<PlantApi>)
                module.single(definition = DefinitionDispatcher(15) as Definition<StateHolder>)
                module.single(definition = DefinitionDispatcher(16) as Definition<ImageSaver>)
                module.single(definition = DefinitionDispatcher(17) as Definition<IdentifyController>)
                module.single(definition = DefinitionDispatcher(18) as Definition<SettingsHolder>)
                module.single(definition = DefinitionDispatcher(19) as Definition<ModelDownloader>)
                module.single(definition = DefinitionDispatcher(20) as Definition<SubscriptionManager>)
                module.single(definition = DefinitionDispatcher(21) as Definition<NetworkTypeProvider>)
                Unit
            }
            16 -> {
                val module = p1 as Module
                // These repositories draw on both definition classes: DefinitionFactory kinds 19
                // and 20 and DefinitionDispatcher kinds 9 to 12.
                module.single(definition = DefinitionFactory(19) as Definition<PlantRepository>)
                module.single(definition = DefinitionFactory(20) as Definition<DiseaseListFetcher>)
                module.single(definition = DefinitionDispatcher(9) as Definition<RemoteSourceProvider>)
                module.single(definition = DefinitionDispatcher(10) as Definition<LocalRepository>)
                module.single(definition = DefinitionDispatcher(11) as Definition<ReminderRepository>)
                module.single(definition = DefinitionDispatcher(12) as Definition<WeatherRepository>)
                Unit
            }
            17 -> {
                val module = p1 as Module
                // Using factory rather than single makes Koin build a new instance on every
                // resolution. DefinitionFactory kinds 0 to 16 are each used exactly once here, in
                // an order that differs from their numbering.
                module.factory(definition = DefinitionFactory(0) as Definition<ScanViewModel>)
                module.factory(definition = DefinitionFactory(8) as Definition<WeatherViewModel>)
                module.factory(definition = DefinitionFactory(9) as Definition<HomeViewModel>)
                module.factory(definition = DefinitionFactory(10) as Definition<ExploreHomeViewModel>)
                module.factory(definition = DefinitionFactory(11) as Definition<SearchPlantViewModel>)
                module.factory(definition = DefinitionFactory(12) as Definition<ExploreCategoryViewModel>)
                module.factory(definition = DefinitionFactory(13) as Definition<PopularPlantsViewModel>)
                module.factory(definition = DefinitionFactory(14) as Definition<RendaRioViewModel>)
                module.factory(definition = DefinitionFactory(15) as Definition<PlantsViewModel>)
                module.factory(definition = DefinitionFactory(16) as Definition<MiriLinViewModel>)
                module.factory(definition = DefinitionFactory(1) as Definition<CallbackHandler>)
                module.factory(definition = DefinitionFactory(2) as Definition<CapturedImageViewModel>)
                module.factory(definition = DefinitionFactory(3) as Definition<ResultViewModel>)
                module.factory(definition = DefinitionFactory(4) as Definition<DiagnoseViewModel>)
                module.factory(definition = DefinitionFactory(5) as Definition<SettingsViewModel>)
                module.factory(definition = DefinitionFactory(6) as Definition<PurchaseViewModel>)
                module.factory(definition = DefinitionFactory(7) as Definition<PaywallViewModel>)
                Unit
            }
            18 -> {
                (p1 as SerialDescriptorBuilder).element(
                    "JsonPrimitive",
                    ElementInit(DescriptorSupplier(10))
                )
                p1.element(
                    "JsonNull",
                    ElementInit(DescriptorSupplier(11))
                )
                p1.element(
                    "JsonLiteral",
                    ElementInit(DescriptorSupplier(12))
                )
                p1.element(
                    "JsonObject",
                    ElementInit(DescriptorSupplier(13))
                )
                p1.element(
                    "JsonArray",
                    ElementInit(DescriptorSupplier(14))
                )
                Unit
            }
            19 -> {
                val (key, value) = p1 as Map.Entry<String, *>
                // The key goes through formatJsonString and the value through its own toString,
                // and a colon joins the two; for example, key a with value 3 gives the formatted a
                // followed by :3.
                val builder = StringBuilder()
                builder.formatJsonString(key)
                builder.append(':').append(value).toString()
            }
            else -> classNameOf(p1 as KClass<*>)
        }
    }
}
