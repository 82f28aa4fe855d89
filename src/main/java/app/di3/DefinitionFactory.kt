/*
 * Builds up to twenty-one kinds of object from one class: each DefinitionFactory instance is fixed
 * to an index, and invoke switches on that index to construct a view model, repository, holder or
 * executor wrapper. The objects are built from lookups on the Koin scope and, in one case, from
 * the call's DefinitionParams. Most branches only cast those lookups and pass them to a
 * constructor. Index 15 instead builds a sorted Realm query of MyPlant records and shares its
 * change stream into a ResultHolder. Nothing is built until invoke runs, so a failed cast surfaces
 * as a ClassCastException at that point.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di3

import androidx.lifecycle.b1_2
import app.di.definitions.y0_2
import app.capturedimage.CapturedImageViewModel
import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant
import rendario.search.RendaRioViewModel
import definitions.DefinitionParams
import quaroNia.DiagnoseViewModel
import app.actions.ExploreCategoryViewModel
import explorecategory.ResultMapper
import app.explore.suggestions.ExploreHomeViewModel
import exploresettings.ExploreSettingsViewModel
import holders.ResultHolder
import app.evvinix.search.HomeViewModel
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realmcJNI
import jn.a_2
import memory.NativeScope
import miriLin.MiriLinViewModel
import org.koin.core.scope.Scope
import app.iap.paywall.PaywallViewModel
import app.explore.plants.PopularPlantsViewModel
import app.iap.PurchaseViewModel
import queryargs.QueryArgConverter
import registry.SharedRegistry
import app.plant.reminder.DiseaseListFetcher
import app.plant.reminder.LocalRepository
import app.plant.reminder.PlantRepository
import app.plant.reminder.ReminderRepository
import app.plant.reminder.RemoteSourceProvider
import app.plant.reminder.WeatherRepository
import app.diagnosis.ui.ResultViewModel
import app.core.ScanViewModel
import scheduling.Schedulers
import app.search.SearchPlantViewModel
import app.core2.IdentifyController
import app.core2.ImageSaver
import app.core2.NetworkTypeProvider
import app.core2.PlantApi
import app.core2.SettingsHolder
import app.core2.StateHolder
import app.core2.SubscriptionManager
import app.core2.TokenStore
import viewmodel.SettingsViewModel
import streams.FlowOps
import streams.FlowPolicy
import app.home.WeatherViewModel
import java.util.concurrent.Executors

/**
 * The index is the only state and is fixed at construction, so one instance always produces the
 * same kind of object; as a Function2, an instance can stand wherever a (Scope, DefinitionParams)
 * -> Any? function is expected.
 */
class DefinitionFactory(val index: Int) : Function2<Scope, DefinitionParams, Any?> {

    /**
     * Each argument lookup passes the class and two nulls, and its result is cast to the
     * constructor's parameter type, so a scope that yields the wrong type fails here rather than
     * later. Any index outside 0 to 19, negative ones included, falls to the last branch and
     * builds a DiseaseListFetcher.
     */
    override fun invoke(scope: Scope, params: DefinitionParams): Any? {
        return when (index) {
            0 -> ScanViewModel(
                scope.c(LocalRepository::class, null, null) as LocalRepository,
                scope.c(TokenStore::class, null, null) as TokenStore,
                scope.c(IdentifyController::class, null, null) as IdentifyController
            )
            1 -> ExploreSettingsViewModel(
                scope.c(ReminderRepository::class, null, null) as ReminderRepository
            )
            2 -> {
                // Requires the caller to pass a String as the first definition parameter; a
                // missing or non-String value throws before any scope lookup is made.
                val s0 = params.values[0] as String

                CapturedImageViewModel(
                    s0,
                    scope.c(PlantRepository::class, null, null) as PlantRepository,
                    scope.c(IdentifyController::class, null, null) as IdentifyController,
                    scope.c(StateHolder::class, null, null) as StateHolder,
                    scope.c(SettingsHolder::class, null, null) as SettingsHolder,
                    scope.c(NetworkTypeProvider::class, null, null) as NetworkTypeProvider
                )
            }
            3 -> {
                scope.c(LocalRepository::class, null, null) as LocalRepository
                ResultViewModel()
            }
            4 -> DiagnoseViewModel()
            5 -> SettingsViewModel(
                scope.c(RemoteSourceProvider::class, null, null) as RemoteSourceProvider
            )
            // The purchase and paywall view models take the same two lookups in the same order.
            6 -> PurchaseViewModel(
                scope.c(SubscriptionManager::class, null, null) as SubscriptionManager,
                scope.c(IdentifyController::class, null, null) as IdentifyController
            )
            7 -> PaywallViewModel(
                scope.c(SubscriptionManager::class, null, null) as SubscriptionManager,
                scope.c(IdentifyController::class, null, null) as IdentifyController
            )
            8 -> WeatherViewModel(
                scope.c(WeatherRepository::class, null, null) as WeatherRepository
            )
            9 -> HomeViewModel(
                scope.c(PlantRepository::class, null, null) as PlantRepository
            )
            10 -> ExploreHomeViewModel(
                scope.c(PlantRepository::class, null, null) as PlantRepository
            )
            11 -> SearchPlantViewModel(
                scope.c(PlantRepository::class, null, null) as PlantRepository
            )
            12 -> ExploreCategoryViewModel(
                scope.c(PlantRepository::class, null, null) as PlantRepository,
                scope.c(IdentifyController::class, null, null) as IdentifyController
            )
            13 -> PopularPlantsViewModel(
                scope.c(PlantRepository::class, null, null) as PlantRepository
            )
            14 -> RendaRioViewModel(
                scope.c(DiseaseListFetcher::class, null, null) as DiseaseListFetcher
            )
            15 -> {
                val l = scope.c(LocalRepository::class, null, null) as LocalRepository
                val o = ResultHolder()
                // Starts from a query with no arguments that matches every MyPlant row.
                val query = l.realm.y(MyPlant::class, "TRUEPREDICATE", *arrayOf<Any?>())

                // Appends a descending sort on addedTimestamp to the base query through the native API
                val argScope = NativeScope(0, 14)
                // The sort clause takes no arguments, so an empty array is converted; the
                // converted values live in argScope and have to stay valid until the native append
                // call below returns.
                val sortArgs = QueryArgConverter.convert(argScope, arrayOf<Any?>())
                val nativeArg = sortArgs.b
                val sortedPtr = realmcJNI.realm_query_append_query(
                    query.g.ptr,
                    "TRUEPREDICATE SORT(addedTimestamp DESCENDING)",
                    sortArgs.a,
                    nativeArg.a,
                    nativeArg
                )
                val realmReference = query.c
                // Rebuilds a query object around the newly returned native pointer, carrying over
                // the base query's other values and its realm reference.
                val sortedQuery = a_2(query.d, realmReference, LongPointerWrapper(sortedPtr), query.e, query.f)
                // Released only after the append, because the native call reads the converted
                // arguments held in this scope.
                argScope.release()

                // Change notifications are taken for the sorted query rather than the base one, so
                // they follow the newest-first order by addedTimestamp.
                val changes = realmReference.g().v(sortedQuery, null)
                // The mapped change flow is run on the local repository's dispatcher and handed to
                // FlowOps.share together with a target built from the holder; the holder is
                // returned right away without waiting on the flow.
                FlowOps.share(
                    FlowOps.runOn(ResultMapper(changes, 2), l.dispatcher),
                    b1_2.h(o),
                    FlowPolicy.create(3, 0L),
                    Schedulers.initial
                )
                o
            }
            16 -> MiriLinViewModel(
                scope.c(LocalRepository::class, null, null) as LocalRepository,
                scope.c(ReminderRepository::class, null, null) as ReminderRepository
            )
            // Returns the existing singleton, so every resolution of this definition yields the
            // same object instead of a new one.
            17 -> SharedRegistry.instance
            18 -> {
                // A new single-thread executor is created on each invocation, so each object built
                // here wraps its own executor.
                val exe = Executors.newSingleThreadExecutor()
                y0_2(exe)
            }
            // Built from the scope's PlantApi and ImageSaver; several branches above look up a
            // PlantRepository by class.
            19 -> PlantRepository(
                scope.c(PlantApi::class, null, null) as PlantApi,
                scope.c(ImageSaver::class, null, null) as ImageSaver
            )
            else -> DiseaseListFetcher(
                scope.c(PlantApi::class, null, null) as PlantApi
            )
        }
    }
}
