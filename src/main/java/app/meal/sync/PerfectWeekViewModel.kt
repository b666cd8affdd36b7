/*
 * Decides whether last calendar week counts as a perfect week for a premium user, and reports the
 * outcome through a state flow. evaluatePerfectWeek runs a single path. It checks that the given
 * date falls in last week (unless forced) and that the current time is inside the update window.
 * It then loads the user's stored perfect weeks, fetches and fills last week's daily records,
 * validates them, and stamps or clears each record's fixed status. Finally it saves and pushes the
 * records, rewrites the user's perfect-week list, and rereads the local records for the success
 * state. _uiState is the only mutable state; early returns that do not update it leave the loading
 * state in place.
 */
package app.meal.sync

import android.util.Log
import androidx.core.content.edit
import com.google.firebase.auth.FirebaseAuth
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.PerfectWeek
import app.database.migrations.AppPreferences
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.MealRepository
import app.healthconnect2.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import com.google.firebase.firestore.DocumentSnapshot
import app.weight.data.DateUtils.endOfDay
import app.weight.data.DateUtils.startOfDay
import app.weight.data.DateUtils.weekRange as getWeekRange
import app.weight.data.addDays
import helpers.AppHelpers

class PerfectWeekViewModel(
    /** Repositorios */
    private val dailyRecordRepository: DailyRecordRepository2,
    private val perfectWeekRepository: DailyRecordSyncManager,
    mealRepository: MealRepository,
    private val userManager: UserRepository,
    private val useCases: ApiHolder,
    private val preferences: AppPreferences
) {

    /**
     * Starts idle; each change replaces the whole state through update, and the UI reads it only
     * through uiStateFlow.
     */
    private val _uiState =
        MutableStateFlow<PerfectWeekUiState>(PerfectWeekUiState.IdleUiState)

    val uiStateFlow: StateFlow<PerfectWeekUiState> = _uiState.asStateFlow()

    /**
     * force bypasses only the last-week date check below; the time window and premium checks still
     * apply.
     */
    suspend fun evaluatePerfectWeek(validWeekDate: Date?, force: Boolean) {
        _uiState.update { PerfectWeekUiState.LoadingUiState }

        // weekRange is applied to a date seven days back, so the destructured monday and sunday
        // bound the previous week rather than the current one.
        val (monday, sunday) =
            getWeekRange(addDays(-7, Date()))

        val startOfWeek =
            startOfDay(monday).time

        val endOfWeek =
            endOfDay(sunday).time

        val validWeekTime =
            validWeekDate?.time

        // Both ends are inclusive, and a null validWeekDate is never worthy, so such a call
        // proceeds only when force is true.
        val isWorthy =
            validWeekTime != null &&
                    startOfWeek <= validWeekTime &&
                    validWeekTime <= endOfWeek

        try {
            if (!isWorthy && !force) {
                Log.d("PERFECTWEEK", "NO LAST WEEK TO CHANGE or Forcing validation")
                return
            }

            // Updates are only allowed from Monday 05:00 until Tuesday 23:59
            val calendarStart =
                Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 5)
                    set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                }

            val calendarEnd =
                Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 23)
                    set(Calendar.MINUTE, 59)
                    set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY)
                }

            // Both calendars start from the current instant, so fields not set keep their current
            // clock values: minutes and seconds at the start, seconds at the end. The weekday is
            // resolved within the week that Calendar treats as current for the default locale.
            val launchLimit =
                calendarStart.time.time

            val execLimit =
                calendarEnd.time.time

            val today =
                Date().time

            // A call on a Wednesday, for example, falls after the Tuesday limit and ends in
            // ErrorUiState.
            if (today < launchLimit || today > execLimit) {
                Log.d("PERFECTWEEK", "NO isInRangeToUpdate")
                _uiState.update {
                    PerfectWeekUiState.ErrorUiState
                }
                return
            }

            // A failed fetch returns without touching the state. On success, the perfectWeeks
            // field is cast to a list of maps with as?, so a missing or differently typed field
            // passes null to fetchPerfectWeeksFromHashMap.
            val perfectWeekList =
                when (val response = userManager.fetchPerfectWeeks()) {
                    is Response.Success -> {
                        PerfectWeek.fetchPerfectWeeksFromHashMap(
                            (response.data as DocumentSnapshot)
                                .d("perfectWeeks") as? List<HashMap<String, Any>>
                        )
                    }
                    is Response.Error -> return
                }

            // The user's list is replaced by the freshly fetched one, so the add or remove step
            // below works on current data.
            val user = userManager.getCurrentUser()
                ?: throw IllegalStateException("User not found")
            user.perfectWeeks = perfectWeekList

            // Non-premium users leave here, after the fetch and before any record is read or
            // written.
            if (!user.isPremium()) {
                Log.d("PERFECTWEEK", "USER NO PREMIUM")
                return
            }

            // This is checked against today's date, not monday. It later decides both the
            // no-perfect-week branch and mustShowWeekly.
            val alreadyEvaluated =
                user.isPerfectWeekAdded(Date())

            Log.d("PERFECTWEEK", "isAlreadyEvaluatedUSECASE $alreadyEvaluated")
            Log.d("PERFECTWEEK", "START")

            val responseDailyRecordList =
                perfectWeekRepository.fetchDailyRecordsInRange(
                    user.userID,
                    startOfDay(monday),
                    endOfDay(sunday)
                )

            val dailyRecordList: List<DailyRecord> =
                when (responseDailyRecordList) {
                    is Response.Success -> {
                        // The first fetched record, or null when none came back, is passed along
                        // with the current food version to build the filled list.
                        DailyRecord.fillEmptyDailyRecords(
                            responseDailyRecordList.data,
                            false,
                            user.userID,
                            responseDailyRecordList.data.firstOrNull(),
                            preferences.getCurrentFoodVersion()
                        )
                    }
                    is Response.Error -> throw responseDailyRecordList.failure
                }

            Log.d("PERFECTWEEK", dailyRecordList.map {
                AppHelpers.collectMealItemsFromMeals(it.mealProgress.meals)
            }.toString())

            // Consumed calories are recomputed on every record before the same list is validated
            // and saved.
            dailyRecordList.forEach {
                it.mealProgress.updateConsumedCalories()
            }

            val (isPerfectWeek, validatedRecords) =
                DailyRecord.validatePerfectWeek(dailyRecordList)

            // A week that was already evaluated and now fails does not stop here, so its green
            // stamps and its list entry get cleared below. A fresh failure only reports
            // NoPerfectWeekUiState.
            if (!isPerfectWeek && !alreadyEvaluated) {
                _uiState.update {
                    PerfectWeekUiState.NoPerfectWeekUiState
                }
                return
            }

            val firebaseUser =
                FirebaseAuth.getInstance().currentUser

            val creationDate =
                firebaseUser?.metadata
                    ?.creationTimestamp
                    ?.let { Date(it) }

            // Only records whose registration day starts on or after the account creation date are
            // changed. A perfect week gives them the GREEN fixed status; otherwise their fixed
            // status is set to null.
            dailyRecordList
                .filter {
                    startOfDay(it.realRegistrationDate) >= creationDate!!
                }
                .forEach {
                    if (isPerfectWeek)
                        it.mealProgress.fixedStatus =
                            ColorStatus.GREEN.fixedStatusOf()
                    else
                        it.mealProgress.fixedStatus = null
                }

            // validatedRecords are saved first, then dailyRecordList, which carries the
            // fixed-status changes made above.
            dailyRecordRepository.saveDailyRecords(validatedRecords)

            // Each record is pushed in its own coroutine on Dispatchers.Default and is not
            // awaited, so the evaluation continues whatever those calls return.
            dailyRecordList.forEach { record ->
                CoroutineScope(Dispatchers.Default).launch {
                    useCases.updateDailyRecord(record)
                }
            }

            dailyRecordRepository.saveDailyRecords(dailyRecordList)

            val previousWeeks =
                user.perfectWeeks
                    ?.map { it.startDateUTC }

            Log.d(
                "PERFECTWEEK",
                "prefectWeeksBefore  : $previousWeeks"
            )

            val currentWeek = PerfectWeek.builder(
                monday,
                sunday
            )
            // For a perfect week, the current week is appended and distinctBy keeps the first
            // entry per start date, so an existing entry wins. Otherwise, entries with the same
            // start are removed. For example, [A] with A starting this week stays [A] if perfect
            // and becomes [] if not.
            user.perfectWeeks =
                if (isPerfectWeek)
                    ((user.perfectWeeks ?: emptyList())
                            + currentWeek)
                        .distinctBy {
                            it.startDateUTC
                        }
                else
                    (user.perfectWeeks ?: emptyList())
                        .filter {
                            it.startDateUTC != currentWeek.startDateUTC
                        }

            val updatedWeeks =
                user.perfectWeeks
                    ?.map { it.startDateUTC }

            Log.d(
                "PERFECTWEEK",
                "newPerfectWeeks  : $updatedWeeks"
            )

            // The local user update is awaited; the remote update below runs fire-and-forget.
            userManager.updatePerfectWeeks(user)

            CoroutineScope(Dispatchers.Default).launch {
                useCases.updatePerfectWeeks(user)
            }

            // Rereading only the local database makes the success state show the records just
            // saved, not a new remote copy.
            val responseRecords =
                dailyRecordRepository.fetchDailyRecordsInRange(
                    justFetchLocalDb = true,
                    startDate = startOfDay(monday),
                    endDate = endOfDay(sunday)
                )

            val dailyRecordsUpdated: List<DailyRecord> =
                when (responseRecords) {
                    is Response.Success -> {
                        DailyRecord.fillEmptyDailyRecords(
                            responseRecords.data,
                            false,
                            user.userID,
                            responseRecords.data.firstOrNull(),
                            preferences.getCurrentFoodVersion()
                        )
                    }
                    is Response.Error -> throw responseRecords.failure
                }

            Log.d(
                "PERFECTWEEK",
                "dailyRecordsUpdated  : ${
                    dailyRecordsUpdated
                        .map { it.dailyRecordID }
                }"
            )

            // The weekly screen flag is set only for a newly achieved perfect week. It is stored
            // in preferences, so it outlives this state object.
            val mustShowWeekly =
                isPerfectWeek && !alreadyEvaluated

            if (mustShowWeekly) {
                preferences.prefs
                    .edit {
                        putBoolean("ARGS_MUST_SHOW_WEEKLY", true)
                    }
            }

            _uiState.update {
                PerfectWeekSuccess(
                    isPerfectWeek,
                    dailyRecordsUpdated,
                    mustShowWeekly
                )
            }

        } catch (e: Exception) {
            // Any exception ends here as ErrorEvent. This includes a missing user and the rethrown
            // fetch failures.
            e.printStackTrace()
            _uiState.update {
                PerfectWeekUiState.ErrorEvent(e)
            }
        }
    }

}
