/*
 * Loads plan data from five years back to ninety days ahead on a background IO scope and publishes
 * it through a state flow. ensureFetched builds the first state from the plan loader, merges
 * today's daily record into it and publishes it. It then patches stored daily records into that
 * published state in three passes, the week around today first. Each patch rereads the latest
 * state and writes it with compare-and-set, and the fetching flag and the non-empty check keep
 * repeated calls from starting another load.
 */
package app.basicplan

import android.util.Log
import app.meal.sync.DailyRecordLoader
import app.meal.sync.PlanDataLoader
import app.plan.banner.DailyRecordPlanData
import app.plan.banner.PlanUiState
import app.weight.data.addDays
import app.weight.data.startOfDay
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BasicPlanRepository(
    private val recordsSource: PlanDataLoader,
    private val priorityService: DailyRecordLoader
) {

    private val stateFlow = MutableStateFlow<PlanUiState?>(null)
    val state: StateFlow<PlanUiState?> = stateFlow.asStateFlow()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var fetching = false

    /**
     * Does nothing while a load is running or once the published record map is non-empty; an empty
     * map lets a new load start.
     */
    fun ensureFetched() {
        if (fetching) return
        if (stateFlow.value?.planData?.dailyRecordsById?.isNotEmpty() == true) return
        fetching = true

        scope.launch {
            try {
                Log.d("BASIC_PLAN_DATA_TIME", "START FETCHING DATA ")
                val startBasicTime = System.currentTimeMillis()
                val calendar = Calendar.getInstance()
                // Subtracts five years, then moves to day one of that month and keeps the time of
                // day; a call on the 20th yields the 1st of the same month five years earlier.
                calendar.add(Calendar.YEAR, -5)
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                val start = calendar.time
                val end = Date().addDays(90)

                val (_, planState) = recordsSource.getPlanData(start, end)
                val dailyRecordState = priorityService.loadDailyRecord(Date())

                val dailyRecord = when (dailyRecordState) {
                    is Response.Success -> dailyRecordState.data
                    is Response.Error -> null
                }

                val mergedState = mergeDailyRecord(planState, dailyRecord)
                // Must be published before hydrating, because hydrateRange only patches entries
                // already in the published map.
                stateFlow.value = mergedState
                hydrateStoredRecords(start, end)
                Log.d("BASIC_PLAN_DATA_TIME", "ENDING FETCHING DATA ${System.currentTimeMillis() - startBasicTime}ms")
            } catch (e: Exception) {
                // Errors are printed and swallowed, so the state keeps its last value; finally
                // clears the flag so a later call can retry.
                e.printStackTrace()
            } finally {
                fetching = false
            }
        }
    }

    // Loads the week around today first, then the remaining past and future ranges.
    private suspend fun hydrateStoredRecords(start: Date, end: Date) {
        val startTime = System.currentTimeMillis()
        val today = Date()
        val sevenDaysAgo = today.addDays(-7)
        val sevenDaysAhead = today.addDays(7)

        // Takes the later of start and seven days ago and the earlier of end and seven days ahead,
        // comparing by day but keeping the chosen Date; the usual range gives today minus 7
        // through today plus 7.
        val priorityStart = if (start.startOfDay().time >= sevenDaysAgo.startOfDay().time) start else sevenDaysAgo
        val priorityEnd = if (end.startOfDay().time <= sevenDaysAhead.startOfDay().time) end else sevenDaysAhead

        val priorityCount = hydrateRange("PRIORITY_7D", priorityStart, priorityEnd)

        // The other ranges stop one day short of the priority window, so no day loads twice;
        // usually past runs from start to today minus 8 and future from today plus 8 to end.
        val remainingPastEnd = priorityStart.addDays(-1)
        val remainingFutureStart = priorityEnd.addDays(1)

        val pastCount = hydrateRange("REMAINING_PAST", start, remainingPastEnd)
        val futureCount = hydrateRange("REMAINING_FUTURE", remainingFutureStart, end)
        Log.d("BASIC_PLAN_DATA_TIME", "HYDRATE_STORED_RECORDS total=${System.currentTimeMillis() - startTime}ms priority=$priorityCount past=$pastCount future=$futureCount")
    }

    private suspend fun hydrateRange(stage: String, start: Date, end: Date): Int {
        // An inverted range, as when end falls inside the priority week, loads nothing.
        if (start.startOfDay().time > end.startOfDay().time) return 0
        val startTime = System.currentTimeMillis()

        val storedRecords = recordsSource.getDailyRecordsMap(start, end)
        if (storedRecords.isEmpty()) {
            Log.d("BASIC_PLAN_DATA_TIME", "HYDRATE_RANGE stage=$stage records=0 time=${System.currentTimeMillis() - startTime}ms")
            return 0
        }

        // Retries while another writer changed the state between read and write; a null state or
        // planData is written back unchanged and ends the loop.
        while (true) {
            val current = stateFlow.value
            var updatedState = current
            if (current != null) {
                val planData = current.planData
                if (planData != null) {
                    val updatedRecords = planData.dailyRecordsById.builder()

                    storedRecords.forEach { (dailyRecordId, dailyRecord) ->
                        val existing = updatedRecords[dailyRecordId] ?: return@forEach
                        updatedRecords[dailyRecordId] = existing.copy(dailyRecord = dailyRecord)
                    }

                    val updatedPlanData = planData.copy(dailyRecordsById = updatedRecords.build()).also {
                        it.countConnected()
                    }

                    updatedState = current.copy(planData = updatedPlanData)
                }
            }
            if (stateFlow.compareAndSet(current, updatedState)) break
        }
        Log.d("BASIC_PLAN_DATA_TIME", "HYDRATE_RANGE stage=$stage records=${storedRecords.size} time=${System.currentTimeMillis() - startTime}ms")
        return storedRecords.size
    }

    private fun mergeDailyRecord(
        planState: PlanUiState,
        dailyRecord: DailyRecord?
    ): PlanUiState {
        val planData = planState.planData ?: return planState
        if (dailyRecord == null) return planState

        val currentId = dailyRecord.dailyRecordID
        val existing = planData.dailyRecordsById[currentId]
        // Unlike hydrateRange, this adds the entry when the id is missing, giving it a new empty
        // fast list; an existing entry keeps its fast list.
        val updatedRecords = planData.dailyRecordsById.put(
            currentId,
            DailyRecordPlanData(
                dailyRecord = dailyRecord,
                fastList = existing?.fastList ?: ArrayList<Any?>()
            )
        )

        val updatedPlanData = planData.copy(dailyRecordsById = updatedRecords).also {
            it.countConnected()
        }

        return planState.copy(planData = updatedPlanData)
    }
}
