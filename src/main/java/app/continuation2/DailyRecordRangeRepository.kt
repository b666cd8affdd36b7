/*
 * Makes sure a daily record exists for the selected date, then fills in missing records for the
 * span of the given dates in the background. ensureRecordForDate fetches the selected date's
 * record. If none is stored, it runs validateMealPlanBuilderExists and fetches again; an Error
 * response is returned at once. Next it launches an IO coroutine that loads the records between
 * the earliest and latest dates and keeps only those that fall on one of the dates. Those records
 * go to createMissingRecords, which checks each day of the span and starts UpdateChangeCoroutine
 * for every day that has no stored record.
 */
package app.continuation2

import app.database.migrations.AppPreferences
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.UserRepository
import app.mealplan.validateMealPlanBuilderExists
import app.progress.chart.SortComparator
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import support.util.MiscUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Date
import app.weight.data.DateUtils

/**
 * Ensures a daily record exists for a selected date and creates the missing records
 * for the dates of a given range.
 */
class DailyRecordRangeRepository(
    private val api: DailyRecordRepository2,
    private val store: DailyRecordSyncManager,
    private val userRepository: UserRepository,
    private val sharedPreferencesDraleto: AppPreferences,
) {
    suspend fun ensureRecordForDate(dates: ArrayList<Date>, date: Date): Response<Any> = try {
        when (val remote = api.fetchDailyRecordByDate(date)) {
            is Response.Success -> if (remote.data == null) {
                validateMealPlanBuilderExists(api, date, null, "validate_meal_plan_builder_exists_selected_date")
                api.fetchDailyRecordByDate(date)
            }
            is Response.Error -> return Response.Error(remote.failure)
        }

        CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, e -> e.printStackTrace() }) {
            // min() and max() throw on an empty list. Here that exception reaches the handler
            // above, not the caller.
            val start = dates.min()
            val end = dates.max()
            println("STARTDATE " + start + " END DATE CREATE " + end)

            when (val response = api.fetchDailyRecordsInRange(
                justFetchLocalDb = false,
                startDate = start,
                endDate = end,
            )) {
                is Response.Success -> {
                    // A record is kept only if the start of its day equals an element of dates, so
                    // dates must hold start-of-day values. With dates of day 1 and day 3, a record
                    // on day 2 is fetched but dropped.
                    val records = response.data
                        .filter { dates.contains(DateUtils.startOfDay(it.realRegistrationDate)) }
                        .sortedWith(SortComparator(18))

                    val userSnapshot = userRepository.getUser()
                    val dailyRecordsMap = DailyRecord.generateEmptyDailyRecordFasting(
                        start = start,
                        end = end,
                        userId = userSnapshot.userID,
                        userProgressResponses = emptyList(),
                        currentDietVersion = sharedPreferencesDraleto.currentFoodVersion
                    )
                    val dailyRecords: List<DailyRecord> = dailyRecordsMap.values.map {
                        it.dailyRecord
                    }

                    // The filtered records are passed on; if none matched, createMissingRecords
                    // returns without creating anything.
                    createMissingRecords(records, dates, userSnapshot)
                }
                is Response.Error -> throw response.failure
            }
        }
        // Returned as soon as the background coroutine is launched, so range filling may still be
        // running.
        Response.Success(true)
    } catch (e: Exception) {
        // Failures from the selected-date step are turned into an error Response here.
        MiscUtils.errorResponse(e)
    }

    private suspend fun createMissingRecords(
        records: List<DailyRecord>?,
        dates: ArrayList<Date>,
        user: User,
    ) {
        // An empty list also guards records.first() below.
        if (records.isNullOrEmpty()) return

        val start = dates.min()
        val end = dates.max()

        // Builds one empty record per day from start to end, passing the first sorted record as
        // the user argument.
        val dailyRecordsMap = DailyRecord.generateEmptyDailyRecord(
            start = start,
            end = end,
            userID = user.userID,
            user = records.first(),
            currentDietVersion = sharedPreferencesDraleto.currentFoodVersion
        )
        val dailyRecords: List<DailyRecord> = dailyRecordsMap.values.map { it.dailyRecord }

        // Dates of the range for which no daily record is stored yet
        val missingDates = dailyRecords.mapNotNull { record ->
            when (val existing = api.fetchDailyRecordByDate(record.realRegistrationDate)) {
                is Response.Success -> {
                    println("DAILYRECORD REAL ${existing.data?.dailyRecordID}")
                    // The day counts as missing only when the fetch succeeds with null data. An
                    // Error aborts the whole method by throwing.
                    record.realRegistrationDate.takeIf { existing.data == null }
                }
                is Response.Error -> throw existing.failure
            }
        }
        println("createDailyRecordIfNotExists Creating $missingDates")

        if (missingDates.isEmpty()) return

        // Validation runs one day after another, while each UpdateChangeCoroutine is launched
        // separately and not awaited.
        missingDates.forEach { dayDate ->
            validateMealPlanBuilderExists(
                api,
                dayDate,
                null,
                "validate_meal_plan_builder_exists_range_fill_missing_dates"
            )

            CoroutineScope(Dispatchers.IO).launch {
                UpdateChangeCoroutine(store, dayDate)
            }
        }
    }
}
