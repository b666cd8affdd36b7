/*
 * Builds the calendar's plan data for a date range. It loads the current user, today's record and
 * the stored records. From these it builds a map from record ID to plan data through
 * DailyRecord.generateEmptyDailyRecord, then attaches each stored record to its entry. With no
 * user, it returns an empty list and null. When offline is true, it also syncs records from today
 * to the end of the range, copies their meal progress onto the matching stored records, and works
 * out which days are non-empty.
 */
package app.meal.sync

import android.content.Context
import app.database.migrations.AppPreferences
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.FastRepository
import app.healthconnect2.UserRepository
import app.plan.banner.DailyRecordPlanData
import app.tasks.failure.CrashReporter
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.PlanData
import meal.insert.AnalyticsTracker
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import java.util.Date

class PlanDataLoader2(
    private val userRepository: UserRepository,
    private val dailyRecordRepository: DailyRecordRepository2,
    private val planRepository: FastRepository,
    context: Context,
    private val sharedPreferencesDraleto: AppPreferences,
    private val syncCoordinator: AnalyticsTracker,
    private val planSyncer: BlockCoreFragmentComponent
) {
    /** Context for the default records generated for days without one. */
    private val appContext: Context = context

    /**
     * Returns the stored records, which are not filtered to the range, together with the plan
     * data. The range bounds only the generated map and, on the offline path, the sync.
     */
    suspend fun loadPlanData(
        initialCalendarDate: Date,
        finalCalendarDate: Date,
        offline: Boolean
    ): Pair<List<DailyRecord>, PlanData?> {
        // currentUser
        val user = userRepository.currentUser() ?: run {
            // A missing user is reported, and the call returns no records and no plan data rather
            // than an error.
            CrashReporter.get().report(Failure.ErrorCalendar)
            return Pair(emptyList(), null)
        }

        // today dailyRecord
        var todayDailyRecord: DailyRecord? = null
        // If this lookup fails, today's record stays null, and the non-fasting branch below passes
        // that null on.
        val today = dailyRecordRepository.fetchDailyRecordByDate(Date())
        todayDailyRecord = when (today) {
            is Response.Success -> today.data
            is Response.Error -> null
        }

        // dailyRecords
        var dailyRecords: List<DailyRecord> = listOf()
        // A failed read counts as no stored records, so no generated entry gets a stored record
        // attached.
        val allDailyRecords = dailyRecordRepository.getAllDailyRecords()
        dailyRecords = when (allDailyRecords) {
            is Response.Success -> allDailyRecords.data
            is Response.Error -> listOf()
        }

        // fasting list
        val list: List<Fast> =
            if (user.preferences == null || user.preferences!!.fastPreferences == null || !user.preferences!!.fastPreferences!!.enabled
            ) {
                listOf()
            } else {
                // Fasts are fetched only when fasting preferences exist and are enabled. Otherwise
                // the list is empty.
                planRepository.fastingList()
            }

        // map of dailyRecordID to plan data
        val map: MutableMap<String, DailyRecordPlanData>
        // This tests the same condition as the fasting list above. So the else branch would get an
        // empty list anyway, and it passes today's record instead.
        if (user.preferences?.fastPreferences?.enabled == true) {

            // DailyRecord.generateEmptyDailyRecord builds the default records itself, so the
            // current food version is not passed; the fasting list is spread over its days.
            map = DailyRecord.generateEmptyDailyRecord(
                appContext, initialCalendarDate, finalCalendarDate, user, null, emptyMap(), list
            )
        } else {
            map = DailyRecord.generateEmptyDailyRecord(
                appContext, initialCalendarDate, finalCalendarDate, user, todayDailyRecord, emptyMap(), emptyList()
            )
        }

        // Stored records whose ID has no entry in the map are skipped. A matching entry gets the
        // stored record in place of whatever record it held.
        for (r in dailyRecords) {
            val dailyRecordPlanData = map[r.dailyRecordID]
            dailyRecordPlanData?.dailyRecord = r
        }

        val planData = PlanData(list, map, user)
        // On the online path, the plan data is returned without synced progress, and
        // dailyrecordsNotEmpty is left unset.
        if (!offline) {
            return Pair(dailyRecords, planData)
        } else {
            //GET PROGRESS
            val progress = planSyncer.syncDailyRecords(
                Date(),
                finalCalendarDate,
                checkAgain = true,
                commitLocally = true
            )

            // A failed sync gives an empty list, so no progress is copied. The list is never null
            // here, which the !! below relies on.
            val progressDailyRecords: List<DailyRecord>? = when (progress) {
                is Response.Success -> progress.data
                is Response.Error -> listOf()
            }

            // Progress is copied onto stored records by matching ID. Where that ID had a map
            // entry, the same object sits in the map, so the plan data sees the progress too.
            for (dailyRecordProgress in progressDailyRecords!!) {
                val matchingRecord =
                    dailyRecords.firstOrNull { e -> e.dailyRecordID.equals(dailyRecordProgress.dailyRecordID) }
                matchingRecord?.let {
                    matchingRecord.mealProgress = dailyRecordProgress.mealProgress
                }
            }

            // Records held by the tracker are included when deciding which days are non-empty.
            // Guess: the items held remotely are the repetitive regular items the calendar check is
            // named after (MealRepository2.syncRepetitiveRegularItems); a failed read holds none.
            val dailyRecordsOnHold = (syncCoordinator.tracker.syncRepetitiveRegularItems() as? Response.Success)?.data.orEmpty()
            // Every map entry's record is checked together with the held items, including records
            // that were generated rather than stored.
            planData.dailyrecordsNotEmpty =
                MultipleDaysCalendar.fetchDailyrecordsNotEmptyWithRepetitiveRegularItems(planData.dailyRecordPlanData.map {
                    it.dailyRecord
                } as List<DailyRecord?>, dailyRecordsOnHold)

            return Pair(dailyRecords, planData);
        }
    }
}
