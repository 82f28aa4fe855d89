/*
 * Declares the app's five Koin modules: two named coroutine dispatchers, the network and data
 * singletons built through DefinitionDispatcher by numeric code, the repositories, and the view
 * models. Each single is made once per Koin container on its first lookup and then shared, while a
 * factory builds a new object per lookup. Every get() is resolved by the requested type when the
 * object is built, so a type with no registration fails only then, not at start-up.
 */
package app.di

import app.capturedimage.CapturedImageViewModel
import app.diagnosis.ui.ResultViewModel
import app.core2.AnonymousAuthHelper
import app.core.ScanViewModel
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
import app.di.definitions.DefinitionDispatcher
import app.explore.suggestions.ExploreHomeViewModel
import app.actions.ExploreCategoryViewModel
import app.explore.plants.PopularPlantsViewModel
import app.evvinix.search.HomeViewModel
import app.home.WeatherViewModel
import app.plants.PlantsViewModel
import callbacks.PaywallAlertListener
import managesites.ManageSitesViewModel
import miriLin.MiriLinViewModel
import viewmodel.SiteDetailViewModel
import app.iap.PurchaseViewModel
import app.iap.paywall.PaywallViewModel
import app.onboarding2.OnboardingViewModel
import app.search.SearchPlantViewModel
import app.plant.reminder.DiseaseListFetcher
import app.plant.reminder.LocalRepository
import app.plant.reminder.PlantRepository
import app.plant.reminder.ReminderRepository
import app.plant.reminder.RemoteSourceProvider
import app.plant.reminder.WeatherRepository
import auth.ApiConfig
import chooselanguage.ChooseLanguageViewModel
import faqtag.FaqTagViewModel
import rendario.search.RendaRioViewModel
import auth.AuthInterceptor
import auth.SettingsSource
import io.realm.kotlin.Realm
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import retrofit2.Retrofit
import viewmodel.SettingsViewModel

// The app's Koin modules: the registrations of DispatchLambda kinds 13-17, through the definitions
// of DefinitionDispatcher, for the classes in the build so far.
val appModule = module {
    // Both dispatchers have the type CoroutineDispatcher and differ only by these string
    // qualifiers. An injection site must name the same qualifier, since a plain
    // get<CoroutineDispatcher>() matches neither.
    single<CoroutineDispatcher>(StringQualifier("IODispatcher")) { Dispatchers.IO }
    // This dispatcher has a single new thread, so coroutines dispatched here run one at a time in
    // submission order. As a single, it is created once and shared by every injection site.
    single<CoroutineDispatcher>(StringQualifier("RealmDispatcher")) { Executors.newSingleThreadExecutor().asCoroutineDispatcher() }
}
val networkModule = module {
    // DefinitionDispatcher(n) is called with the Koin scope and the definition's parameters, and
    // its result is cast to the declared type. A code that yields another type throws
    // ClassCastException when the definition is first resolved.
    single { DefinitionDispatcher(22)(this, it) as SettingsSource }
    single { DefinitionDispatcher(23)(this, it) as TokenStore }
    single { DefinitionDispatcher(24)(this, it) as AnonymousAuthHelper }
    single { DefinitionDispatcher(25)(this, it) as KeyValuePair }
    single { DefinitionDispatcher(26)(this, it) as AuthInterceptor }
    single { DefinitionDispatcher(27)(this, it) as OkHttpClient }
    single { DefinitionDispatcher(28)(this, it) as Retrofit }
    single { DefinitionDispatcher(29)(this, it) as ApiConfig }
}
val dataModule = module {
    // The order of these lines does not matter. Each single is built on its first lookup and pulls
    // in its own dependencies then.
    single { DefinitionDispatcher(13)(this, it) as Realm }
    single { DefinitionDispatcher(14)(this, it) as PlantApi }
    single { DefinitionDispatcher(15)(this, it) as StateHolder }
    single { DefinitionDispatcher(16)(this, it) as ImageSaver }
    single { DefinitionDispatcher(17)(this, it) as IdentifyController }
    single { DefinitionDispatcher(18)(this, it) as SettingsHolder }
    single { DefinitionDispatcher(19)(this, it) as ModelDownloader }
    single { DefinitionDispatcher(20)(this, it) as SubscriptionManager }
    single { DefinitionDispatcher(21)(this, it) as NetworkTypeProvider }
}
val repositoryModule = module {
    // PlantRepository is built directly. Its two get() calls resolve by the constructor's
    // parameter types, which must be registered in one of the loaded modules.
    single { PlantRepository(get(), get()) }
    single { DiseaseListFetcher(get()) }
    single { DefinitionDispatcher(9)(this, it) as WeatherRepository }
    single { DefinitionDispatcher(10)(this, it) as LocalRepository }
    single { DefinitionDispatcher(11)(this, it) as ReminderRepository }
    single { DefinitionDispatcher(12)(this, it) as RemoteSourceProvider }
}
val viewModelModule = module {
    // A factory gives a new view model on every lookup, and nothing in this module holds on to it.
    factory { WeatherViewModel(get()) }
    factory { PlantsViewModel(get()) }
    factory { MiriLinViewModel(get(), get()) }
    factory { SiteDetailViewModel(get()) }
    factory { ManageSitesViewModel(get()) }
    factory { PaywallAlertListener(get()) }
    factory { SettingsViewModel(get()) }
    viewModel { FaqTagViewModel(get()) }
    viewModel { ChooseLanguageViewModel() }
    factory { PurchaseViewModel(get(), get()) }
    factory { PaywallViewModel(get(), get()) }
    viewModel { OnboardingViewModel() }
    factory { SearchPlantViewModel(get()) }
    factory { ExploreHomeViewModel(get()) }
    // Resolves PlantRepository (the repositoryModule single) and IdentifyController (dataModule
    // code 17), in the constructor's order.
    factory { ExploreCategoryViewModel(get(), get()) }
    factory { PopularPlantsViewModel(get()) }
    factory { HomeViewModel(get()) }
    // DefinitionFactory 2: the scanning screen's view model, with the cropped picture's path.
    viewModel { params -> CapturedImageViewModel(params.get(), get(), get(), get(), get(), get()) }
    factory { RendaRioViewModel(get()) }
    // DefinitionFactory 3: the like/dislike answer of a result screen.
    viewModel { ResultViewModel() }
    // Its three dependencies are resolved by type on each lookup.
    factory { ScanViewModel(get(), get(), get()) }
}
