/*
 * Fetches foods, recipes, planner foods, exercises, brands and barcode products from remote
 * services, and turns the loosely typed maps they return into typed app models. Most methods first
 * read the current user for country, language and unit preferences and pick an ElasticVersion from
 * stored preferences. They then call a service and round-trip the result through Gson into a
 * schema class, which toFood, toRecipe or a similar call converts. Results come back as Any,
 * usually a Response.Success or Response.Error, and exceptions are caught inside each method
 * rather than propagated. The barcode search adds bounded retries and a fallback cloud function
 * call, and failures are reported to Crashlytics with custom keys set before recordException.
 */
package app.healthconnect2

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import support.util.MiscUtils.errorResponse
import app.database.migrations.AppPreferences
import app.healthconnect.AssetJsonLoader
import app.network.ConnectivityMonitor
import app.network.DiagnosticsResult
import app.prefs.PrefsHolder
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.BarcodeResponseType as SearchStatus
import app.support.SupportHelper
import texts.RefactorText
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.functions.FirebaseFunctionsException
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.ElasticVersion
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.LocalizedPlannerFood
import com.dalrivo.technologies.Draleto.refactor.data.remote.FetchBarcodeWebSchema
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.CloudFunctionApi
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.BrandResponseResults
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.AlgoliaServices
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.BlogService
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.LogServices
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.MealsServices
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.RecipeService
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.FoodElasticV2
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.GeneralSearchItem
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.GeneralSearchItemDeserializer
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.RecipeElasticV2
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.ResponseGeneralSearch
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.FetchBarcodeResponseV2
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.GeneralSearchRequest
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.SearchProductByBarcodeResponse
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.ExerciseElasticSearchRequest
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.ExerciseElasticSearchResponse
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.ExerciseSearchMenu
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Holds the services and preference stores the search methods read. Every method except
 * fetchBarcodeFallback is suspend and returns Any, so callers must check at runtime whether they
 * got Response.Success, Response.Error or whatever errorResponse yields.
 */
class SearchRepository(
    val algoliaServices: AlgoliaServices,
    val recipeService: RecipeService,
    val userSessionProvider: UserRepository,
    val mealsServices: MealsServices,
    blogService: BlogService,
    logServices: LogServices,
    val storage: LogEventTracker,
    val sharedPreferencesDraleto: AppPreferences,
    val prefsHolder: PrefsHolder,
    val draletoUtilsRefactor: SupportHelper,
    val mContext: Context,
    assetJsonLoader: AssetJsonLoader,
    val cloudFunctionApi: CloudFunctionApi,
    val diagnostics: ConnectivityMonitor,
) {

    // The same dependencies under the names the recipe search (RecipeSearchFetcher) reads.
    val context: Context get() = mContext
    val sharedPreferences: AppPreferences get() = sharedPreferencesDraleto
    val draletoUtils: SupportHelper get() = draletoUtilsRefactor
    val analyticsManager: LogEventTracker get() = storage

    /**
     * Loads one food by object ID and returns Response.Success with a Food whose serving list has
     * been filled for the current user. A service error is passed through unchanged. A missing
     * user (the !! on getUser) or a non-map payload throws inside the try and ends in
     * errorResponse.
     */
    suspend fun fetchFood(
        objectID: String
    ): Any {
        return try {
            val user = userSessionProvider.getUser()!!
            return when (val response = mealsServices.fetchFoodGamma(objectID)) {
                is Response.Error -> response
                is Response.Success -> {
                    val gson = Gson()
                    // This string is built only for the debug log, but the cast makes a payload
                    // that is not a HashMap fail here with ClassCastException.
                    val json = gson.toJson(response.data as HashMap<*, *>)
                    Log.d("ToJson", json.toString())
                    // The Gson round trip turns the loosely typed map into FoodElasticV2 by
                    // matching JSON keys to the model's fields.
                    val elasticResponse =
                        gson.fromJson(gson.toJson(response.data), FoodElasticV2::class.java)
                    val food = elasticResponse.toFood()
                    // Fills the food's serving list for this user; false is the same flag that
                    // fetchSingleMealItem passes by the name fetchFullRecipe.
                    food.fetchListServingFromGeneralSearchV3(user = user, false)

                    Response.Success(food)
                }
            }

        } catch (e: Exception) {
            errorResponse(e, e)
        }
    }

    /**
     * Loads a planner food as a Firestore DocumentSnapshot, then localizes it for the user's
     * country and database language before converting it to a planner food.
     */
    suspend fun fetchPlannerFood(
        objectID: String
    ): Any {
        return try {
            val user = userSessionProvider.getUser()!!
            return when (val response = mealsServices.fetchPlannerFoodWithNutrients(objectID)) {
                is Response.Error -> response
                is Response.Success -> {
                    val snapshot = response.data as DocumentSnapshot
                    val countryUser = user.country
                    val databaseLanguageUser = user.databaseLanguage
                    // The code comes from the user's database language, not the app language, and
                    // it drives both the localization and toPlannerFood.
                    val languageCode = draletoUtilsRefactor.getLanguageCode(mContext, databaseLanguageUser)
                    val localizedPlannerFood =
                        LocalizedPlannerFood.fetchLocalizedPlannerFoodWithDocumentSnapshot(
                            snapshot = snapshot,
                            countryUser,
                            languageCode,
                            mContext
                        )
                    val plannerFood = localizedPlannerFood.toPlannerFood(
                        languageCode = languageCode,
                        measurementUnit = user.preferences!!.metricPreferences.massVolumeUnit
                    )
                    Response.Success(plannerFood)
                }
            }
        } catch (e: Exception) {
            errorResponse(e, e)
        }
    }

    /**
     * Fetches either a food or a recipe by ID, depending on isRecipe; the ElasticVersion is
     * computed in both cases but only the recipe call receives it.
     */
    suspend fun fetchSingleMealItem(objectID: String, isRecipe: Boolean): Any {
        try {
            val user = userSessionProvider.getUser()!!
            val version = ElasticVersion.fetchElasticVersionToUse(
                elasticVersions = sharedPreferencesDraleto.elasticVersions,
                draletoUtilsRefactor, user.country
            )

            val gson = AssetJsonLoader.createGson()
            // The service call is chosen inline, so both branches share one Response check.
            return when (val response = if (!isRecipe) {
                mealsServices.fetchFoodGamma(objectID)
            } else {
                mealsServices.fetchRecipeInElastic(objectID, elasticVersion = version)
            }) {
                is Response.Error -> response
                is Response.Success -> {
                    val json = gson.toJson(response.data as HashMap<*, *>)
                    if (!isRecipe) {
                        // The TypeToken carries the full type to Gson; for these non-generic
                        // classes it gives the same result as passing the class.
                        val itemType = object : TypeToken<FoodElasticV2>() {}.type
                        val elasticResponse =
                            gson.fromJson<FoodElasticV2>(json, itemType)

                        val food = elasticResponse.toFood()
                        food.fetchListServingFromGeneralSearchV3(user = user, fetchFullRecipe = false)
                        Response.Success(food)
                    } else {
                        val itemType = object : TypeToken<RecipeElasticV2>() {}.type
                        val elasticResponse =
                            gson.fromJson<RecipeElasticV2>(json, itemType)
                        val recipe = elasticResponse.toRecipe()
                        // Each ingredient gets its serving list through the ingredient-specific
                        // lookup, not the V3 lookup used for standalone foods.
                        recipe.foods.forEach {
                            it.fetchListServingFromGeneralSearchForIngridient()
                        }
                        Response.Success(recipe)
                    }
                }
            }
        } catch (e: Exception) {
            return errorResponse(e, e)
        }
    }


    /**
     * Asks the service to copy the product with this barcode from one country to another. It
     * returns Success(true) whenever that call returns without throwing, whatever it returns, and
     * Response.Error(e) on any exception.
     */
    suspend fun cloneFoodByBarcode(barcode: String, fromCountry: String, toCountry: String): Any {
        return try {
            algoliaServices.foodCloneBarcode(
                barcode = barcode,
                fromCountry = fromCountry,
                toCountry = toCountry
            )
            Log.d("FOOD_CLONE", "CLONE")
            Response.Success(true)
        } catch (e: Exception) {
            Log.e("FoodCloneBarcode", "fail", e)
            Response.Error(e)
        }
    }

    /**
     * Suggests brand names for a query, asking the service for at most 10 and preferring brands
     * tagged with the user's country.
     */
    suspend fun fetchBrands(query: String): Any {
        return try {

            val user = userSessionProvider.getUser()!!
            val brandRequest = mutableMapOf<String, Any?>(
                "search" to query, "country" to user.country, "size" to 10
            ).apply {
                // The version is read through prefsHolder.appPreferences; when it is null the
                // "version" key is left out rather than sent as null.
                val version = ElasticVersion.fetchElasticVersionToUse(
                    elasticVersions = this@SearchRepository.prefsHolder.appPreferences.elasticVersions,
                    draletoUtils = draletoUtilsRefactor, country = user.country
                )
                if (version != null) {
                    // Sent here as a string, while searchProductByBarcode puts databaseID in
                    // unconverted.
                    this["version"] = version.databaseID.toString()
                }
            }
            Log.d("brandRequest", brandRequest.toString())
            // Service errors are rewrapped in a new Response.Error that carries the same failure.
            return when (val response = algoliaServices.fetchBrands(brandRequest)) {
                is Response.Error -> Response.Error(response.failure)
                is Response.Success<*> -> {


                    val hitsMap = response.data
                    Log.d("responseHits", hitsMap.toString())
                    val gson = Gson()
                    val brandResults =
                        gson.fromJson(gson.toJson(hitsMap), BrandResponseResults::class.java)
                    brandResults.options.forEach {
                        Log.d("option", it.text.toString())
                    }
                    // Brands are chosen in three steps: options whose contexts list the user's
                    // country, otherwise those listing "TR", otherwise every option unfiltered.
                    // Example: for a user in "MX", options A{MX} and B{TR} give [A]; options B{TR}
                    // and C{US} give [B]; option C{US} alone gives [C].
                    val userCountry = user.country

                    // Filtrar opciones basadas en el país del usuario
                    val filteredOptions = brandResults.options.filter { option ->
                        option.contexts.country.any { it == userCountry }
                    }

                    val arrayMarcas =
                        mutableListOf<String?>()
                    if (filteredOptions.isNotEmpty()) {
                        arrayMarcas.addAll(filteredOptions.map { it.text })
                    } else {
                        // Default al país TR si no hay resultados para el país del usuario
                        val defaultCountry = "TR"
                        val defaultFilteredOptions = brandResults.options.filter { option ->
                            option.contexts.country.any { it == defaultCountry }
                        }
                        if (defaultFilteredOptions.isEmpty()) {
                            arrayMarcas.addAll(brandResults.options.map { it.text })
                        } else {
                            arrayMarcas.addAll(defaultFilteredOptions.map { it.text })
                        }
                    }
                    Log.d("arrayMarcas", arrayMarcas.toString())
                    // The names keep the service's order, and duplicates are kept.
                    Response.Success(arrayMarcas)
                }
            }
        } catch (e: Exception) {
            errorResponse(e, e)
        }
    }

    /**
     * Searches exercises by text, taking the first page of 50 in the user's database language and
     * length unit, and returns the results paired with the query string they answered.
     */
    suspend fun searchExercise(query: String): Any {
        return try {
            val user = userSessionProvider.getUser()!!
            val request = ExerciseElasticSearchRequest(
                search = query,
                page = 0,
                size = 50,
                databaseLanguage = user.databaseLanguage,
                measurementSystem = user.preferences!!.metricPreferences.lengthUnit
            )
            val version = ElasticVersion.fetchElasticVersionToUse(
                elasticVersions = sharedPreferencesDraleto.elasticVersions,
                draletoUtilsRefactor, user.country
            )
            // A service error is thrown and then caught below as Response.Error(e), so it comes
            // out in the same shape as any other exception.
            return when (val response = algoliaServices.searchExercise(request, version = version)) {
                is Response.Error -> throw response.failure
                is Response.Success<*> -> {
                    val hitsMap = response.data as HashMap<*, *>
                    // An empty hits map is reported as Failure.AlgoliaDataNotFound, while a
                    // non-empty map whose hits list is empty still gives Success with an empty
                    // list.
                    if (hitsMap.isNotEmpty()) {
                        Log.d("HitsResponse", hitsMap.toString())
                        val gson = Gson()
                        val jsonString = gson.toJson(hitsMap)
                        val jsonToHits =
                            gson.fromJson(jsonString, ExerciseElasticSearchResponse::class.java)
                        val exercises = mutableListOf<ExerciseSearchMenu>()
                        jsonToHits.hits.forEach {
                            // Each hit is copied field by field into a menu item, with objectID
                            // converted through toString.
                            val exerciseSearchMenu = ExerciseSearchMenu(
                                objectId = it.objectID.toString(),
                                image = it.image,
                                strength = it.strength,
                                met = it.met,
                                name_en_imperial = it.name_en_imperial,
                                name_en_metric = it.name_en_metric,
                                name_es_imperial = it.name_es_imperial,
                                name_es_metric = it.name_es_metric,
                            )
                            exercises.add(exerciseSearchMenu)
                        }
                        return Response.Success(Pair(exercises, query))
                    } else {
                        return Response.Error(Failure.AlgoliaDataNotFound())
                    }
                }
            }
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * Looks up foods for a scanned barcode in three stages. First it calls the primary service
     * with up to three attempts; if that gives no data after an error, it calls
     * fetchBarcodeFallback; finally it classifies whatever was parsed. Most not-found outcomes
     * still return Response.Success with null content, so callers must read the status inside
     * SearchProductByBarcodeResponse.
     */
    suspend fun searchProductByBarcode(barcode: String): Any {
        return try {
            val user = userSessionProvider.getUser()!!
            val version = ElasticVersion.fetchElasticVersionToUse(
                elasticVersions = this.sharedPreferencesDraleto.elasticVersions,
                draletoUtilsRefactor, user.country
            )
            val barcodeRequest = mutableMapOf<String, Any?>(
                "freelancer" to false,
                "barcode" to barcode,
                "country" to user.country
            ).apply {
                if (version != null) {
                    // databaseID is put in unconverted here, unlike fetchBrands, which sends its
                    // string form.
                    this["version"] = version.databaseID
                }
            }

            val maxRetries = 3
            var retryCount = 0
            var lastException: Throwable? = null

            // INTERNAL and UNAVAILABLE errors are retried with a growing delay
            val data: Any? = run dataBlock@{
                // Attempts run with retryCount 0, 1 and 2. A failure at 0 waits 500 ms, a failure
                // at 1 waits 1000 ms, and a failure at 2 is logged as final and ends the loop with
                // null. Any success returns its data at once, even when that data is null.
                while (retryCount < maxRetries) {
                    when (val dataResponse = algoliaServices.fetchBarcodeFoodGamma(barcodeRequest)) {
                        is Response.Success<*> -> return@dataBlock dataResponse.data
                        is Response.Error -> {
                            val failure = dataResponse.failure
                            // Kept even when the loop gives up, because a non-null lastException
                            // is what later routes a null result to the fallback.
                            lastException = failure
                            val crashlytics = FirebaseCrashlytics.getInstance()
                            // Custom keys are set before recordException so that they are attached
                            // to the recorded report.
                            crashlytics.setCustomKey("barcode", barcode)
                            crashlytics.setCustomKey("country", user.country)
                            crashlytics.setCustomKey("elastic_version", version?.databaseID?.toString() ?: "null")
                            crashlytics.setCustomKey("retry_attempt", retryCount + 1)

                            // Non-Firebase failures are not retried: each is recorded once and the
                            // block ends with null. The fallback still runs, because lastException
                            // is set.
                            if (failure !is FirebaseFunctionsException) {
                                crashlytics.recordException(failure)
                                return@dataBlock null
                            }

                            val code = failure.code
                            crashlytics.setCustomKey("firebase_error_code", code.name)
                            crashlytics.setCustomKey(
                                "firebase_error_message",
                                failure.message ?: "No message"
                            )

                            // Only INTERNAL and UNAVAILABLE go on to a retry; any other code, such
                            // as NOT_FOUND, is recorded and stops the loop at once.
                            if (code != FirebaseFunctionsException.Code.INTERNAL && code != FirebaseFunctionsException.Code.UNAVAILABLE) {
                                crashlytics.recordException(failure)
                                return@dataBlock null
                            }

                            // With maxRetries 3, only retryCount 2 counts as the last attempt, and
                            // it records the exception instead of sleeping.
                            val isLastAttempt = retryCount == maxRetries - 1
                            if (isLastAttempt) {
                                crashlytics.recordException(failure)
                                Log.e(
                                    "BarcodeSearch",
                                    "All retry attempts failed for barcode: $barcode",
                                    failure
                                )
                            } else {
                                // The wait grows linearly: (0+1)*500 = 500 ms, then (1+1)*500 =
                                // 1000 ms.
                                delay((retryCount + 1) * 500L)
                                Log.d(
                                    "BarcodeSearch",
                                    "Retrying barcode search, attempt ${retryCount + 2}/$maxRetries"
                                )
                            }
                            retryCount++
                        }
                    }
                }
                // Reached only after the final retryable failure.
                null
            }

            val gson = Gson()
            val throwable = lastException
            // A null result with a recorded error means the attempts failed or stopped, so the
            // fallback is tried. A null result with no error means the service succeeded with an
            // empty payload.
            val dataParsed: FetchBarcodeResponseV2 = if (data == null && throwable != null) {
                Log.d(
                    "BarcodeSearch",
                    "Firebase Functions failed, attempting fallback to fetchBarcodeWeb"
                )

                val fallbackResult =
                    fetchBarcodeFallback(barcode, user.country, user.userID)
                if (fallbackResult == null) {
                    Log.e(
                        "BarcodeSearch",
                        "Both Firebase Functions and fallback failed for barcode: $barcode"
                    )

                    // When the fallback also fails, a last INTERNAL code is reported as
                    // SERVER_ERROR with the fifth flag true. UNAVAILABLE and every other failure
                    // fall through to BARCODE_NOT_FOUND_IN_ELASTIC.
                    if (throwable is FirebaseFunctionsException && throwable.code == FirebaseFunctionsException.Code.INTERNAL) {
                        return Response.Success(
                            SearchProductByBarcodeResponse(
                                null,
                                barcode,
                                SearchStatus.SERVER_ERROR,
                                false,
                                true
                            )
                        )
                    }

                    return Response.Success(
                        SearchProductByBarcodeResponse(
                            null,
                            barcode,
                            SearchStatus.BARCODE_NOT_FOUND_IN_ELASTIC,
                            isFavoriteBarcode = false
                        )
                    )
                }

                Log.d("BarcodeSearch", "Fallback fetchBarcodeWeb succeeded")
                val type = object : TypeToken<FetchBarcodeResponseV2>() {}.type
                // The fallback body is round-tripped through Gson into FetchBarcodeResponseV2 in
                // the same way as the primary data below.
                gson.fromJson(gson.toJson(fallbackResult), type)
            } else if (data == null) {
                return Response.Success(
                    SearchProductByBarcodeResponse(
                        null,
                        barcode,
                        SearchStatus.BARCODE_NOT_FOUND_IN_ELASTIC,
                        isFavoriteBarcode = false
                    )
                )
            } else {
                val type = object : TypeToken<FetchBarcodeResponseV2>() {}.type
                // The primary data arrives untyped and becomes FetchBarcodeResponseV2 by being
                // serialized and parsed again.
                gson.fromJson(gson.toJson(data), type)
            }

            // Check if barcode was found in Elastic
            if (dataParsed.elasticFoods.isNotEmpty()) {
                // Elastic foods take precedence over favorite foods. Each one gets its serving
                // list filled for the user, while the favorites below are converted without that
                // step.
                val products = dataParsed.elasticFoods.map { it.toFood() }
                products.forEach {
                    it.fetchListServingFromGeneralSearchV3(user, false)
                }
                Response.Success(
                    SearchProductByBarcodeResponse(
                        products,
                        barcode,
                        SearchStatus.BARCODE_NOT_FOUND_IN_ELASTIC,
                        isFavoriteBarcode = false
                    )
                )
            } else if (dataParsed.favoriteFoods.isNotEmpty()) {
                // Barcode found only among the favorite foods
                val favoriteFoods = dataParsed.favoriteFoods.map { it.toFood() }
                Response.Success(
                    SearchProductByBarcodeResponse(
                        favoriteFoods,
                        barcode,
                        SearchStatus.BARCODE_NOT_FOUND_IN_ELASTIC,
                        isFavoriteBarcode = true
                    )
                )
            } else {
                // Barcode not found in either - return success without content
                Response.Success(
                    SearchProductByBarcodeResponse(
                        null,
                        barcode,
                        SearchStatus.BARCODE_NOT_FOUND_IN_ELASTIC,
                        isFavoriteBarcode = false
                    )
                )
            }

        } catch (e: Exception) {
            // Any exception, including a missing user, is printed and recorded before
            // Response.Error is returned.
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            Response.Error(e)
        }
    }

    /**
     * Runs the general food and recipe search for a text, choosing one of three backends by stored
     * flags. It then decodes the mixed hits into Food and Recipe objects and returns them paired
     * with the search text.
     */
    suspend fun searchProductsByCountryFilter(search: String, nameFormatter: RefactorText): Any {
        return try {
            Log.d("SEARCH_PRODUCT", "Start")
            val appPreferences = prefsHolder.appPreferences
            val searchInOwnDatabase = appPreferences.searchInOwnDatabase
            val user = userSessionProvider.getUser()!!
            // A failed version lookup is swallowed, so the search goes on with a null version.
            val version = try {
                ElasticVersion.fetchElasticVersionToUse(
                    elasticVersions = appPreferences.elasticVersions,
                    draletoUtilsRefactor, user.country
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val country = user.country
            // The verified-only filter can only be turned off while its switch is shown
            val searchVerified =
                if (appPreferences.sharedPreferences.getBoolean("showVerifiedSwitch", false)) {
                    appPreferences.sharedPreferences.getBoolean("switchBDVerified", true)
                } else {
                    true
                }
            // The result size is fixed at 50, and the whole user object is passed so that later
            // steps can read fields such as isPremium.
            val request = GeneralSearchRequest(
                50,
                search,
                country,
                searchVerified,
                user.language,
                user.databaseLanguage,
                searchInOwnDatabase,
                user
            )
            val connectivityManager =
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // The !! throws when there is no active network or its capabilities are unavailable;
            // that exception lands in the catch below, which attaches diagnostics.
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)!!
            val downstreamBandwidthKbps = networkCapabilities.linkDownstreamBandwidthKbps
            // Start time for time_to_display_results, which is measured once decoding has
            // finished.
            val startDate = Date()
            val bundle = Bundle()
            bundle.putString("country", user.country)
            bundle.putString("database_language", user.databaseLanguage.uppercase(Locale.ROOT))
            bundle.putDouble("internet_speed", downstreamBandwidthKbps.toDouble())
            bundle.putString("elastic_version", version?.databaseID?.toString())
            println(bundle)

            // With the "testingUserBarkPhone" flag set, the web cloud function is called directly
            // with the stored token. Otherwise "isGeneralSearchCacheActivated" chooses between
            // fetchGeneralSearchReloaded and fetchRecipesAndFoodsInGeneralSearch. Any failure
            // throws into the catch.
            val data: HashMap<*, *> =
                if (sharedPreferencesDraleto.sharedPreferences.getBoolean("testingUserBarkPhone", false)) {
                    val token = sharedPreferencesDraleto.firebaseToken
                    // The body is built from the request fields plus fixed platform, build number
                    // and version values.
                    val body = hashMapOf<String, Any>(
                        "search" to request.search,
                        "country" to request.country,
                        "language" to request.databaseLanguage,
                        "search_verified" to request.search_verified,
                        "search_own_db" to request.searchInOwnDatabase,
                        "size" to request.size,
                        "premium" to request.user.isPremium,
                        "app_platform" to "Android",
                        "app_build_number" to 1297,
                        "version" to "gamma"
                    )
                    val webResponse = cloudFunctionApi.generalSearchWebV4(body, token)
                    val webData = webResponse.body()
                    // A non-2xx status or an empty body becomes an exception that carries the HTTP
                    // code.
                    if (!webResponse.isSuccessful || webData == null) {
                        throw Exception("generalSearchWebV4 failed: ${webResponse.code()}")
                    }
                    webData as HashMap<*, *>
                } else {
                    val response =
                        if (appPreferences.sharedPreferences.getBoolean("isGeneralSearchCacheActivated", false)) {
                            mealsServices.fetchGeneralSearchReloaded(request)
                        } else {
                            mealsServices.fetchRecipesAndFoodsInGeneralSearch(request, version, false)
                        }
                    when (response) {
                        is Response.Success -> response.data as HashMap<*, *>
                        is Response.Error -> throw response.failure
                    }
                }

            // The registered deserializer decodes GeneralSearchItem values, which the when below
            // expects to be either FoodElasticV2 or RecipeElasticV2.
            val gson = GsonBuilder()
                .registerTypeAdapter(GeneralSearchItem::class.java, GeneralSearchItemDeserializer())
                .create()
            val typeBeta = object : TypeToken<ResponseGeneralSearch<GeneralSearchItem>>() {}.type
            val searchResponse = gson.fromJson<ResponseGeneralSearch<GeneralSearchItem>>(gson.toJson(data), typeBeta)
            // Elapsed milliseconds from startDate through the fetch and decode, taken before the
            // hits are converted.
            bundle.putString(
                "time_to_display_results",
                (Date().time - startDate.time).toString()
            )
            println(bundle)

            // Hits are converted in order. A single hit of unknown type throws, and the catch
            // turns that into a failed search, so the whole result list is lost.
            val items = searchResponse.hits.map { hit ->
                when (val source = hit.source) {
                    is FoodElasticV2 -> {
                        val food = source.toFood()
                        println("foodIDMap ${food.name} ${food.objectId}")
                        food.fetchListServingFromGeneralSearchV3(user, false)
                        food
                    }

                    is RecipeElasticV2 -> {
                        val recipe = source.toRecipe()
                        // Recipes pass true as the second argument, where foods pass false.
                        recipe.fetchListServingFromGeneralSearchV3(user, true)
                        recipe.foods.forEach {
                            it.fetchListServingFromGeneralSearchForIngridient()
                        }
                        // Recipe names are rewritten by nameFormatter using the recipe's country,
                        // while foods keep their names.
                        recipe.name = nameFormatter.format(recipe.name, recipe.country, true)
                        recipe
                    }

                    else -> {
                        FirebaseCrashlytics.getInstance().recordException(Failure.InconsistentData())
                        throw Failure.InconsistentData()
                    }
                }
            }
            Log.d("SEARCH_PRODUCT", "Finish")
            Response.Success(Pair(items, search))
        } catch (e: Exception) {
            e.printStackTrace()
            // Network diagnostics are attached to the crash report
            val diagnosticsResult: DiagnosticsResult = withContext(Dispatchers.IO) {
                diagnostics.runDiagnostics()
            }
            FirebaseCrashlytics.getInstance()
                .setCustomKey("networkDiagnostics", Gson().toJson(diagnosticsResult))
            FirebaseCrashlytics.getInstance().recordException(e)
            Response.Error(e)
        }
    }

    /**
     * Secondary barcode lookup through a cloud function, using the stored Firebase token. It
     * returns the body on success and null on a missing token, a non-success response or any
     * exception, so the caller needs only a null check.
     */
    suspend fun fetchBarcodeFallback(
        barcode: String,
        country: String,
        userID: String
    ): FetchBarcodeResponseV2? {
        try {
            val token = sharedPreferencesDraleto.firebaseToken
            // Without a token, no request is made.
            if (token.isEmpty()) {
                Log.w("BarcodeSearch", "No Firebase token available for fallback")
                return null
            }
            val schema = FetchBarcodeWebSchema(barcode, country, false, userID)
            Log.d("BarcodeSearch", "Calling fetchBarcodeWeb fallback with barcode: $barcode")
            val response = cloudFunctionApi.fetchBarcodeWeb(schema, token)
            val code = response.code()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                Log.d("BarcodeSearch", "fetchBarcodeWeb fallback succeeded")
                // If the body has another type, the cast throws ClassCastException, which the
                // catch turns into null.
                return body as FetchBarcodeResponseV2
            }
            // The error body can only be read once
            val errorBody = response.errorBody()?.string()
            Log.w(
                "BarcodeSearch",
                "fetchBarcodeWeb fallback failed with code: $code Error $errorBody"
            )
            // HTTP failures only set custom keys; an exception is recorded only for thrown errors,
            // in the catch below.
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setCustomKey("fallback_barcode", barcode)
            crashlytics.setCustomKey("fallback_response_code", code)
            crashlytics.setCustomKey("fallback_error_body", errorBody ?: "No error body")
            return null
        } catch (e: Exception) {
            Log.e("BarcodeSearch", "fetchBarcodeWeb fallback exception", e)
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setCustomKey("fallback_barcode", barcode)
            crashlytics.setCustomKey("fallback_exception", e.message ?: "No message")
            crashlytics.recordException(e)
            return null
        }
    }
}
