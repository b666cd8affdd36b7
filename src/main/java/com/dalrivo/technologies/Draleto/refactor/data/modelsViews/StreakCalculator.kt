package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import app.plan.banner.DailyRecordPlanData
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.StreakLoggedDaysRepsonse
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/**
 * The streak arithmetic behind User's streak members, worked out from the user's daily records.
 *
 * A logged day is a day whose record has at least one eaten item (the test NutritionCardsKt uses
 * for "hasEatenMeal"). A perfect day is a logged day whose calories are completed
 * (DailyRecord.isCaloriesCompleted: consumed within 90-110 % of the target). Days are calendar
 * days in the device's time zone, taken from realRegistrationDate; several records of one day
 * count once.
 */
internal object StreakCalculator {

    private fun dayOf(date: Date): LocalDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()

    private fun dayOf(millis: Long): LocalDate = dayOf(Date(millis))

    private fun toDate(day: LocalDate): Date = Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant())

    fun isLogged(record: DailyRecord): Boolean =
        record.meals.any { meal -> meal.fetchMealItems().any { it.isEaten } }

    fun isPerfect(record: DailyRecord): Boolean = isLogged(record) && record.isCaloriesCompleted

    private fun days(records: Collection<DailyRecord>, test: (DailyRecord) -> Boolean): Set<LocalDate> =
        records.filter(test).map { dayOf(it.realRegistrationDate) }.toSet()

    /** Days in a row in [days] ending on [end] (0 when [end] itself is not in it). */
    private fun runEndingAt(days: Set<LocalDate>, end: LocalDate): Int {
        var count = 0
        var day = end
        while (day in days) {
            count++
            day = day.minusDays(1)
        }
        return count
    }

    /** The longest run of consecutive days in [days]. */
    private fun longestRun(days: Set<LocalDate>): Int {
        var best = 0
        for (day in days) {
            // Only a run's first day starts a count, so each run is walked once.
            if (day.minusDays(1) in days) continue
            var length = 0
            var next = day
            while (next in days) {
                length++
                next = next.plusDays(1)
            }
            if (length > best) best = length
        }
        return best
    }

    /**
     * Without [from]/[to]: the run ending today, or, while today has nothing logged yet, the run
     * ending yesterday (then isCountUntilToday is false). With them: the run ending on the day
     * of [to] (or [from] when only that is given), 0 when that day has nothing logged.
     */
    fun loggedStreak(records: List<DailyRecord>, from: Long?, to: Long?): StreakLoggedDaysRepsonse {
        val logged = days(records, ::isLogged)
        val today = LocalDate.now(ZoneId.systemDefault())
        val asked = (to ?: from)?.let { dayOf(it) }
        if (asked != null) {
            return StreakLoggedDaysRepsonse(runEndingAt(logged, asked), asked == today && asked in logged)
        }
        return if (today in logged) {
            StreakLoggedDaysRepsonse(runEndingAt(logged, today), true)
        } else {
            StreakLoggedDaysRepsonse(runEndingAt(logged, today.minusDays(1)), false)
        }
    }

    /**
     * The longest logged run up to [until]. The map is keyed by dailyRecordID, so each day is
     * looked up by the id the user's record of that day has (userID + yyyyMMdd).
     */
    fun bestLoggedStreak(planData: Map<String, DailyRecordPlanData>?, until: Date, userID: String): Int {
        if (planData.isNullOrEmpty()) return 0
        val last = dayOf(until)
        val first = planData.values.minOfOrNull { dayOf(it.dailyRecord.realRegistrationDate) } ?: return 0
        var best = 0
        var run = 0
        var day = first
        while (!day.isAfter(last)) {
            val record = planData[DailyRecordModel.generateDailyRecordIDModel(toDate(day), userID)]?.dailyRecord
            if (record != null && isLogged(record)) {
                run++
                if (run > best) best = run
            } else {
                run = 0
            }
            day = day.plusDays(1)
        }
        return best
    }

    /** Perfect days in a row ending today, or ending yesterday while today is not yet perfect. */
    fun currentPerfectStreak(records: List<DailyRecord>): Int {
        val perfect = days(records, ::isPerfect)
        val today = LocalDate.now(ZoneId.systemDefault())
        return if (today in perfect) runEndingAt(perfect, today) else runEndingAt(perfect, today.minusDays(1))
    }

    fun bestPerfectStreak(records: List<DailyRecord>): Int = longestRun(days(records, ::isPerfect))

    fun totalPerfectDays(records: List<DailyRecord>): Int = days(records, ::isPerfect).size
}
