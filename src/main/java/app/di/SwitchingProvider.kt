/*
 * Maps an integer binding id to a freshly built object for a dependency-injection component. The
 * objects are Room DAOs read off the database binding, Firebase and Play services instances,
 * OkHttp clients wrapped in Retrofit instances, the API interfaces those Retrofit bindings feed,
 * and various managers and state holders. Control enters through get(), which dispatches on id and
 * pulls any inputs back out of the same component through its providers and create functions, so
 * building one binding can build others in turn. This class keeps no state besides component and
 * id; scoping is left to the component. Every Retrofit here takes its base URL from the
 * draleto.server.url system property, or a local address when the property is unset.
 */
package app.di

import android.accounts.Account
import android.content.Context
import meal.insert.AnalyticsTracker
import app.basicplan.BasicPlanRepository
import app.callbacks.PurchasesUpdatedCallback
import retrofit2.converter.gson.GsonConverterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import app.database.migrations.AppPreferences
import app.database.migrations.BackupPreferences
import app.dns.DelegatingDns
import com.google.firebase.functions.FirebaseFunctions
import kotlinx.coroutines.flow.MutableStateFlow
import app.health.HealthConnectSettingsManager
import app.inject.ValueProvider
import app.meal.sync.DailyRecordLoader
import app.meal.sync.FoodNutrientsMigrationUseCase2
import app.meal.sync.PlanDataLoader
import app.network.AuthInterceptor
import app.network.ConnectivityInterceptor
import app.network.CustomDns
import app.network.HeaderInterceptor
import app.network.LoggingInterceptor
import app.network.RetryInterceptor
import androidx.room.Room
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import retrofit2.Retrofit
import app.support.BooleanStateHolder
import app.support.PermissionChecker
import app.support.SupportHelper
import app.support.VpnStateHolder
import androidx.work.WorkManager
import repository.PaywallShareDataRepository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import kotlinx.coroutines.SupervisorJob
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.dalrivo.technologies.Draleto.refactor.core.bases.BottomSheetStateManager
import com.dalrivo.technologies.Draleto.refactor.core.bases.DraletoCoachSharedDataRepository
import com.dalrivo.technologies.Draleto.refactor.data.local.DraletoDatabase
import com.dalrivo.technologies.Draleto.refactor.data.remote.adapter.DateYyyyMmDdAdapter
import com.dalrivo.technologies.Draleto.refactor.data.remote.adapter.MealItemPlannerGeneratorAdapter
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.BlogApi
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.CloudFunctionApi
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.ElascticSearchTestApi
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.FamilyPlanApi
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.DraletoAIApi
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.DraletoBackendApiClient
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.DraletoCoachApi
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.DraletoEventsApiClient
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.HealthIOApiClient
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.IPApiClient
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.MailingDraletoApi
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.PlannerDraletoAppApi
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.RenevueDraletoApi
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.PlannerMealItem
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.GeneralSearchItem
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.GeneralSearchItemDeserializer
import melnomex.MelnoMexManager
import belderia.DraletoBelderiaActivityManager
import belderia.HealthConstants
import java.net.InetAddress
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.dnsoverhttps.DnsOverHttps
import okhttp3.logging.HttpLoggingInterceptor
import uidata.JsonAdapterFactory
import com.google.gson.GsonBuilder
import com.google.firebase.storage.FirebaseStorage

/** Switching provider for the dagger component. */
class SwitchingProvider(val component: AppComponent2, val id: Int) :
    ValueProvider<Any?>  {
    /**
     * Builds the binding whose index matches id, which runs from 0 to 86. Any other id throws
     * AssertionError, so a new binding needs its own branch and an index that the component also
     * uses. Nothing is cached here: each call builds a new object, except the branches that return
     * a library getInstance() singleton. The branches that create an API interface cast the
     * provider's value to Retrofit, so a provider that yields another type fails with
     * ClassCastException.
     */
    override fun get(): Any? {
        // Each branch's value is its last expression, returned as Any? and cast back to the
        // requested type by whoever asked the component for it.
        return when (id) {
            0 -> {
                // Each DAO branch reads the database through the component's database provider
                // rather than building one, so it shares whatever instance that provider yields.
                // The !! turns a null DAO into a NullPointerException when the binding is
                // requested rather than at first use.
                component.database.get().syncDao()!!
            }
            1 -> {
                // Room names the database file draletoApp inside the app's database directory.
                // build() only configures it; Room opens and migrates the file on first access.
                Room.databaseBuilder(
                    component.componentContext.component,
                    DraletoDatabase::class.java,
                    "draletoApp"
                )
                    .apply {
                        // Lets DAO calls run on the main thread without Room's check that
                        // otherwise throws IllegalStateException for main-thread queries.
                        allowMainThreadQueries()
                        // The migrations form one unbroken chain from version 1 to 66, and Room
                        // applies them one step at a time. For example, a device at version 10
                        // upgraded to 66 runs MIGRATION_10_11 through MIGRATION_65_66, fifty-six
                        // steps. No fallback is configured, so a gap in the chain makes the open
                        // throw instead of recreating the database. A new schema version therefore
                        // needs its own migration added at the end.
                        addMigrations(DraletoDatabase.MIGRATION_1_2)
                        addMigrations(DraletoDatabase.MIGRATION_2_3)
                        addMigrations(DraletoDatabase.MIGRATION_3_4)
                        addMigrations(DraletoDatabase.MIGRATION_4_5)
                        addMigrations(DraletoDatabase.MIGRATION_5_6)
                        addMigrations(DraletoDatabase.MIGRATION_6_7)
                        addMigrations(DraletoDatabase.MIGRATION_7_8)
                        addMigrations(DraletoDatabase.MIGRATION_8_9)
                        addMigrations(DraletoDatabase.MIGRATION_9_10)
                        addMigrations(DraletoDatabase.MIGRATION_10_11)
                        addMigrations(DraletoDatabase.MIGRATION_11_12)
                        addMigrations(DraletoDatabase.MIGRATION_12_13)
                        addMigrations(DraletoDatabase.MIGRATION_13_14)
                        addMigrations(DraletoDatabase.MIGRATION_14_15)
                        addMigrations(DraletoDatabase.MIGRATION_15_16)
                        addMigrations(DraletoDatabase.MIGRATION_16_17)
                        addMigrations(DraletoDatabase.MIGRATION_17_18)
                        addMigrations(DraletoDatabase.MIGRATION_18_19)
                        addMigrations(DraletoDatabase.MIGRATION_19_20)
                        addMigrations(DraletoDatabase.MIGRATION_20_21)
                        addMigrations(DraletoDatabase.MIGRATION_21_22)
                        addMigrations(DraletoDatabase.MIGRATION_22_23)
                        addMigrations(DraletoDatabase.MIGRATION_23_24)
                        addMigrations(DraletoDatabase.MIGRATION_24_25)
                        addMigrations(DraletoDatabase.MIGRATION_25_26)
                        addMigrations(DraletoDatabase.MIGRATION_26_27)
                        addMigrations(DraletoDatabase.MIGRATION_27_28)
                        addMigrations(DraletoDatabase.MIGRATION_28_29)
                        addMigrations(DraletoDatabase.MIGRATION_29_30)
                        addMigrations(DraletoDatabase.MIGRATION_30_31)
                        addMigrations(DraletoDatabase.MIGRATION_31_32)
                        addMigrations(DraletoDatabase.MIGRATION_32_33)
                        addMigrations(DraletoDatabase.MIGRATION_33_34)
                        addMigrations(DraletoDatabase.MIGRATION_34_35)
                        addMigrations(DraletoDatabase.MIGRATION_35_36)
                        addMigrations(DraletoDatabase.MIGRATION_36_37)
                        addMigrations(DraletoDatabase.MIGRATION_37_38)
                        addMigrations(DraletoDatabase.MIGRATION_38_39)
                        addMigrations(DraletoDatabase.MIGRATION_39_40)
                        addMigrations(DraletoDatabase.MIGRATION_40_41)
                        addMigrations(DraletoDatabase.MIGRATION_41_42)
                        addMigrations(DraletoDatabase.MIGRATION_42_43)
                        addMigrations(DraletoDatabase.MIGRATION_43_44)
                        addMigrations(DraletoDatabase.MIGRATION_44_45)
                        addMigrations(DraletoDatabase.MIGRATION_45_46)
                        addMigrations(DraletoDatabase.MIGRATION_46_47)
                        addMigrations(DraletoDatabase.MIGRATION_47_48)
                        addMigrations(DraletoDatabase.MIGRATION_48_49)
                        addMigrations(DraletoDatabase.MIGRATION_49_50)
                        addMigrations(DraletoDatabase.MIGRATION_50_51)
                        addMigrations(DraletoDatabase.MIGRATION_51_52)
                        addMigrations(DraletoDatabase.MIGRATION_52_53)
                        addMigrations(DraletoDatabase.MIGRATION_53_54)
                        addMigrations(DraletoDatabase.MIGRATION_54_55)
                        addMigrations(DraletoDatabase.MIGRATION_55_56)
                        addMigrations(DraletoDatabase.MIGRATION_56_57)
                        addMigrations(DraletoDatabase.MIGRATION_57_58)
                        addMigrations(DraletoDatabase.MIGRATION_58_59)
                        addMigrations(DraletoDatabase.MIGRATION_59_60)
                        addMigrations(DraletoDatabase.MIGRATION_60_61)
                        addMigrations(DraletoDatabase.MIGRATION_61_62)
                        addMigrations(DraletoDatabase.MIGRATION_62_63)
                        addMigrations(DraletoDatabase.MIGRATION_63_64)
                        addMigrations(DraletoDatabase.MIGRATION_64_65)
                        addMigrations(DraletoDatabase.MIGRATION_65_66)
                    }
                    .build()
            }
            2 -> {
                component.database.get().relationsDao()!!
            }
            3 -> {
                component.database.get().messageDao()!!
            }
            4 -> {
                component.database.get().cacheDao()!!
            }
            5 -> {
                // getInstance returns the default Firebase app's shared instance, so repeated
                // calls of this branch give back the same object.
                FirebaseFirestore.getInstance()
            }
            6 -> {
                FirebaseAuth.getInstance()
            }
            7 -> {
                FirebaseStorage.getInstance()
            }
            // Retrofit.create returns a proxy whose methods become HTTP calls on the base URL and
            // client of the Retrofit it came from. Here that Retrofit is supplied by the
            // component's messagingProvider binding.
            8 -> {
                (component.messagingProvider.get() as Retrofit).create(IPApiClient::class.java)
            }
            9 -> {
                // No client is set, so Retrofit makes its own default OkHttpClient for this
                // instance. That client has no interceptors and OkHttp's 10-second default
                // connect, read and write timeouts.
                Retrofit.Builder().apply {
                    baseUrl(System.getProperty("draleto.server.url", "http://127.0.0.1:8088/"))
                    // serializeNulls makes Gson write null properties as JSON null. For example, a
                    // body with note = null is sent as {"note":null} instead of leaving the key
                    // out.
                    addConverterFactory(GsonConverterFactory.create(GsonBuilder().apply { serializeNulls() }.create()))
                }
                    .build()
            }
            10 -> {
                // One functions instance is cached per region: FirebaseFunctions.getInstance keeps
                // the per-region map and does the lookup, the create and the insert under one lock.
                FirebaseFunctions.getInstance("us-central1")
            }
            11 -> {
                // A new AppPreferences is built on each call; the other bindings in this file take
                // theirs from component.sharedPreferences instead.
                AppPreferences(component.componentContext.component)
            }
            12 -> {
                (component.backendRetrofit.get() as Retrofit).create(
                    DraletoBackendApiClient::class.java)
            }
            13 -> {
                run {
                    // The context, FirebaseAuth and preferences all come from the component, so
                    // AuthInterceptor uses the same objects other bindings receive from those
                    // providers.
                    val context: Context = component.componentContext.component
                    val auth: FirebaseAuth = component.firebaseAuth.get()
                    val prefs: AppPreferences = component.sharedPreferences.get()
                    // Level.BODY logs request and response lines, headers and bodies for every
                    // call through this client.
                    val logging =
                        HttpLoggingInterceptor().apply {
                            level = HttpLoggingInterceptor.Level.BODY
                        }
                    // OkHttp runs application interceptors in the order they are added, and
                    // responses return in reverse order. A request here passes AuthInterceptor,
                    // then HeaderInterceptor, then logging, then ConnectivityInterceptor, so the
                    // log shows it after the first two have handled it. Connecting may take 5
                    // seconds, and each read or write 30 seconds, before the call fails with a
                    // timeout.
                    val okHttpClient: OkHttpClient =
                        OkHttpClient.Builder()
                            .connectTimeout(5L, TimeUnit.SECONDS)
                            .readTimeout(30L, TimeUnit.SECONDS)
                            .writeTimeout(30L, TimeUnit.SECONDS)
                            .addInterceptor(AuthInterceptor(auth, prefs))
                            .addInterceptor(HeaderInterceptor())
                            .addInterceptor(logging)
                            .addInterceptor(ConnectivityInterceptor(context))
                            .build()
                    // The Gson behind this converter has no custom type adapters, only
                    // serializeNulls.
                    Retrofit.Builder()
                        .apply {
                            baseUrl(
                                System.getProperty("draleto.server.url", "http://127.0.0.1:8088/"),
                            )
                            client(okHttpClient)
                            addConverterFactory(
                                GsonConverterFactory.create(
                                    GsonBuilder()
                                        .apply { serializeNulls() }
                                        .create(),
                                ),
                            )
                        }
                        .build()
                }
            }
            14 -> {
                component.database.get().singleExerciseDao()!!
            }
            15 -> {
                component.database.get().recurrentExerciseDao()!!
            }
            16 -> {
                component.database.get().defaultExerciseDao()!!
            }
            17 -> {
                component.database.get().syncExerciseDao()!!
            }
            18 -> {
                component.database.get().dailyRecordDao()!!
            }
            19 -> {
                component.database.get().recipeDao()!!
            }
            20 -> {
                component.database.get().chatDao()!!
            }
            21 -> {
                component.database.get().notificationDao()!!
            }
            22 -> {
                component.database.get().bookmarkDao()!!
            }
            23 -> {
                component.database.get().sessionDao()!!
            }
            24 -> {
                component.database.get().tokenDao()!!
            }
            25 -> {
                component.database.get().courseDao()!!
            }
            26 -> {
                component.database.get().interestDao()!!
            }
            27 -> {
                // A new SupportHelper is built on each call, bound to the application context held
                // by the component.
                SupportHelper(component.componentContext.component)
            }
            28 -> {
                // getInstance returns the process-wide analytics instance for this context, so
                // every call of this branch yields the same object.
                FirebaseAnalytics.getInstance(component.componentContext.component)
            }
            29 -> {
                // The "firebase" namespace instance of the remote config component.
                FirebaseRemoteConfig.getInstance()
            }
            // The proxy is built over the component's mailingRetrofit binding, so its requests use
            // that Retrofit's URL, client and converter.
            30 -> {
                (component.mailingRetrofit.get() as Retrofit).create(
                    MailingDraletoApi::class.java)
            }
            31 -> {
                Retrofit.Builder().apply {
                    baseUrl(System.getProperty("draleto.server.url", "http://127.0.0.1:8088/") + "api/v1/")
                    addConverterFactory(GsonConverterFactory.create(GsonBuilder().apply { serializeNulls() }.create()))
                }
                    .build()
            }
            // The proxy takes its URL, client and converter from the component's elasticRetrofit
            // binding.
            32 -> {
                (component.elasticRetrofit.get() as Retrofit).create(
                    ElascticSearchTestApi::class.java)
            }
            33 -> {
                Retrofit.Builder().apply {
                    baseUrl(System.getProperty("draleto.server.url", "http://127.0.0.1:8088/"))
                    addConverterFactory(GsonConverterFactory.create(GsonBuilder().apply { serializeNulls() }.create()))
                }
                    .build()
            }
            // The proxy takes its URL, client and converter from the component's plannerRetrofit
            // binding.
            34 -> {
                (component.plannerRetrofit.get() as Retrofit).create(
                    PlannerDraletoAppApi::class.java)
            }
            35 -> {
                run {
                    val auth: FirebaseAuth = component.firebaseAuth.get()
                    val prefs: AppPreferences = component.sharedPreferences.get()
                    val logging =
                        HttpLoggingInterceptor().apply {
                            level = HttpLoggingInterceptor.Level.BODY
                        }
                    // Here HeaderInterceptor and logging come before AuthInterceptor, so the
                    // logged request is the one before AuthInterceptor changes it. The logged
                    // response is the one after AuthInterceptor has handled it. Timeouts are 5
                    // seconds to connect and 30 for each read or write.
                    val client: OkHttpClient =
                        OkHttpClient.Builder()
                            .connectTimeout(5L, TimeUnit.SECONDS)
                            .readTimeout(30L, TimeUnit.SECONDS)
                            .writeTimeout(30L, TimeUnit.SECONDS)
                            .addInterceptor(HeaderInterceptor())
                            .addInterceptor(logging)
                            .addInterceptor(AuthInterceptor(auth, prefs))
                            .build()
                    val gson =
                        GsonBuilder()
                            .apply {
                                // registerTypeAdapter binds MealItemPlannerGeneratorAdapter to the
                                // exact PlannerMealItem class. Subclasses of PlannerMealItem still
                                // go through Gson's default handling.
                                registerTypeAdapter(
                                    PlannerMealItem::class.java,
                                    MealItemPlannerGeneratorAdapter(),
                                )
                                serializeNulls()
                            }
                            .create()
                    Retrofit.Builder()
                        .apply {
                            baseUrl(
                                System.getProperty("draleto.server.url", "http://127.0.0.1:8088/"),
                            )
                            client(client)
                            addConverterFactory(GsonConverterFactory.create(gson))
                        }
                        .build()
                }
            }
            36 -> {
                component.database.get().trackingDao()!!
            }
            37 -> {
                component.database.get().checklistDao()!!
            }
            38 -> {
                component.database.get().exerciseDao()!!
            }
            39 -> {
                component.database.get().contactDao()!!
            }
            40 -> {
                component.database.get().foodDao()!!
            }
            41 -> {
                component.database.get().symptomDao()!!
            }
            // The proxy takes its URL, client and converter from the component's
            // cloudFunctionsRetrofit binding.
            42 -> {
                (component.cloudFunctionsRetrofit.get() as Retrofit).create(
                    CloudFunctionApi::class.java)
            }
            43 -> {
                run {
                    // This binding uses no FirebaseAuth, so its client carries no AuthInterceptor.
                    val prefs: AppPreferences = component.sharedPreferences.get()
                    val logging =
                        HttpLoggingInterceptor().apply {
                            level = HttpLoggingInterceptor.Level.BODY
                        }
                    // baseClient is a separate OkHttpClient with its own connection pool and
                    // dispatcher, and it only carries the DNS-over-HTTPS queries. Those lookups
                    // therefore skip this binding's interceptors and timeouts.
                    val baseClient = OkHttpClient()
                    // Host names are resolved by HTTPS queries to the dns-query endpoint.
                    // bootstrapDnsHosts supplies that endpoint host's own addresses, so reaching
                    // the resolver needs no system DNS lookup. InetAddress.getByName on an IP
                    // literal only parses it and performs no lookup.
                    val dnsOverHttps: DnsOverHttps =
                        DnsOverHttps.Builder()
                            .client(baseClient)
                            .url("https://dns.google/dns-query".toHttpUrl())
                            .bootstrapDnsHosts(
                                listOf(
                                    InetAddress.getByName("8.8.8.8"),
                                    InetAddress.getByName("8.8.4.4"),
                                ),
                            )
                            .build()
                    val dns = DelegatingDns(dnsOverHttps)
                    // Testing users resolve through DNS over HTTPS.
                    val client = if (
                        prefs.prefs.getBoolean("testingUserBarkPhone", false))
                         // The preference is read once, when this binding is built. Changing
                         // testingUserBarkPhone later affects only the next client this branch
                         // builds. Both clients share the 8-second connect and 60-second read and
                         // write timeouts, and in both LoggingInterceptor runs before the
                         // HttpLoggingInterceptor.
                         OkHttpClient.Builder()
                             .dns(dns)
                             .connectTimeout(8L, TimeUnit.SECONDS)
                             .readTimeout(60L, TimeUnit.SECONDS)
                             .writeTimeout(60L, TimeUnit.SECONDS)
                             .addInterceptor(LoggingInterceptor())
                             .addInterceptor(logging)
                             .build()
                     else  OkHttpClient.Builder()
                        .dns(CustomDns())
                        .connectTimeout(8L, TimeUnit.SECONDS)
                        .readTimeout(60L, TimeUnit.SECONDS)
                        .writeTimeout(60L, TimeUnit.SECONDS)
                        .addInterceptor(LoggingInterceptor())
                        .addInterceptor(logging)
                        .build()

                    // The Retrofit setup is the same for either client; only the DNS resolver
                    // inside the client differs.
                    Retrofit.Builder()
                        .apply {
                            baseUrl(
                                System.getProperty("draleto.server.url", "http://127.0.0.1:8088/"),
                            )
                            client(client)
                            addConverterFactory(GsonConverterFactory.create(GsonBuilder().apply { serializeNulls() }.create()))
                        }
                        .build()
                    }
            }
            44 -> {
                component.database.get().mealDao()!!
            }
            45 -> {
                component.database.get().alertDao()!!
            }
            46 -> {
                component.database.get().reportDao()!!
            }
            // The proxy takes its URL, client and converter from the component's blogRetrofit
            // binding.
            47 -> {
                (component.blogRetrofit.get() as Retrofit).create(BlogApi::class.java)
            }
            48 -> {
                Retrofit.Builder().apply {
                    baseUrl(System.getProperty("draleto.server.url", "http://127.0.0.1:8088/"))
                    addConverterFactory(GsonConverterFactory.create(GsonBuilder().apply { serializeNulls() }.create()))
                }
                    .build()
            }
            49 -> {
                // The arguments are positional, so their order must match the constructor's
                // parameter order. Repositories come from the component's create functions on each
                // call, while the state holder and preferences come from providers.
                FoodNutrientsMigrationUseCase2(
                    component.createMealRepository(),
                    component.createRepetitiveItemsRepository(),
                    component.createDataRepository(),
                    component.createAlgoliaSearch(),
                    component.booleanStateHolder.get(),
                    component.sharedPreferences.get(),
                    component.createMealsRepository(),
                    component.createSessionRepository(),
                    component.componentContext.component,
                )
            }
            50 -> {
                component.database.get().nutritionDao()!!
            }
            51 -> {
                // A new JsonAdapterFactory is returned on each call; it takes no inputs from the
                // component.
                JsonAdapterFactory()
            }
            // The proxy takes its URL, client and converter from the component's draletoAiRetrofit
            // binding.
            52 -> {
                (component.draletoAiRetrofit.get() as Retrofit).create(DraletoAIApi::class.java)
            }
            53 -> {
                run {
                    val auth: FirebaseAuth = component.firebaseAuth.get()
                    val prefs: AppPreferences = component.sharedPreferences.get()
                    val logging =
                        HttpLoggingInterceptor().apply {
                            level = HttpLoggingInterceptor.Level.BODY
                        }
                    // As in binding 43, this extra client exists only to carry the DNS-over-HTTPS
                    // lookups. Queries go through it rather than through the interceptor chain
                    // configured below.
                    val baseClient = OkHttpClient()
                    val dnsOverHttps = DnsOverHttps.Builder()
                        .client(baseClient)
                        .url("https://dns.google/dns-query".toHttpUrl())
                        .bootstrapDnsHosts(
                            listOf(
                                InetAddress.getByName("8.8.8.8"),
                                InetAddress.getByName("8.8.4.4"),
                            ),
                        )
                        .build()
                    val dns = DelegatingDns(dnsOverHttps)

                    // One RetryInterceptor instance serves every call through this client.
                    val retryInterceptor = RetryInterceptor()
                    // The chain runs AuthInterceptor, then the retry interceptor, then logging.
                    // Logging sits inside the retry step, so if RetryInterceptor proceeds more
                    // than once, each attempt is logged separately while AuthInterceptor runs once
                    // per call. All three timeouts, connect included, are 60 seconds.
                    val client: OkHttpClient =
                        OkHttpClient.Builder()
                            .dns(dns)
                            .connectTimeout(60L, TimeUnit.SECONDS)
                            .readTimeout(60L, TimeUnit.SECONDS)
                            .writeTimeout(60L, TimeUnit.SECONDS)
                            .addInterceptor(AuthInterceptor(auth, prefs))
                            .addInterceptor(retryInterceptor)
                            .addInterceptor(logging)
                            .build()
                    val gson =
                        GsonBuilder()
                            .apply {
                                // The deserializer is bound to the exact GeneralSearchItem class,
                                // not to its subclasses.
                                registerTypeAdapter(
                                    GeneralSearchItem::class.java,
                                    GeneralSearchItemDeserializer(),
                                )
                                // setLenient lets Gson accept relaxed JSON in responses, such as
                                // unquoted names or single-quoted strings, instead of throwing a
                                // parse error.
                                setLenient()
                                serializeNulls()
                            }
                            .create()
                    // prefs.isDobby is read once, when this binding is built, so changing it later
                    // affects only the next Retrofit this branch produces.
                    if (prefs.isDobby)
                        {
                            Retrofit.Builder()
                                .apply {
                                    baseUrl(
                                        System.getProperty("draleto.server.url", "http://127.0.0.1:8088/")
                                    )
                                    client(client)
                                    addConverterFactory(GsonConverterFactory.create(gson))
                                }
                                .build()
                        } else {
                        Retrofit.Builder()
                            .apply {
                                baseUrl(
                                    System.getProperty("draleto.server.url", "http://127.0.0.1:8088/")
                                )
                                client(client)
                                addConverterFactory(GsonConverterFactory.create(gson))
                            }
                            .build()
                    }
                }
            }
            54 -> {
                component.database.get().reminderDao()!!
            }
            55 -> {
                component.database.get().fastDao()!!
            }
            56 -> {
                // A new manager is built per call, bound to the component's application context.
                HealthConnectSettingsManager(
                    context = component.componentContext.component
                )
            }
            57 -> {
                // With SupervisorJob, a failing child coroutine does not cancel the scope or its
                // sibling coroutines. Dispatchers.IO runs the children on the shared IO thread
                // pool. Each call makes a new scope, and cancelling it is up to whoever holds it.
                CoroutineScope(SupervisorJob() + Dispatchers.IO)
            }
            58 -> {
                // A new BooleanStateHolder is made on each call, so sharing one depends on the
                // component scoping this binding.
                BooleanStateHolder()
            }
            59 -> {
                component.database.get().profileDao()!!
            }
            60 -> {
                component.database.get().planDao()!!
            }
            61 -> {
                component.database.get().waterDao()!!
            }
            62 -> {
                component.database.get().tagDao()!!
            }
            63 -> {
                // The listener receives purchase updates for this client. enablePendingPurchases
                // with one-time products enabled is set before build(), as the billing library
                // requires. The returned client is not connected yet; its user must call
                // startConnection before querying products or launching purchases.
                BillingClient.newBuilder(component.componentContext.component)
                    .setListener(PurchasesUpdatedCallback(14))
                    .enablePendingPurchases(
                        PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
                    )
                    .build()
            }
            // The proxy takes its URL, client and converter from the component's renevueRetrofit
            // binding.
            64 -> {
                (component.renevueRetrofit.get() as Retrofit).create(
                    RenevueDraletoApi::class.java)
            }
            65 -> {
                val interceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
                // These are the longest timeouts in this file: 180 seconds each for connect, read
                // and write, so a stalled call can wait up to three minutes in one phase. Logging
                // is added before HeaderInterceptor, so the logged request is the one before
                // HeaderInterceptor handles it.
                val client = OkHttpClient.Builder()
                    .connectTimeout(180L, TimeUnit.SECONDS)
                    .readTimeout(180L, TimeUnit.SECONDS)
                    .writeTimeout(180L, TimeUnit.SECONDS)
                    .addInterceptor(interceptor)
                    .addInterceptor(HeaderInterceptor())
                    .build()

                Retrofit.Builder()
                    .apply {
                        baseUrl(System.getProperty("draleto.server.url", "http://127.0.0.1:8088/"))
                        client(client)
                        addConverterFactory(GsonConverterFactory.create(GsonBuilder().apply { serializeNulls() }.create()))
                    }
                    .build()
            }
            // The proxy takes its URL, client and converter from the component's eventsRetrofit
            // binding.
            66 -> {
                (component.eventsRetrofit.get() as Retrofit).create(
                    DraletoEventsApiClient::class.java)
            }
            67 -> {
                run {
                    val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
                    // This client has only body logging, with no auth or header interceptors, and
                    // 5-second connect and 30-second read and write timeouts.
                    val client: OkHttpClient = OkHttpClient.Builder()
                        .connectTimeout(5L, TimeUnit.SECONDS)
                        .readTimeout(30L, TimeUnit.SECONDS)
                        .writeTimeout(30L, TimeUnit.SECONDS)
                        .addInterceptor(logging)
                        .build()

                    Retrofit.Builder()
                        .apply {
                            baseUrl(System.getProperty("draleto.server.url", "http://127.0.0.1:8088/"))
                            addConverterFactory(GsonConverterFactory.create(GsonBuilder().apply { serializeNulls() }.create()))
                            // The order of the calls inside this builder does not matter, because
                            // build() reads them all at the end.
                            client(client)
                        }
                        .build()
                }
            }
            68 -> {
                MelnoMexManager(
                    context = component.componentContext.component
                )
            }
            69 -> {
                // The host receives this provider itself, whose id is 69, and through its
                // component field the whole graph can be reached. Calling get() on that provider
                // builds another host rather than returning this one.
                HiltBaseBottomSheetHost(this)
            }
            70 -> {
                // A new BackupPreferences is built per call, bound to the application context.
                BackupPreferences(
                    context = component.componentContext.component
                )
            }
            71 -> {
                // A new PaywallShareDataRepository is returned on each call, so sharing one across
                // callers depends on how the component scopes this binding.
                PaywallShareDataRepository()
            }
            72 -> {
                run {
                    // The value is a BasicPlanRepository, despite the local's name, built from a
                    // PlanDataLoader and a DailyRecordLoader. Each loader gets its data and
                    // session repositories and its preferences from separate component calls.
                    // Whether the two loaders share those instances depends on how the component
                    // builds them. The AnalyticsTracker wraps a repetitive-items repository
                    // created just for it.
                    val dailyRecordRepository = BasicPlanRepository(
                        PlanDataLoader(
                            component.createSessionRepository(),
                            component.createDataRepository(),
                            component.createFastingRepository(),
                            component.componentContext.component,
                            component.sharedPreferences.get(),
                            component.createCoachSession(),
                            AnalyticsTracker(
                                component
                                    .createRepetitiveItemsRepository()
                            ),
                            component
                                .createSyncCoordinator()
                        ),
                            DailyRecordLoader(
                                component.createMealsRepository(),
                                component.createDataRepository(),
                                component.createSessionRepository(),
                                component.sharedPreferences.get(),
                                component.createCoachRepository()
                            )
                    )
                    // run returns this last expression as the branch's value.
                    dailyRecordRepository
                }
            }
            73 -> {
                // A new BottomSheetStateManager is returned on each call, with no inputs from the
                // component.
                BottomSheetStateManager()
            }
            74 -> {
                // A new DraletoCoachSharedDataRepository is returned on each call, so sharing it
                // across screens depends on the component's scoping.
                DraletoCoachSharedDataRepository()
            }
            75 -> {
                // A new PermissionChecker is built per call, bound to the application context.
                PermissionChecker(
                    context = component.componentContext.component
                )
            }
            76 -> {
                run {
                    // The web client id is read from this context's resources each time the
                    // binding is built.
                    val context: Context = component.componentContext.component
                    // Starts from the library's default options, requests an ID token for the web
                    // client id from resources as the server client id (the builder refuses a
                    // second, different id) and adds the email scope; build() drops games-lite when
                    // games is present and adds openid for the ID token.
                    val webClientId: String = context.getString(2132018222)
                    GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(webClientId)
                        .requestEmail()
                        .build()
                }
            }
            // The proxy takes its URL, client and converter from the component's
            // familyPlanRetrofit binding.
            77 -> {
                (component.familyPlanRetrofit.get() as Retrofit).create(
                    FamilyPlanApi::class.java)
            }
            78 -> {
                run {
                    val auth: FirebaseAuth = component.firebaseAuth.get()
                    val prefs: AppPreferences = component.sharedPreferences.get()
                    val logging =
                        HttpLoggingInterceptor().apply {
                            level = HttpLoggingInterceptor.Level.BODY
                        }
                    // The chain order is AuthInterceptor, RetryInterceptor, then logging, as in
                    // binding 53. Here the resolver is CustomDns, the connect timeout is 10
                    // seconds and read and write are 60. The dns call sits among the timeout
                    // calls, but builder order has no effect.
                    val client: OkHttpClient =
                        OkHttpClient.Builder()
                            .connectTimeout(10L, TimeUnit.SECONDS)
                            .dns(CustomDns())
                            .readTimeout(60L, TimeUnit.SECONDS)
                            .writeTimeout(60L, TimeUnit.SECONDS)
                            .addInterceptor(AuthInterceptor(auth, prefs))
                            .addInterceptor(RetryInterceptor())
                            .addInterceptor(logging)
                            .build()
                    Retrofit.Builder()
                        .apply {
                            baseUrl(System.getProperty("draleto.server.url", "http://127.0.0.1:8088/"))
                            client(client)
                            addConverterFactory(
                                GsonConverterFactory.create(
                                    GsonBuilder()
                                        .apply { serializeNulls() }
                                        .create(),
                                ),
                            )
                        }
                        .build()
                }
            }
            79 -> {
                component.database.get().articleDao()!!
            }
            80 -> {
                // After construction, healthDataTypes is replaced by a new MutableStateFlow seeded
                // with HealthConstants.defaultState. Every manager built here therefore starts
                // from that state, and a new collector receives it as its first value.
                DraletoBelderiaActivityManager().apply {
                    healthDataTypes = MutableStateFlow(HealthConstants.defaultState)
                }
            }
            // The proxy takes its URL, client and converter from the component's healthIoRetrofit
            // binding.
            81 -> {
                (component.healthIoRetrofit.get() as Retrofit).create(
                    HealthIOApiClient::class.java)
            }
            82 -> {
                run {
                    val context: Context = component.componentContext.component
                    val auth: FirebaseAuth = component.firebaseAuth.get()
                    val prefs: AppPreferences = component.sharedPreferences.get()
                    val logging =
                        HttpLoggingInterceptor().apply {
                            level = HttpLoggingInterceptor.Level.BODY
                        }
                    // This has the same interceptor order and 5, 30 and 30 second timeouts as
                    // binding 13, but host names are resolved through CustomDns instead of the
                    // system resolver.
                    val client: OkHttpClient =
                        OkHttpClient.Builder()
                            .connectTimeout(5L, TimeUnit.SECONDS)
                            .readTimeout(30L, TimeUnit.SECONDS)
                            .writeTimeout(30L, TimeUnit.SECONDS)
                            .addInterceptor(AuthInterceptor(auth, prefs))
                            .addInterceptor(HeaderInterceptor())
                            .addInterceptor(logging)
                            .addInterceptor(ConnectivityInterceptor(context))
                            .dns(CustomDns()) // Use CustomDns
                            .build()
                    Retrofit.Builder()
                        .apply {
                            baseUrl(
                                System.getProperty("draleto.server.url", "http://127.0.0.1:8088/"),
                            )
                            client(client)
                            addConverterFactory(
                                GsonConverterFactory.create(
                                    GsonBuilder()
                                        .apply { serializeNulls() }
                                        .create(),
                                ),
                            )
                        }
                        .build()
                }
            }
            // The proxy takes its URL, client and converter from the component's coachRetrofit
            // binding.
            83 -> {
                (component.coachRetrofit.get() as Retrofit).create(
                    DraletoCoachApi::class.java)
            }
            84 -> {
                val context = component.componentContext.component

                val auth = component.firebaseAuth.get()
                val prefs = component.sharedPreferences.get()

                // Level.NONE keeps the interceptor in the chain but passes every call through
                // without logging anything.
                val logging = HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.NONE
                }

                // The chain runs AuthInterceptor, then the silent logging step, then
                // ConnectivityInterceptor. Timeouts are 10 seconds to connect and 90 for each read
                // or write.
                val client = OkHttpClient.Builder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(90L, TimeUnit.SECONDS)
                    .writeTimeout(90L, TimeUnit.SECONDS)
                    .addInterceptor(AuthInterceptor(auth, prefs))
                    .addInterceptor(logging)
                    .addInterceptor(ConnectivityInterceptor(context))
                    .build()

                val gson = GsonBuilder()
                    .apply {
                        // Fields of type java.util.Date are read and written by
                        // DateYyyyMmDdAdapter instead of Gson's default date format. The
                        // registration matches that exact class, so subclasses such as
                        // java.sql.Date are not covered.
                        registerTypeAdapter(Date::class.java, DateYyyyMmDdAdapter())
                        serializeNulls()
                    }
                    .create()

                if (prefs.isDobby) {
                    // Dobby -> usar URL interna
                    Retrofit.Builder()
                        .apply {
                            baseUrl(System.getProperty("draleto.server.url", "http://127.0.0.1:8088/"))
                            client(client)
                            addConverterFactory(GsonConverterFactory.create(gson))
                        }
                        .build()
                } else {
                    // Usuario normal -> usar URL pública
                    Retrofit.Builder()
                        .apply {
                            baseUrl(System.getProperty("draleto.server.url", "http://127.0.0.1:8088/"))
                            client(client)
                            addConverterFactory(GsonConverterFactory.create(gson))
                        }
                        .build()
                }
            }
            85 -> {
                // getInstance returns the process-wide WorkManager, so repeated calls of this
                // branch yield the same object.
                WorkManager.getInstance(component.componentContext.component)
            }
            86 -> {
                // A new VpnStateHolder is made on each call, so shared VPN state depends on the
                // component scoping this binding.
                VpnStateHolder()
            }
            else -> throw AssertionError(id)
        }
    }
}
