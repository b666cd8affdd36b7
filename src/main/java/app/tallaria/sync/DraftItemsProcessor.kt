/*
 * Copies processed draft items from meal logs onto the matching meals of a daily record and saves
 * each changed meal. It then starts a background upload for the record's day and returns the
 * record reloaded by date.
 */
package app.tallaria.sync

import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.MealRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.MealLog
import errors.ErrorResponses
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.weight.data.DateUtils

class DraftItemsProcessor @Inject constructor(
    private val syncRepository: DailyRecordSyncManager,
    private val recordRepository: DailyRecordRepository2,
    private val mealRepository: MealRepository
) {
    /**
     * A meal is matched to the first log whose id equals the meal's mealTypeModel id. If logs
     * repeat an id, only the first counts. Meals with no matching log keep their draft items and
     * are not saved again.
     */
    suspend fun applyDraftItems(
        mealLogs: List<MealLog>,
        record: DailyRecord
    ): Response<DailyRecord> {
        return try {
            record.mealProgress.meals.forEach { meal ->
                mealLogs.firstOrNull { it.id == meal.mealTypeModel.id }?.let { log ->
                    meal.draftItems = log.draftMealItemsProcesed
                    println("NEW DRAFT ITEMS ${meal.draftItems}")
                    mealRepository.updateMealInDailyRecord(record, meal)
                }
            }
            // The upload runs in a new IO scope and is not awaited, so the reload below may happen
            // before it finishes. The date is passed through DateUtils.startOfDay first.
            CoroutineScope(Dispatchers.IO).launch {
                syncRepository.uploadDailyRecordUpdate(DateUtils.startOfDay(record.realRegistrationDate), true, "save_draft_items")
            }
            // The result comes from storage, not from the edited in-memory record, and an Error
            // keeps its original failure.
            when (val response = recordRepository.fetchDailyRecordByDate(record.realRegistrationDate)) {
                is Response.Success -> Response.Success(response.data!!)
                is Response.Error -> Response.Error(response.failure)
            }
        } catch (e: Exception) {
            // An exception on this path, including one from a repository call, becomes the
            // response built by ErrorResponses.fromException and is not rethrown.
            ErrorResponses.fromException(e, e, null, 2, null)
        }
    }
}
