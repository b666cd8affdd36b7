/*
 * Schedules up to six reminder notifications around the current meal plan stored in app
 * preferences: three before its start date and three leading up to its end date. The two private
 * helpers each read the plan record through mealCalculator.fastingSessionStore. Each reminder uses
 * a random index to pick a matching title and description from string-array resources, and sets
 * its time to 11:30 on a day offset from a plan date. It is scheduled only if that moment is still
 * in the future. Each helper catches its own exceptions, so a failure in the start-side reminders
 * still lets the end-side reminders run.
 */
package app.mealplan

import android.util.Log
import com.facebook.appevents.g_2
import java.util.Calendar
import java.util.Date
import java.util.Random
import app.weight.data.DateUtils
import notifications.scheduleNotification
import notifications.scheduleNotificationDefaults
import com.dalrivo.technologies.Draleto.R

/**
 * The start-side reminders are handled before the end-side ones. With no current plan record, both
 * helpers return without scheduling anything. The two helpers pass different notification ids: 47
 * to 49 here before the start, 44 to 46 near the end.
 */
fun MealPlanBuilderViewModel.setupMealPlanAlarms() {
    setupMealPlanThreeDaysBeforeStartPlan()
    setupMealPlanThreeDaysBeforeFinishingPlan()
}

/**
 * Reminders fall three, two and one days before the start date, under ids 47, 48 and 49. Each is
 * scheduled separately, so a plan starting tomorrow gets only the one-day reminder, and only if
 * 11:30 today has not yet passed.
 */
private fun MealPlanBuilderViewModel.setupMealPlanThreeDaysBeforeStartPlan() {
    val fastingSessionStore = mealCalculator.fastingSessionStore
    val context = fastingSessionStore.context
    val appPreferences = fastingSessionStore.appPreferences
    val remainderCalendar: Calendar
    try {
        if (appPreferences.currentDailyRecordMealPlanBuilder != null) {
            remainderCalendar = Calendar.getInstance()
            // For example, a plan starting on a Friday gives a Tuesday 11:30 time here, a
            // Wednesday time for the second reminder and a Thursday time for the third.
            remainderCalendar.time =
                DateUtils.addDays(-3, appPreferences.currentDailyRecordMealPlanBuilder!!.startDate)
            remainderCalendar[Calendar.HOUR_OF_DAY] = 11
            remainderCalendar[Calendar.MINUTE] = 30
            val titles = context.resources.getStringArray(R.array.mealplan_end_reminder_titles)
            val descriptions =
                context.resources.getStringArray(R.array.mealplan_end_three_days_reminder_descriptions)
            // The index is drawn over the titles, so the description array needs at least as many
            // entries. An empty titles array makes nextInt throw, and the catch below then skips
            // every remaining start-side reminder.
            val indexM = Random().nextInt(titles.size)
            val title = titles[indexM]
            val description = descriptions[indexM]
            val notifyDate = remainderCalendar.timeInMillis
            // A time already in the past is only logged, which keeps reminders from firing
            // immediately when the plan starts less than three days from now.
            if (notifyDate > Date().time) {
                Log.d(
                    "ALARM_MANAGER",
                    "setupMealPlanThreeDaysBeforeStartPlan 3 date : ${remainderCalendar.time}"
                )
                // The random index is passed along with the chosen text.
                scheduleNotification(
                    context,
                    47,
                    remainderCalendar,
                    title,
                    description,
                    1,
                    indexM
                )
            } else {
                Log.d(
                    "ALARM_MANAGER",
                    "setupMealPlanThreeDaysBeforeStartPlan 3  is less 3 days "
                )
            }
            // Two days before the plan starts
            val titlesTwo = context.resources.getStringArray(R.array.mealplan_end_two_days_reminder_titles)
            val descriptionsTwo =
                context.resources.getStringArray(R.array.mealplan_end_two_days_reminder_descriptions)
            val indexTwo = Random().nextInt(titlesTwo.size)
            val titleTwo = titlesTwo[indexTwo]
            val descriptionTwo = descriptionsTwo[indexTwo]
            val remainderCalendarTwo = Calendar.getInstance()
            remainderCalendarTwo.time =
                DateUtils.addDays(-2, appPreferences.currentDailyRecordMealPlanBuilder!!.startDate)
            remainderCalendarTwo[Calendar.HOUR_OF_DAY] = 11
            remainderCalendarTwo[Calendar.MINUTE] = 30
            val notifyDateTwo = remainderCalendarTwo.timeInMillis
            if (notifyDateTwo > Date().time) {
                Log.d(
                    "ALARM_MANAGER",
                    "setupMealPlanThreeDaysBeforeStartPlan 2 date : ${remainderCalendarTwo.time}"
                )
                scheduleNotification(
                    context,
                    48,
                    remainderCalendarTwo,
                    titleTwo,
                    descriptionTwo,
                    1,
                    indexTwo
                )
            } else {
                Log.d(
                    "ALARM_MANAGER",
                    "setupMealPlanThreeDaysBeforeStartPlan 2 is less 2 days "
                )
            }
            // One day before the plan starts
            val titlesOne = context.resources.getStringArray(R.array.mealplan_end_one_day_reminder_titles)
            val descriptionsOne =
                context.resources.getStringArray(R.array.mealplan_end_one_day_reminder_descriptions)
            val indexOne = Random().nextInt(titlesOne.size)
            val titleOne = titlesOne[indexOne]
            val descriptionOne = descriptionsOne[indexOne]
            val remainderCalendarOne = Calendar.getInstance()
            remainderCalendarOne.time =
                DateUtils.addDays(-1, appPreferences.currentDailyRecordMealPlanBuilder!!.startDate)
            remainderCalendarOne[Calendar.HOUR_OF_DAY] = 11
            remainderCalendarOne[Calendar.MINUTE] = 30
            val notifyDateOne = remainderCalendarOne.timeInMillis
            if (notifyDateOne > Date().time) {
                Log.d(
                    "ALARM_MANAGER",
                    "setupMealPlanThreeDaysBeforeStartPlan 1 date : ${remainderCalendarOne.time}"
                )
                scheduleNotification(
                    context,
                    49,
                    remainderCalendarOne,
                    titleOne,
                    descriptionOne,
                    1,
                    indexOne
                )
            } else {
                Log.d(
                    "ALARM_MANAGER",
                    "setupMealPlanThreeDaysBeforeStartPlan 1 is less 1 day"
                )
            }
        }
    } catch (e: Exception) {
        // Any failure, such as a missing plan date or a short resource array, ends this helper
        // here. setupMealPlanAlarms then goes on to the end-side reminders.
        e.printStackTrace()
    }
}

/**
 * Reminders are set two days before the end date, one day before it and on the end date itself,
 * under ids 44, 45 and 46. Each needs datesBetween to return more than three, two and one dates
 * respectively. For a plan whose start and end dates are Monday and Friday, the times are
 * Wednesday, Thursday and Friday at 11:30.
 */
private fun MealPlanBuilderViewModel.setupMealPlanThreeDaysBeforeFinishingPlan() {
    val fastingSessionStore = mealCalculator.fastingSessionStore
    val context = fastingSessionStore.context
    val appPreferences = fastingSessionStore.appPreferences
    var remainderCalendar: Calendar
    try {
        if (appPreferences.currentDailyRecordMealPlanBuilder != null) {
            // The calendar starts at the current time. If the size check fails, that current time
            // is what gets compared below.
            remainderCalendar = Calendar.getInstance()
            // When the range is too short, the calendar keeps the time it was given before Date()
            // is called in the check below, so it is not later than that instant and this reminder
            // is skipped.
            if (DateUtils.datesBetween(
                    appPreferences.currentDailyRecordMealPlanBuilder!!.startDate,
                    appPreferences.currentDailyRecordMealPlanBuilder!!.endDate
                ).size > 3
            ) {
                // Moving back two days from the end date can land before the start day for short
                // plans. The start-day check below catches that case.
                remainderCalendar.time =
                    DateUtils.addDays(-2, appPreferences.currentDailyRecordMealPlanBuilder!!.endDate)
                remainderCalendar[Calendar.HOUR_OF_DAY] = 11
                remainderCalendar[Calendar.MINUTE] = 30
            }
            // The same rule applies here: descriptionsM must be at least as long as titlesM, or
            // the catch below ends the remaining end-side reminders.
            val titlesM = context.resources.getStringArray(R.array.mealplan_remainder_titles)
            val descriptionsM =
                context.resources.getStringArray(R.array.mealplan_three_days_reminder_descriptions)
            val positionM = Random().nextInt(titlesM.size)
            val titleM = titlesM[positionM]
            val descriptionM = descriptionsM[positionM]
            // Unlike the two checks below, an equal S0 value passes here. Each of these checks
            // also requires a time after the current instant.
            if (DateUtils.startOfDay(appPreferences.currentDailyRecordMealPlanBuilder!!.startDate) <= DateUtils.startOfDay(remainderCalendar.time) && remainderCalendar.timeInMillis > Date().time) {
                Log.d(
                    "ALARM_MANAGER",
                    "setupMealPlanThreeDaysBeforeFinishingPlan 3 date : ${remainderCalendar.time}"
                )
                // The first two end-side reminders go through scheduleNotificationDefaults with a
                // null argument and 64. The last one uses scheduleNotification like the start-side
                // reminders.
                scheduleNotificationDefaults(
                    context,
                    44,
                    remainderCalendar,
                    titleM,
                    descriptionM,
                    null,
                    positionM,
                    64
                )
            } else {
                Log.d(
                    "ALARM_MANAGER",
                    "setupMealPlanThreeDaysBeforeFinishingPlan 3 date LESS THAN START DATE "
                )
            }
            // Second reminder before the plan finishes.
            val titlesD = context.resources.getStringArray(R.array.mealplan_two_days_reminder_titles)
            val descriptionsD =
                context.resources.getStringArray(R.array.mealplan_two_days_reminder_descriptions)
            val indexD = Random().nextInt(titlesD.size)
            val titleD = titlesD[indexD]
            val descriptionD = descriptionsD[indexD]
            val remainderCalendarD = Calendar.getInstance()
            // Requires more than two dates, so the day before the end date can be used as the
            // reminder day.
            if (DateUtils.datesBetween(
                    appPreferences.currentDailyRecordMealPlanBuilder!!.startDate,
                    appPreferences.currentDailyRecordMealPlanBuilder!!.endDate
                ).size > 2
            ) {
                remainderCalendarD.time =
                    DateUtils.addDays(-1, appPreferences.currentDailyRecordMealPlanBuilder!!.endDate)
                remainderCalendarD[Calendar.HOUR_OF_DAY] = 11
                remainderCalendarD[Calendar.MINUTE] = 30
            }

            // Strictly after the start day: a day-before-end reminder that would fall on the start
            // day itself is skipped.
            if (DateUtils.startOfDay(appPreferences.currentDailyRecordMealPlanBuilder!!.startDate) < DateUtils.startOfDay(remainderCalendarD.time) && remainderCalendarD.timeInMillis > Date().time) {
                Log.d(
                    "ALARM_MANAGER",
                    "setupMealPlanThreeDaysBeforeFinishingPlan 2 date : ${remainderCalendarD.time}"
                )
                scheduleNotificationDefaults(
                    context,
                    45,
                    remainderCalendarD,
                    titleD,
                    descriptionD,
                    null,
                    indexD,
                    64
                )
            } else {
                Log.d(
                    "ALARM_MANAGER",
                    "setupMealPlanThreeDaysBeforeFinishingPlan 2 date LESS THAN START DATE "
                )
            }


            // Last reminder, on the day the plan finishes.
            val titlesO = context.resources.getStringArray(R.array.mealplan_one_days_reminder_titles)
            val descriptionsO =
                context.resources.getStringArray(R.array.mealplan_one_days_reminder_descriptions)
            val indexO = Random().nextInt(titlesO.size)
            val titleO = titlesO[indexO]
            val descriptionO = descriptionsO[indexO]
            val remainderCalendarO = Calendar.getInstance()
            if (DateUtils.datesBetween(
                    appPreferences.currentDailyRecordMealPlanBuilder!!.startDate,
                    appPreferences.currentDailyRecordMealPlanBuilder!!.endDate
                ).size > 1
            ) {
                // The last reminder falls on the end date itself, at 11:30.
                remainderCalendarO.time =
                    appPreferences.currentDailyRecordMealPlanBuilder!!.endDate
                remainderCalendarO[Calendar.HOUR_OF_DAY] = 11
                remainderCalendarO[Calendar.MINUTE] = 30
            }

            // For a plan whose start and end dates are the same day, datesBetween gives at most
            // one date. The calendar then keeps its initial time, which is not after now, so the
            // reminder is skipped.
            if (DateUtils.startOfDay(appPreferences.currentDailyRecordMealPlanBuilder!!.startDate) < DateUtils.startOfDay(remainderCalendarO.time) && remainderCalendarO.timeInMillis > Date().time) {
                Log.d(
                    "ALARM_MANAGER",
                    "setupMealPlanThreeDaysBeforeFinishingPlan 1 date : ${remainderCalendarO.time}"
                )
                scheduleNotification(
                    context,
                    46,
                    remainderCalendarO,
                    titleO,
                    descriptionO,
                    1,
                    indexO
                )
            } else {
                Log.d(
                    "ALARM_MANAGER",
                    "setupMealPlanThreeDaysBeforeFinishingPlan 1 date LESS THAN START DATE "
                )
            }

        }
    } catch (e: Exception) {
        // Exceptions stop only the reminders not yet scheduled in this helper. Those already
        // scheduled above stay in place.
        e.printStackTrace()
    }
}
