/*
 * Runs a photo-based meal analysis. A bitmap goes to a meal repository, the answer becomes a
 * recipe, and loading, result, empty and error events are published either to this class's state
 * flow or to DraletoBelderiaActivityManager, chosen per call by useActivityEvents. A first scan
 * goes through fetchResults, which passes empty or failed answers to handleNoResults or
 * handleFailure and returns null; otherwise processRecipe logs analytics, emits the recipe and
 * rebuilds the JSON adapter's belderiaData. An adjust call sends an existing recipe back for
 * recalculation, carries its picture URL and unique id onto the result through two mutable fields,
 * and persists both recipes on a background coroutine.
 */
package belderia

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import utils.NullChecks
import app.database.migrations.AppPreferences
import app.healthconnect.UserSession
import app.healthconnect2.AttributionRepository
import app.healthconnect2.LogEventTracker
import app.healthconnect2.MealRepository2
import app.healthconnect2.UserRepository
import app.tasks.failure.CrashReporter
import app.weight.data.DateUtils
import app.weight.data.Logger
import kotlinx.coroutines.flow.StateFlow
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.DraletoBelderiaResponse
import melnomex.AppFeature
import melnomex.MelnoMexManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import uidata.JsonAdapterFactory
import java.util.Date
import javax.inject.Inject

/**
 * One instance keeps its UI state and the two adjust fields across calls, so every call made on
 * the same instance reads and writes the same pictureUrl, uniqueId and state flow.
 */
class FetchDraletoBelderiaResultsUseCase @Inject constructor(
    private val belderiaRepository:       MealRepository2,
    private val userRepository: UserRepository,
    private val analyticsLogger:       LogEventTracker,
    val remoteDataSource: AttributionRepository,
    sharedPreferencesDraleto: AppPreferences,
    val recipeData:            JsonAdapterFactory,
    private val melnoMexManager:   MelnoMexManager,
    private val draletoBelderiaActivityManager: DraletoBelderiaActivityManager
) {

    /**
     * Starts as RecipeUiEvent.Initial. Each non-activity emission replaces the value through
     * update, so the flow holds only the latest event, and a collector that subscribes late sees
     * just that one.
     */
    private val _uiState = MutableStateFlow<RecipeUiEvent>(RecipeUiEvent.Initial)

    /** The screen's state, as BelderiaPhotoViewModel follows it (belderiaStateFlow). */
    val stateFlow: MutableStateFlow<RecipeUiEvent> get() = _uiState

    /**
     * Set only in the adjust branch, from the incoming recipe after NullChecks.check. It is read
     * back when the adjusted result is built, and null becomes an empty string there.
     */
    var pictureUrl: String ?= null
    /**
     * Set only in the adjust branch, from recipe.uniqueID. The public processRecipe has a
     * parameter with the same name that shadows this field and is never read.
     */
    var uniqueId: String ?= null
    /**
     * The photo screen's entry (BelderiaPhotoViewModel): a scan of [initialBitmap], its events
     * going to [stateFlow]. [isImproveSent] is passed on as isImproved.
     * GUESS (reviewer): the screen's meal slot is a number, not the meal key the adjust request
     * takes, so the key is left empty (the repository then picks the meal by time of day);
     * userCountry, uniqueId, isDraletoPremium, retryCountInit and fragmentSource are not read
     * here (the user, and with it country and premium, is read again inside execute).
     */
    suspend fun processRecipe(
        initialBitmap: Bitmap,
        isAdjust: Boolean,
        userCountry: String,
        uniqueId: String?,
        mealSlot: Int?,
        isDraletoPremium: Boolean,
        retryCountInit: Int,
        fragmentSource: String,
        isImproveSent: Boolean,
    ) {
        // The empty improveMessage lets handleFailure and handleNoResults log their belderiaFail
        // and belderiaNoResults events. useActivityEvents false sends every event to stateFlow.
        // recipe and zoneOffset stay null and countImprove stays 0, so with isAdjust true the
        // adjust branch has no recipe and the call ends as BelderiaErrorState.
        execute(
            bitmap = initialBitmap,
            isAdjust = isAdjust,
            keyMeal = "",
            isImproved = isImproveSent,
            improveMessage = "",
            useActivityEvents = false,
        )
    }

    /**
     * Runs one scan or one adjustment, and sends all of its events to a single sink chosen by
     * useActivityEvents. keyMeal, recipe, countImprove and improveMessage are used for logging,
     * the adjust request and persistence. Nothing is returned; the outcome is known only through
     * the emitted events.
     */
    suspend fun execute(
        bitmap: Bitmap,
        isAdjust: Boolean,
        keyMeal: String,
        recipe: Recipe? = null,
        zoneOffset: Int? = null,
        isImproved: Boolean,
        countImprove: Int = 0,
        improveMessage: String,
        useActivityEvents:Boolean
    ) {

        // The try covers the whole body, including the forced read of the current user. A missing
        // user therefore ends as BelderiaErrorState carrying this call's isAdjust flag, emitted
        // before any loading event.
        try {
            // 1) Marcamos la feature como usada
            melnoMexManager.markFeatureAsUsed(AppFeature.CHAT_AI_BELDERIA)

            // 2) Timestamp de inicio
            val startTime = System.currentTimeMillis()

            // 3) Obtenemos el User
            val user = userRepository.currentUser()!!

            // 4) Emitimos RecipeLoadingEvent
            if (useActivityEvents) {
                // Loading is emitted before branching, so both the scan and the adjust paths start
                // from the same event.
                draletoBelderiaActivityManager.emit(RecipeLoadingEvent(isAdjust = isAdjust ))
            } else {
                _uiState.update { RecipeLoadingEvent(isAdjust) }
            }

            // The isAdjust flag picks the repository call: fetchBelderiaPhotoResults for a first
            // scan, fetchAdjustedPhotoMeal to recalculate an existing recipe.
            if (!isAdjust){
                val belderiaResponse: DraletoBelderiaResponse? = fetchResults(
                    bitmap = bitmap,
                    zoneOffset = zoneOffset,
                    isImproved = isImproved,
                    user = user,
                    improveMessage = improveMessage,
                    startTime = startTime,
                    isAdjust = isAdjust,
                    useActivity = useActivityEvents
                )

                if (belderiaResponse == null) {
                    // si devolvió null, handleFailure(...) o handleNoResults(...) ya emitieron el UiState; salimos
                    return
                }

                // fetchRecipe(user) runs before the call. If it returns null, processRecipe's
                // forced unwrap throws and execute's catch turns that into BelderiaErrorState.
                processRecipe(
                    belderiaResponse = belderiaResponse,
                    recipe = belderiaResponse.fetchRecipe(user),
                    user = user,
                    startTime = startTime,
                    improveMessage = improveMessage,
                    isAdjust = isAdjust,
                    zoneOffset = zoneOffset,
                    countImprove = countImprove,
                    bitmap = bitmap,
                    useActivity = useActivityEvents
                )
            } else {
                // Without a recipe, the improve event is logged with an empty name.
                val name = recipe?.name?: ""
                val premium = user.isPremium()
                analyticsLogger.logBelderiaImproveSent(keyMeal, name, premium , improveMessage)
                // These are stored on the instance before the request, so the success branch can
                // copy them onto the adjusted recipe.
                pictureUrl = recipe?.pictureUrl?.let { NullChecks.check(it) }
                uniqueId = recipe?.uniqueID
                // Adjust mode requires a recipe. A null recipe throws here and ends as
                // BelderiaErrorState through the outer catch, after the improve event was already
                // logged.
                val response = belderiaRepository.fetchAdjustedPhotoMeal(bitmap, recipe!!, keyMeal, zoneOffset)

                when (response) {
                    is Response.Success<*> -> {

                        // The cast allows null. A null payload and a payload without a recipe both
                        // take the confirm branch below.
                        val belderiaResponse = response.data as DraletoBelderiaResponse?

                        if (belderiaResponse?.recipe == null) {
                            // The session's search event is copied with this meal key and reported
                            // as failed. If there is no search event, nothing is sent.
                            UserSession.searchEvent?.copy(keyMeal = keyMeal)?.let {  belderiaRepository.sendLogFail(it)

                            }
                            // An empty adjustment emits RecipeConfirmEvent, the same event a scan
                            // with no results gets in handleNoResults.
                            if (useActivityEvents){
                               draletoBelderiaActivityManager.emit(RecipeConfirmEvent(isAdjust))
                            }else {
                                _uiState.update { RecipeConfirmEvent(isAdjust) }
                            }
                        } else {
                            // The recast is non-null because belderiaResponse was checked above.
                            // If fetchRecipe returns null, the two assignments below are skipped
                            // and BelderiaSuccessAdjust carries a null recipe.
                            val adjustedRecipe: Recipe? = (response.data as DraletoBelderiaResponse).fetchRecipe(user)

                            // The stored values overwrite whatever the adjusted recipe holds, and
                            // an empty string is used when a value is absent.
                            adjustedRecipe?.uniqueID = uniqueId ?: ""
                            adjustedRecipe?.pictureUrl = pictureUrl ?: ""


                            // The time is measured in milliseconds from execute's start and passed
                            // on as a Double, for example 3200 ms becomes 3200.0.
                            val elapsedTime = System.currentTimeMillis() - startTime


                            val nameRecipeSuccess = adjustedRecipe?.name ?: ""

                            val premium = user.isPremium()

                            analyticsLogger.logBelderiaResponseRecalculate(countImprove, elapsedTime.toDouble() , nameRecipeSuccess, improveMessage = improveMessage , premium )


                            // Persistence runs in a new IO scope that is not tied to the caller.
                            // The success event is emitted without waiting for it, cancelling the
                            // caller does not stop it, and its exceptions are not caught by
                            // execute's try.
                            CoroutineScope(Dispatchers.IO).launch {
                                persistRecipe(
                                    belderiaResponse = belderiaResponse,
                                    user = user,
                                    useCase = this@FetchDraletoBelderiaResultsUseCase,
                                    key = keyMeal,
                                    originalRecipe = recipe,
                                    recipeEdited = adjustedRecipe,
                                    countImprove = countImprove,
                                    isAdjust = true
                                )


                            }

                            if (useActivityEvents){
                                // The activity manager and the state flow get the same
                                // BelderiaSuccessAdjust payload.
                                draletoBelderiaActivityManager.emit(BelderiaSuccessAdjust(adjustedRecipe, pictureUrl ?: "", uniqueId ?: ""))

                            }else{
                                _uiState.update { BelderiaSuccessAdjust(adjustedRecipe, pictureUrl ?: "", uniqueId ?: "") }

                            }



                        }
                    }
                    is Response.Error -> {
                        // A failed adjustment reports the search event as failed, sends the
                        // failure to CrashReporter, then emits BelderiaErrorState with isAdjust
                        // true.
                        UserSession.searchEvent?.copy(keyMeal = keyMeal)?.let { belderiaRepository.sendLogFail(it) }
                        CrashReporter.instance.report(response.failure)
                        if (useActivityEvents){
                            draletoBelderiaActivityManager.emit(BelderiaErrorState(isAdjust, response.failure))
                        }else{
                            _uiState.update { BelderiaErrorState(isAdjust, response.failure) }

                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A cancelled call is rethrown. Any other exception is logged and
            // emitted as BelderiaErrorState too.
            if (e is CancellationException) throw e
            // Logs the exception before emitting, so the error is recorded even if emission
            // throws.
            Logger.logException(e, e)
            if (useActivityEvents){
                draletoBelderiaActivityManager.emit(BelderiaErrorState(isAdjust, e))
            }else{
                _uiState.update { BelderiaErrorState(isAdjust, e) }

            }
        }
    }

    /**
     * Returns the response only when it holds a recipe. In every other case it has already emitted
     * a confirm or error event through a handler and returns null, and execute then stops.
     */
    private suspend fun fetchResults(
        bitmap: Bitmap,
        isAdjust: Boolean=false,
        zoneOffset: Int?,
        isImproved: Boolean = false,
        user: User,
        improveMessage: String,
        startTime: Long,
        useActivity: Boolean
    ): DraletoBelderiaResponse? {

        val response: Response<DraletoBelderiaResponse?> =
                belderiaRepository.fetchBelderiaPhotoResults(bitmap, zoneOffset)


        return when (response) {
            is Response.Success<*> -> {
                // The cast allows null, so a success with no payload is treated the same as a
                // payload whose recipe is null.
                val data = response.data as DraletoBelderiaResponse?
                if (data?.recipe != null) {
                Log.d("FetchDraletoBelderiaResultsUseCase", "== Regular FINISHED SUCCESS ==")
                return data
                } else {
                    // data may itself be null here, and handleNoResults accepts that.
                    handleNoResults(
                        belderiaResponse = data,
                        user = user,
                        improveMessage = improveMessage,
                        startTime = startTime,
                        isAdjust = isAdjust,
                        useActivity = useActivity
                    )
                    return null
                    }
            }
            is Response.Error -> {
                Log.d("FetchDraletoBelderiaResultsUseCase", "== Regular FAILED ==")
                // isAdjust is false on this path, because execute calls fetchResults only when it
                // is not adjusting.
                handleFailure(response = response, user = user, improveMessage = improveMessage, startTime = startTime, isAdjust = isAdjust , useActivity = useActivity)
                return null
            }
        }
    }

    /**
     * Handles a failed scan. It reports the failure, logs belderiaFail only when improveMessage is
     * empty, tags the session search event with source "backend" and emits BelderiaErrorState.
     */
    private suspend fun handleFailure(
        response: Response.Error,
        user: User,
        improveMessage: String,
        startTime: Long,
        isAdjust: Boolean,
        useActivity:Boolean,
    ) {
        Log.d("FetchDraletoBelderiaResultsUseCase", "==  FAILUREEE (was faster) ==")
        CrashReporter.instance.report(response.failure)
        val premium = user.isPremium()
        if (improveMessage == ""){
            val timeMillis = Date().time - startTime
            // Milliseconds are converted to fractional seconds, for example 2500 ms gives 2.5.
            val timeSeconds = timeMillis / 1000.0
            val params = Bundle().apply {
                putBoolean("premium", premium)
                putDouble("time", timeSeconds)
            }

            Log.d("LogEvent", "====== belderiaFail ======== $params")
            analyticsLogger.eventLogger().logEvent(params, "belderiaFail")
        }

        // This changes the session's shared search event in place. If no search event exists,
        // nothing is tagged.
        UserSession.searchEvent?.let { it.source = "backend" }
        if (useActivity) {

            draletoBelderiaActivityManager.emit(BelderiaErrorState(isAdjust, failure = response.failure))
        } else {
            _uiState.update {
                BelderiaErrorState(isAdjust, failure = response.failure)
                }
        }
    }

    /**
     * Handles a scan with no recipe. The guard is always true when called from fetchResults, which
     * calls it only in that case. It logs belderiaNoResults only for an empty improveMessage, tags
     * the search event "noFoods", reports Failure.BelderiaErrorNoFoods and emits
     * RecipeConfirmEvent.
     */
    private suspend fun handleNoResults(
        belderiaResponse: DraletoBelderiaResponse?,
        user: User,
        improveMessage: String,
        startTime: Long,
        isAdjust: Boolean,
        useActivity:Boolean,
    ) {
        if (belderiaResponse?.recipe == null) {

            if (improveMessage == ""){
                val timeMillis = Date().time - startTime
                val timeSeconds = timeMillis / 1000.0
                val params = Bundle().apply {
                    putBoolean("premium", user.isPremium())
                    putDouble("time", timeSeconds)
                }
                Log.d("LogEvent", "=========== belderiaNoResults $params ===============")
                analyticsLogger.eventLogger().logEvent(params, "belderiaNoResults")

            }
            UserSession.searchEvent?.let { it.source = "noFoods" }
            // The no-foods case is reported to CrashReporter as a failure even though nothing was
            // thrown.
            CrashReporter.instance.report(Failure.BelderiaErrorNoFoods)
            if (useActivity) {
                draletoBelderiaActivityManager.emit(RecipeConfirmEvent(isAdjust))
            } else {
              _uiState.update {
                 RecipeConfirmEvent(isAdjust)
             }          }
        }
    }

    /**
     * This private overload is told apart from the public processRecipe by its parameter list. It
     * receives an already converted recipe together with the raw response.
     */
    private suspend fun processRecipe(
        belderiaResponse: DraletoBelderiaResponse,
        recipe: Recipe?,
        user: User,
        startTime: Long,
        improveMessage: String,
        isAdjust: Boolean,
        zoneOffset: Int?,
        countImprove: Int,
        bitmap: Bitmap,
        useActivity:Boolean,
    ) {
        val elapsedTime = System.currentTimeMillis() - startTime
        val recipesUpdated = recipe
        // The event name comes from the raw response recipe, not from the converted one
        val nameRecipeForEvent = belderiaResponse.recipe?.name ?: ""
        val isPremium = user.isPremium()
        // If fetchRecipe returned null, this throws before any event is emitted. execute's catch
        // then turns it into BelderiaErrorState.
        analyticsLogger.logBelderiaResponse(elapsedTime.toDouble(), nameRecipeForEvent, isPremium, improveMessage, recipesUpdated!!)

        if (useActivity) {
            // Activity listeners get the bitmap with the recipe, while the state flow's
            // RecipeLoaded carries only the recipe.
            draletoBelderiaActivityManager.emit(BelderiaRecipeCreated(recipe = recipesUpdated, bitmap = bitmap))

        } else {
            _uiState.update {
                RecipeLoaded(recipesUpdated)
            }
        }
            // The UI event has already been emitted, so a failure building belderiaData is only
            // printed and never changes the outcome.
            try {
                // Reads the adapter's current data and writes back a copy, so fields not set below
                // keep their earlier values. resultsImproved is always reset to false.
                var recipeNumberData = recipeData.currentBelderiaData()

                // The label is computed from the values returned by
                // updatingFoodValuesByRecipeServingAndNumberOfServings. A null label, or a null
                // field in it, prints as 0.
                val nutritionLabel = recipesUpdated.fetchNutritionLabelCalculated(
                    recipesUpdated.updatingFoodValuesByRecipeServingAndNumberOfServings()
                )


                // Values are truncated by toInt, not rounded. For example, calories 512.9 and
                // proteins 30.4 give "512 kcal, 30 proteins, …".
                recipeData.belderiaData =
                    recipeNumberData.copy(
                        resultsImproved = false,
                        title = recipesUpdated.name ?: "",
                        ingredients = recipesUpdated.recipeToLog(true) ,
                        caloriesAndMacros = "${nutritionLabel?.calories?.toInt() ?: 0} kcal, ${nutritionLabel?.proteins?.toInt() ?: 0} proteins, ${nutritionLabel?.carbs?.toInt() ?: 0} carbs, ${nutritionLabel?.fats?.toInt() ?: 0} fats"
                    )

            } catch (e: Exception) {
                e.printStackTrace()
            }


    }
}
