/*
 * Builds the app's dependency-injection objects and a few coroutine-context helpers from one
 * Function2 class, where an integer chosen at construction decides what each call returns.
 * Selectors 0 to 5 combine their two arguments, much like folding over a CoroutineContext.
 * Selectors 9 and above treat the first argument as a Koin Scope, ignore the second, and pull
 * their dependencies from that scope. The networking objects form a chain: AuthInterceptor feeds
 * OkHttpClient, which feeds Retrofit, which creates PlantApi, which the repositories then use. One
 * Realm is opened lazily and kept in RealmHolder so that every later resolution shares it.
 */
package app.di.definitions

import android.content.Context
import android.provider.Settings

import app.core.SharedCache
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
import app.plant.reminder.DiseaseListFetcher
import app.plant.reminder.LocalRepository
import app.plant.reminder.RemoteSourceProvider
import app.plant.reminder.ReminderRepository
import app.plant.reminder.WeatherRepository
import app.util3.ModelRepository
import app.util4.RealmHolder
import auth.ApiConfig
import auth.AuthInterceptor
import auth.SettingsSource

import com.nordevio.plant_identifier_diagnosis.model.my_plant.MyPlant
import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantHeightData
import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantNoteData
import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantPotSizeData
import com.nordevio.plant_identifier_diagnosis.model.my_plant.PlantSite
import com.nordevio.plant_identifier_diagnosis.model.reminder.Reminder
import com.nordevio.plant_identifier_diagnosis.model.reminder.ReminderJob
import com.nordevio.plant_identifier_diagnosis.model.search_plant_history.SearchPlantHistory
import com.nordevio.plant_identifier_diagnosis.model.snap_diagnosis.SnapDiagnosis
import com.nordevio.plant_identifier_diagnosis.model.snap_plant.SnapPlant
import com.nordevio.plant_identifier_diagnosis.model.weather.CityData
import com.nordevio.plant_identifier_diagnosis.model.weather.WeatherData
import com.nordevio.plant_identifier_diagnosis.model.weather.WeatherSettingsData

import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ThreadContextElement

import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import okhttp3.OkHttpClient

import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The selector is fixed when the instance is built and read on every invoke, so each instance
 * always acts as one single definition or fold function.
 */
class DefinitionDispatcher(@JvmField val selector: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // A selector that no branch matches, such as 6, 7, 8 or anything above 28, falls to else
        // and returns a new ApiConfig. A wrong argument type for the chosen branch throws
        // ClassCastException.
        when (selector) {
            0 -> return p1 as Boolean
            // CoroutineContext.plus merges the two contexts, and an element whose key is already
            // present replaces the old one.
            1 -> return (p1 as CoroutineContext) + (p2 as CoroutineContext.Element)
            2 -> return (p1 as CoroutineContext) + (p2 as CoroutineContext.Element)
            // A counting step: folding from 0 over three elements returns 3.
            3 -> return (p1 as Int) + 1
            4 -> {
				// Counts thread context elements; a zero count is replaced by the element itself
				val element = p2 as CoroutineContext.Element
				return if (element is ThreadContextElement<*>) {
					// Trace: p1 = 0 returns the element itself; p1 = that element is not an Int,
					// so count becomes 1 and the result is 2; p1 = 2 returns 3. Elements that are
					// not ThreadContextElement pass p1 through unchanged.
					val count = p1 as? Int ?: 1
					if (count == 0) element else count + 1
				} else p1
			}
            // Keeps the first non-null ThreadContextElement. The safe cast on p2 turns any other
            // kind of element into null instead of throwing.
            5 -> return (p1 as ThreadContextElement<*>?) ?: (p2 as? ThreadContextElement<*>)
            9 -> {
				val s = p1 as Scope
				// The PlantApi here is the kind of object selector 14 builds from Retrofit.
				return WeatherRepository(api = s.get(PlantApi::class, null, null))
			}
            10 -> {
				val scope = p1 as Scope
				val application = scope.androidApplication()
				val realm: Realm = scope.get(Realm::class, null, null)
				// The two dispatchers differ only by their string qualifiers. LocalRepository
				// takes the Realm dispatcher before the IO dispatcher, so swapping the qualifiers
				// or the argument order would run work on the wrong dispatcher.
				val ioDispatcher: CoroutineDispatcher = scope.get(CoroutineDispatcher::class, StringQualifier("IODispatcher"), null)
				val realmDispatcher: CoroutineDispatcher = scope.get(CoroutineDispatcher::class, StringQualifier("RealmDispatcher"), null)
				return LocalRepository(
					application,
					realmDispatcher,
					ioDispatcher,
					realm
				)
			}
            11 -> {
				val scope = p1 as Scope
				val realm: Realm = scope.get(Realm::class, null, null)
				val ioDispatcher: CoroutineDispatcher = scope.get(CoroutineDispatcher::class, StringQualifier("IODispatcher"), null)
				val realmDispatcher: CoroutineDispatcher = scope.get(CoroutineDispatcher::class, StringQualifier("RealmDispatcher"), null)
				// Same argument order as LocalRepository, but without the application.
				return ReminderRepository(
					realmDispatcher,
					ioDispatcher,
					realm
				)
			}
            12 -> return RemoteSourceProvider(api = (p1 as Scope).get(PlantApi::class, null, null))
            13 -> {
				// Opens the shared Realm once, with every model class in its schema
				if (RealmHolder.realm == null) {
					val schema = setOf(MyPlant::class, PlantHeightData::class, PlantPotSizeData::class,
						PlantNoteData::class, PlantSite::class, Reminder::class,
						ReminderJob::class, SearchPlantHistory::class, SnapDiagnosis::class,
						SnapPlant::class, WeatherData::class, WeatherSettingsData::class,
						CityData::class)
					val configuration = RealmConfiguration.Builder(schema).build()
					// Stored in RealmHolder so later resolutions reuse this instance.
					RealmHolder.realm = Realm.open(configuration)
				}
                // Throws only if the holder is still null after the open attempt.
                return RealmHolder.realm
					?: throw UninitializedPropertyAccessException("lateinit property realm has not been initialized")
			}
            14 -> {
				val retrofit: Retrofit = (p1 as Scope).get(Retrofit::class, null, null)
				// Retrofit builds a proxy that implements the PlantApi interface from its
				// annotations.
				return retrofit.create(PlantApi::class.java)
			}
            15 -> {
				val application = (p1 as Scope).androidApplication()
				// The state is set inside apply, so callers never receive a StateHolder that has
				// no ModelRepository.
				return (StateHolder()).apply {
					state = ModelRepository(application)
				}
			}
            16 -> return ImageSaver((p1 as Scope).androidApplication())
            17 -> {
				val scope = p1 as Scope
				// Constructor order is DiseaseListFetcher, IO dispatcher, TokenStore,
				// SettingsHolder.
				return IdentifyController(scope.get(DiseaseListFetcher::class, null, null), scope.get(CoroutineDispatcher::class, StringQualifier("IODispatcher"),
					null), scope.get(TokenStore::class, null, null), scope.get(SettingsHolder::class, null, null))
			}
            // The ApiConfig requested here is the type the else branch produces.
            18 -> return SettingsHolder((p1 as Scope).get(ApiConfig::class, null, null))
            19 -> {
				val scope = p1 as Scope
				return ModelDownloader(
					scope.androidApplication(),
					scope.get(SettingsHolder::class, null, null),
					scope.get(TokenStore::class, null, null)
				)
			}
            20 -> {
				val scope = p1 as Scope
				return SubscriptionManager(
					scope.androidApplication(),
					scope.get(SettingsHolder::class, null, null)
				)
			}
            21 -> return NetworkTypeProvider((p1 as Scope).androidApplication())
            22 -> return SettingsSource((p1 as Scope).androidApplication())
            // Auth chain: SettingsSource (selector 22) feeds TokenStore, and TokenStore feeds
            // AnonymousAuthHelper, ModelDownloader and IdentifyController.
            23 -> return TokenStore((p1 as Scope).get(SettingsSource::class, null, null))
            24 -> return AnonymousAuthHelper((p1 as Scope).get(TokenStore::class, null, null))
            25 -> {
				val context: Context = (p1 as Scope).androidApplication()
				return (KeyValuePair()).apply {
					key = ""
					value = ""
					// Each run of this selector creates a fresh random UUID, so two resolutions
					// produce different keys.
					key = UUID.randomUUID().toString()
					// Settings.Secure.getString returns null when the device has no id; the header
					// then goes out empty instead of failing every request.
					value = Settings.Secure.getString(context.contentResolver, "android_id") ?: ""
				}
			}
            26 -> return AuthInterceptor()
            27 -> {
				val scope = p1 as Scope
				scope.androidApplication()
				val authInterceptor: AuthInterceptor = scope.get(AuthInterceptor::class, null, null)
				val clientBuilder = OkHttpClient.Builder()
				clientBuilder.addInterceptor(authInterceptor)
				val unit = TimeUnit.SECONDS
				// Only the read timeout is set, to 21 seconds; connect and write timeouts keep
				// OkHttp's defaults.
				clientBuilder.readTimeout(21L, unit)
				return clientBuilder.build()
			}
            28 -> {
				val client: OkHttpClient = (p1 as Scope).get(OkHttpClient::class, null, null)
				val jsonBuilder = Moshi.Builder()
				// KotlinJsonAdapterFactory lets Moshi map Kotlin classes by reflection, including
				// constructor parameters and their defaults.
				jsonBuilder.add(KotlinJsonAdapterFactory())
				val json = jsonBuilder.build()
				val converterFactory = MoshiConverterFactory.create(json)
				val retrofitBuilder = Retrofit.Builder()
				// The base URL is read from SharedCache when this definition runs, so later
				// changes to the cache do not reach a Retrofit that was already built. Retrofit
				// throws IllegalArgumentException if the value is not a valid URL.
				retrofitBuilder.baseUrl(SharedCache.cache.getOrDefault("baseUrl", "") as String)
				retrofitBuilder.client(client)
				retrofitBuilder.addConverterFactory(converterFactory)
				return retrofitBuilder.build()
			}
            else -> return ApiConfig()
        }
    }
}
