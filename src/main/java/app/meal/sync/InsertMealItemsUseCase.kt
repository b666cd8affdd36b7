/*
 * Copies meal items from CopyFromYesterdayData into one meal on a given date. Each item is
 * migrated, then given a new meal UID and a new unique ID, and only eaten items are inserted
 * through the meal repository. On success it logs an analytics event chosen by mealTypeId and
 * reloads the stored daily record for the date. It then marks the matching meal's copy view as
 * dismissed, saves the record locally and in the repository, and starts a remote sync without
 * waiting for it. Repository failures come back as Response.Error, and thrown exceptions go
 * through toErrorResponse.
 */
package app.meal.sync

import android.os.Bundle
import android.util.Log
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.LogEventTracker
import app.healthconnect2.MealRepository
import app.healthconnect2.UserRepository
import app.plan.banner.CopyFromYesterdayData
import app.support.BooleanStateHolder
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.MealModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.domain.InsertMealItemMealResponse
import errors.toErrorResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.toArrayList
import java.util.Date
import java.util.UUID

class InsertMealItemsUseCase(
    val planRepository: MealRepository,
    val userProvider: UserRepository,
    val recordRepository: DailyRecordRepository2,
    val remoteRecordSource: DailyRecordSyncManager,
    val tracker: LogEventTracker,
    val migrationUseCase: MealItemUseCase,
    val globalLoadingManager: BooleanStateHolder
) {
    /**
     * The dailyRecord parameter is used only to find the target meal; the record returned is the
     * one reloaded by date afterwards.
     */
    suspend operator fun invoke(
        copyFromYesterdayData: CopyFromYesterdayData,
        date: Date,
        dailyRecord: DailyRecord
    ) : Response<InsertMealItemMealResponse>{
        try {
            val user = userProvider.getUser()!!
            val mealToInsert = copyFromYesterdayData.meal
            // The migrated list is written back to mealItems on the passed-in object, so the
            // caller's CopyFromYesterdayData is changed in place.
            val unprocessedItems = copyFromYesterdayData.mealItems

            // Items whose migration fails are kept unchanged
            copyFromYesterdayData.mealItems = unprocessedItems.map { mealItem ->
                when (val result = migrationUseCase.migrateMealItem(mealItem)) {
                    is Response.Success<*> -> result.data
                    is Response.Error -> mealItem
                }
            }
            // The loading indicator is hidden once migration is done, before any insert or sync
            // work starts.
            globalLoadingManager.hideLoading()

            // Every item gets the same meal UID, built from the user ID, the target date and the
            // meal type of copyFromYesterdayData.meal. Each item also gets a fresh random
            // uniqueID, so every copy has an ID distinct from its source item.
            copyFromYesterdayData.mealItems.forEach { mealItem ->
                mealItem.mealUID = MealModel.generateMealModelID(
                    userID = user.userID,
                    date = date,
                    mealTypeID = mealToInsert.mealTypeModel.id
                )

                mealItem.uniqueID = UUID.randomUUID().toString()
            }

            val ids = copyFromYesterdayData.mealItems.map { it.name }
            println("===== INSERTANDO  ${ids} =====")

            // Items without isEaten set are dropped here and never inserted.
            val onlyItemsEat = copyFromYesterdayData.mealItems.filter { mealItem -> mealItem.isEaten} as ArrayList<MealItem>
            // The first item's mealID2 picks the target meal for all items. An empty list makes
            // first() throw, and an unmatched ID makes meal!! throw below; both end in the catch.
            val mealID2 = copyFromYesterdayData.mealItems.first().mealID2
            val meal = dailyRecord.mealProgress.meals.firstOrNull { it.id == mealID2 }

            val result = planRepository.insertMealItems(onlyItemsEat.toArrayList(), meal!!, true, false)
            val insertResponse = when (result) {
                is Response.Success -> {
                    // A mealTypeId of 0 logs copyFromYesterday, and any other value logs
                    // copyFromLastWeek.
                    if(copyFromYesterdayData.mealTypeId==0){
                        Log.d("LogEvent","====== logevent copyFromYesterday ======")
                        tracker.firebaseAnalytics.logEvent("copyFromYesterday", Bundle())
                    }else{
                        Log.d("LogEvent","====== logevent copyFromLastWeek ======")
                        tracker.firebaseAnalytics.logEvent("copyFromLastWeek", Bundle())
                    }
                    result.data
                }
                is Response.Error -> {
                    // An insert failure returns early, so the daily record is neither reloaded,
                    // saved nor synced.
                    return Response.Error(result.failure)
                }
            }

            val dailyRecordResponse = recordRepository.fetchDailyRecordByDate(date)
            when (dailyRecordResponse) {
                is Response.Success -> {
                    val dailyRecord = dailyRecordResponse.data!!
                    // This lookup matches mealTypeModel.id against mealTypeId, unlike the earlier
                    // lookup by mealID2. If no meal matches, the flag is skipped but the record is
                    // still saved.
                    val meal = dailyRecord.mealProgress.meals.firstOrNull { it.mealTypeModel.id == copyFromYesterdayData.mealTypeId }
                    meal?.didDismissCopyView = true

                    recordRepository.saveDailyRecord(dailyRecord)
                    planRepository.updateDailyRecord(dailyRecord)

                    // The sync runs in a new IO scope and is not awaited, so this function returns
                    // before it finishes and its errors never reach this catch.
                    CoroutineScope(Dispatchers.IO).launch {
                        remoteRecordSource.syncDailyRecord(date, true, "update_daily_record_remote")
                    }

                    // The insert result is returned with its dailyRecord replaced by the reloaded,
                    // updated record.
                    return Response.Success(insertResponse.copy(dailyRecord = dailyRecord))
                }
                is Response.Error -> {
                  return Response.Error(dailyRecordResponse.failure)
                }
            }
        }catch (e: Exception){
            return e.toErrorResponse(e)
        }

    }
}
