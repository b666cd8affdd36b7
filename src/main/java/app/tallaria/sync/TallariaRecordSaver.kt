/*
 * Puts a batch of Tallaria results into a daily record and sends it off. Log events for the batch
 * are written in the background. Then each meal's drafts are cleared and it receives the regular
 * items that target it. Stored drafts are deleted, and an upload followed by two follow-up tasks
 * is started. Apart from the meal loop and the final fetch, all of this runs in separate IO
 * coroutines that the caller does not wait on.
 */
package app.tallaria.sync

import android.util.Log
import app.config.AppSettings
import app.config.ConfigStore
import app.healthconnect2.AttributionRepository
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.LogEventTracker
import app.healthconnect2.MealRepository
import app.healthconnect2.MealRepository2
import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.RegularItemResults
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Writes Tallaria results into the meals of a daily record, starts the server upload, and returns the
 * record reloaded by date.
 */
class TallariaRecordSaver @Inject constructor(
    private val recordRepository: DailyRecordRepository2,
    private val syncRepository: DailyRecordSyncManager,
    private val mealRepository: MealRepository,
    private val progressRepository: AttributionRepository,
    private val draftRepository: LogEventTracker,
    private val userRepository: UserRepository,
    private val syncDrafts: AppSettings,
    private val uploadAll: ConfigStore,
    private val settingsRepository: MealRepository2,
) {
    /**
     * Only regularItemResults is filtered: entries that are not RegularItemResults are dropped.
     * The other lists go to the logger unchanged, and draftItems goes only to the draft deletion.
     */
    suspend fun saveTallariaDailyRecord(
        dailyRecordToInsert: DailyRecord,
        regularItemResults: ArrayList<Any>,
        recipes: ArrayList<Any>,
        exercises: ArrayList<Any>,
        foods: ArrayList<Any>,
        customServings: ArrayList<Any>,
        draftItems: List<Any?>,
        isFromTallariaVoice: Boolean,
        source: String,
    ): Response<DailyRecord?> {
        return try {
            Log.d(
                "TALLARIA",
                "dailyRecordToInsert : ${dailyRecordToInsert.dailyRecordID} isFromTallariaVoice : $isFromTallariaVoice"
            )

            // Filtrar solo los RegularItemResults
            val savedRegularItems = regularItemResults.filterIsInstance<RegularItemResults>()

            // If there is no current user, the non-null assertion throws. The catch below turns
            // that into Response.Error before anything is logged or written.
            val user = userRepository.fetchCurrentUser()!!
            val userDbLang = user.databaseLanguage
            val userLang = user.language

            // 1) Audit trail de logs Tallaria.
            CoroutineScope(Dispatchers.IO).launch {
                // The logger gets values captured before the launch, so it does not query the user
                // again.
                TallariaResultsLogger(
                    customServings = customServings,
                    foods = foods,
                    exercises = exercises,
                    recipes = recipes,
                    regularItems = savedRegularItems,
                    progressRepository = progressRepository,
                    userDbLang = userDbLang,
                    isFromTallariaVoice = isFromTallariaVoice,
                    source = source,
                    user = user,
                    userLang = userLang
                ).logTallariaActionLogEvents()
            }

            // 2) Insertar items en comidas, agrupados por meal.id.
            for (meal in dailyRecordToInsert.mealProgress.meals) {
                val mealId = meal.mealTypeModel.id

                // Every meal's drafts are cleared, including meals that receive no results.
                meal.draftItems = emptyList()

                // Say the results carry mealIDs 2, 2 and 5 and the meals have ids 2 and 3. Meal 2
                // gets two items, meal 3 gets an empty list, and the result for 5 is inserted
                // nowhere.
                val meRegularItems = savedRegularItems
                    .filter { it.mealID == mealId }
                    .map { it.regularItem }

                mealRepository.addRegularItemsToMeal(
                    ArrayList(meRegularItems),
                    meal,
                    true,
                    true
                )
                // The meal is written back into the record only after its items are added, so the
                // saved meal has both the cleared drafts and the new items.
                mealRepository.updateMealInDailyRecord(dailyRecordToInsert, meal)
            }

            // 3) Limpiar drafts Tallaria
            CoroutineScope(Dispatchers.IO).launch {
                // The emptiness check runs inside the coroutine. An empty list skips the
                // repository call altogether.
                if (draftItems.isNotEmpty()) {
                    mealRepository.deleteDraftItems(draftItems)
                }
            }

            // 4) Upload server + eventos
            CoroutineScope(Dispatchers.IO).launch {
                // This upload uses the raw realRegistrationDate, with no start-of-day step.
                syncRepository.uploadDailyRecordUpdate(
                    dailyRecordToInsert.realRegistrationDate,
                    true,
                    "insert_tallaria_results_to_meals"
                )
                // Both execute calls run in this same coroutine, so they start only after
                // uploadDailyRecordUpdate returns, one after the other.
                syncDrafts.execute()
                uploadAll.execute()
            }

            // 5) Volver a cargar el record final
            val response = recordRepository.fetchDailyRecordByDate(
                dailyRecordToInsert.realRegistrationDate
            )
            // A failed reload becomes null data here, so callers get Success(null) and not Error.
            val finalRecord = when (response) {
                is Response.Error -> null
                is Response.Success -> response.data
            }

            Response.Success(finalRecord)
        } catch (e: Exception) {
            // Only exceptions thrown on this method's own path reach this catch. Failures inside
            // the launched coroutines go to their own scopes.
            Response.Error(e)
        }
    }
}
