/*
 * Decides whether the daily record for a selected date can be shown as stored, must first be
 * pulled from the sync manager, or is inconsistent. The local record is loaded first. When it has
 * no meal items, or has calories but no items, it is refreshed from the sync manager. Default
 * meals are seeded and saved if it is still empty, and an upload is queued when the sync returned
 * nothing. The record is then checked for inconsistency. An inconsistent record on a non-future
 * date is synced again and rechecked if there is connectivity, and the outcome is given as a
 * CalendarResponse status.
 */
package app.tracking

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.g_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.enums.CalendarResponse
import app.database.migrations.AppPreferences
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.support.SupportHelper
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.MealDao
import java.util.Date
import app.weight.data.DateUtils
import com.google.common.reflect.collectMealItemsFromMeals
import errors.errorResponse

class DailyRecordConsistencyChecker(
    private val dailyRecordRepository: DailyRecordRepository2,
    private val repository: DailyRecordSyncManager,
    private val draletoUtilsRefactor: SupportHelper,
    private val mealsValidator: MealsValidator,
    private val context: Context,
    private val mealStore: MealDao,
    private val sharedPreferencesDraleto: AppPreferences
) {
    suspend fun checkDailyRecord(
        dateSelected: Date,
        user: User,
        forceValidateWithPlan: Boolean = false
    ): Response<CalendarResponse> {
        return try {
            // A failed local fetch is only logged; the record is treated as missing, which forces
            // the refresh path below.
            var dailyRecord: DailyRecord? =
                when (val res = dailyRecordRepository.fetchDailyRecordByDate(dateSelected)) {
                    is Response.Success -> res.data
                    is Response.Error -> {
                        res.failure.printStackTrace()
                        null
                    }
                }

            // true when the selected date lies after the end of today
            val isPast = DateUtils.endOfDay(Date()).time < dateSelected.time

            // se consumed > 0 y no tenés items, forzá refresh
            val hasCaloriesWithoutItems = dailyRecord != null &&
                    dailyRecord.mealProgress?.meals?.let { it.collectMealItemsFromMeals().isEmpty() } == true &&
                    dailyRecord.mealProgress.consumedCalories > 0.0

            // With forceValidateWithPlan false, a record with two meals but zero items gives
            // hasMeals false and a refresh. With it true, any non-empty meal list skips the
            // refresh, even with no items.
            val hasMeals = dailyRecord != null &&
                    dailyRecord.mealProgress.meals.isNotEmpty() &&
                    ((dailyRecord.mealProgress.meals.collectMealItemsFromMeals().isNotEmpty() && !hasCaloriesWithoutItems)
                            || forceValidateWithPlan)

            val needsRefresh = !hasMeals

            if (needsRefresh) {

                val repoResponse = repository.syncDailyRecordForDate(dateSelected)
                var failure: Failure? = null

                // Data may be null even on success; failure is set only on an error, so the
                // branches below can tell "sync failed" from "sync returned nothing".
                val repoData: DailyRecord? = when (repoResponse) {
                    is Response.Success -> {
                        if (dailyRecord == null) {
                            // The remote record replaces the local one only when no local record
                            // exists; otherwise the local record is kept and only its meals are
                            // taken from remote.
                            dailyRecord = repoResponse.data
                        }
                        repoResponse.data
                    }

                    is Response.Error -> {
                        failure = repoResponse.failure
                        null
                    }
                }

                if (failure == null && repoData != null) {
                    // Remote meals overwrite local ones even when the remote list is empty, which
                    // then triggers the default seeding below.
                    repoData.mealProgress?.meals?.let { dailyRecord?.mealProgress?.meals = it }
                }

                if (dailyRecord != null && dailyRecord.mealProgress?.meals?.isEmpty() == true) {
                    // A default record is built for the same registration date only to borrow its
                    // meal list. Those meals are attached to the current record and inserted
                    // through the DAO, keyed by the user ID and the default record's ID.
                    val dailyRecordNew = DailyRecord.createDailyRecordDefault(
                        user,
                        dailyRecord.realRegistrationDate,
                        context = context,
                        currentFoodVersion = sharedPreferencesDraleto.currentFoodVersion
                    )

                    dailyRecord.mealProgress.meals = dailyRecordNew.mealProgress.meals
                    mealStore.insertMeals(dailyRecordNew.mealProgress.meals.map {
                        it.toMealModel(user.userID, dailyRecordNew.dailyRecordID)
                    })
                }

                // Reached only when the sync succeeded but returned no record, so the local copy
                // is pushed up instead.
                if (repoData == null && dailyRecord != null && failure == null) {
                    repository.uploadDailyRecordUpdate(
                        date = dateSelected,
                        isInRepository = true,
                        caller = "validate_if_daily_records_has_data"
                    )
                }
            }

            // Records registered today are never flagged. With a null record the date clause is
            // true, so the result rests on the check given 0.0 calories, no items and no quick
            // record.
            val isInconsistent = DailyRecord.isInconsistentDailyRecord(
                dailyRecord?.mealProgress?.consumedCalories ?: 0.0,
                dailyRecord?.mealProgress?.meals?.let { it.collectMealItemsFromMeals() }.orEmpty(),
                dailyRecord?.quickRecord
            ) &&
                    dailyRecord?.realRegistrationDate?.let { DateUtils.startOfDay(it) } != DateUtils.startOfDay(Date())

            println(
                "isInConsistenDailyrecord  ${isInconsistent} dailyRecordID ${dailyRecord?.dailyRecordID} cosnumedCalories ${dailyRecord?.mealProgress?.consumedCalories}  mealsItems ${
                    dailyRecord?.mealProgress?.meals?.let { it.collectMealItemsFromMeals() }
                }"
            )

            // A future date that is inconsistent falls through to the last branch and is returned
            // with status 0. Without connectivity it yields a NoInternetConnection error whatever
            // the date.
            if (isInconsistent && draletoUtilsRefactor.hasInternetTransport() && !isPast) {

                when (val repoResponse = repository.syncDailyRecordForDate(dateSelected)) {
                    is Response.Success -> {
                        val fireBaseInstance = FirebaseAnalytics.getInstance(context)
                        val bundle = Bundle().apply {
                            putString(
                                "dailyrecordID",
                                repoResponse.data.dailyRecordID
                            )
                        }

                        fireBaseInstance.b(
                            bundle,
                            "daily_record_inconsistent"
                        )
                        // A remote value of 0.0 falls back to the local one. For example, remote
                        // 0.0 and local 450.0 sends 450.0 into the second check.
                        val cosumedCalories =
                            if (repoResponse.data.mealProgress.consumedCalories == 0.0) {
                                dailyRecord?.mealProgress?.consumedCalories ?: 0.0
                            } else {
                                repoResponse.data.mealProgress.consumedCalories
                            }
                        // Meal validation runs on the local record, while the second inconsistency
                        // check below uses the synced record's meals and quick record.
                        dailyRecord?.let { mealsValidator.validateMeals(it, user = user) }
                        val isIconsistentDailyRecordSecondsValidation =
                            DailyRecord.Companion.isInconsistentDailyRecord(
                                cosumedCalories,
                                repoResponse.data.mealProgress.meals.collectMealItemsFromMeals(),
                                repoResponse.data.quickRecord
                            )
                        println(
                            "isIconsistentDailyRecordSecondsValidation ${
                                isIconsistentDailyRecordSecondsValidation
                            }"
                        )
                        if (isIconsistentDailyRecordSecondsValidation && !isPast) {
                            // Status 1 means the record stays inconsistent after a fresh sync, and
                            // no record is returned.
                            return Response.Success(
                                CalendarResponse(
                                    status = 1,
                                    dailyRecord = null
                                )
                            )
                        }

                        // This value becomes the result of the try expression and returns the
                        // freshly synced record.
                        Response.Success(
                            CalendarResponse(
                                status = 0,
                                dailyRecord = repoResponse.data
                            )
                        )
                    }

                    is Response.Error -> {
                        repoResponse.failure.printStackTrace()

                        // A failed second sync is still a success response, with status 2 and no
                        // record.
                        return Response.Success(
                            CalendarResponse(
                                status = 2,
                                dailyRecord = null
                            )
                        )
                    }
                }

            } else if (isInconsistent && !draletoUtilsRefactor.hasInternetTransport()) {
                Response.Error(Failure.NoInternetConnection())
            } else {
                Response.Success(CalendarResponse(0, dailyRecord))
            }
        } catch (e: Exception) {
            // Any exception thrown above is turned into an error response here instead of
            // propagating.
            e.errorResponse(e)
        }
    }
}
