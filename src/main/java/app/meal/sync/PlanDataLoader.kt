/*
 * Assembles the plan screen's starting state for a date range. It loads the user, takes today's
 * record or builds a default one, and asks DailyRecord.generateEmptyDailyRecord for a record map
 * covering the range. It then groups that map's keys by week into a PlanDataImmutable and wraps it
 * in a PlanUiState, logging each stage's elapsed milliseconds under BASIC_PLAN_DATA_TIME. A
 * separate method returns the records fetched for a range, keyed by their ID.
 */
package app.meal.sync

import android.content.Context
import android.util.Log
import app.database.migrations.AppPreferences
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.FastRepository
import app.healthconnect2.UserRepository
import app.plan.banner.PlanDataImmutable
import app.plan.banner.PlanUiState
import app.tasks.failure.CrashReporter
import app.weight.data.DailyRecordRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.DailyRecordWeek
import kotlinx.collections.immutable.toPersistentMap
import meal.insert.AnalyticsTracker
import java.util.Date

class PlanDataLoader(
    private val userRepository: UserRepository,
    private val dailyRecordRepository: DailyRecordRepository2,
    fastRepository: FastRepository,
    private val context: Context,
    private val sharedPreferences: AppPreferences,
    recordRepository: DailyRecordRepository,
    analyticsTracker: AnalyticsTracker,
    blockComponent: BlockCoreFragmentComponent
) {


    /**
     * Records are keyed by dailyRecordID, so when two share an ID the later one in the list wins.
     * An Error response gives an empty map, which callers cannot tell apart from a range with no
     * records.
     */
    suspend fun getDailyRecordsMap (
        startDate: Date,
        endDate : Date
    ): Map<String, DailyRecord> {

        return when (val response =
            dailyRecordRepository.fetchDailyRecordsInRange(false, startDate, endDate)) {
            is Response.Success -> response.data.associateBy { it.dailyRecordID }
            is Response.Error -> emptyMap()
        }
    }


    suspend fun getPlanData(
        startDate: Date,
        endDate: Date
    ): Pair<List<DailyRecord>, PlanUiState> {

        val startTime = System.currentTimeMillis()
        // With no user nothing can be generated, so the failure is reported as
        // Failure.ErrorCalendar and an empty list with a default PlanUiState is returned instead
        // of throwing.
        val user = userRepository.getUser() ?: run {
            CrashReporter.getInstance().report(Failure.ErrorCalendar)
            return Pair(emptyList(),PlanUiState())
        }
        // Today's record, or a default one when it is missing or could not be fetched
        val todayRecord = when (val response = dailyRecordRepository.fetchDailyRecordByDate(date = Date())) {
            is Response.Success -> response.data ?: DailyRecord.createDailyRecordDefault(
                user,
                Date(),
                context,
                currentFoodVersion = sharedPreferences.getCurrentFoodVersion()
            )
            is Response.Error -> DailyRecord.createDailyRecordDefault(
                user,
                Date(),
                context,
                currentFoodVersion = sharedPreferences.getCurrentFoodVersion()
            )
        }

        val fethDailyRecordsStartTime = System.currentTimeMillis()
        val  fetchStoredDailyRecords =  mapOf<String, DailyRecord>()
        Log.d(
            "BASIC_PLAN_DATA_TIME",
            "END_FETCH_STORED_DAILY_RECORDS ${(System.currentTimeMillis() - fethDailyRecordsStartTime)}ms preload=false"
        )
        var generateEmptyDailyRecordTime = System.currentTimeMillis()
        // Each value in the returned map carries a dailyRecord whose realRegistrationDate drives
        // the week grouping below.
        val generateEmptyDailyRecord = DailyRecord.generateEmptyDailyRecord(
            context = context,
            startDate = startDate,
            endDate = endDate,
            user = user,
            todayRecord = todayRecord,
            fetchedRecords = fetchStoredDailyRecords,
            emptyList()
        )
        Log.d(
            "BASIC_PLAN_DATA_TIME",
            "generateEmptyDailyRecord time  ${ (System.currentTimeMillis() - generateEmptyDailyRecordTime) }ms "
        )

        // The timer variable is reused, so the next log measures only the PlanDataImmutable build.
        generateEmptyDailyRecordTime = System.currentTimeMillis()

        // recordsByWeek maps each key from DailyRecordWeek.weekKeyOf to the map keys of the
        // records that produce it, so two records whose dates give the same week key share one
        // list. countConnected runs on the built object before it is placed in the state.
        val planData = PlanDataImmutable(
            dailyRecords = generateEmptyDailyRecord.toPersistentMap(),
            recordsByWeek = generateEmptyDailyRecord.entries.groupBy(
                { DailyRecordWeek.weekKeyOf(it.value.dailyRecord.realRegistrationDate) },
                { it.key }
            ),
            user = user
        ).also { it.countConnected() }

        Log.d("BASIC_PLAN_DATA_TIME", "PlanDataImmutableGeneration time  ${ (System.currentTimeMillis() - generateEmptyDailyRecordTime) }ms ")

        val uiState = PlanUiState(
            planData = planData,
            user = user,
        )

        // This total covers every step since startTime, including the user and today-record
        // fetches.
        Log.d("BASIC_PLAN_DATA_TIME", "AllUseCaseTime time  ${(System.currentTimeMillis() - startTime)}ms ")
        return Pair(fetchStoredDailyRecords.values.toList(),uiState)
    }



}
