/*
 * Builds one RemoteViews for the weekly calories widget and pushes it to AppWidgetManager in a
 * single pass. The header shows today's consumed calories in the user's unit and a weekly average,
 * coloured by how close it is to today's target. Each weekly record then sets its day's icon and,
 * for today's weekday, a bold label. Click targets open SplashActivity with different extras, and
 * premium status picks which of two chained sections is visible. WeeklyCaloriesRenderer stores the
 * arguments so run() can make the same call later.
 */
package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import app.utils.AppUtils
import app.weight.data.DateUtils
import com.google.firebase.auth.FirebaseAuth
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed.WeeklyCaloriesConsumedWidget
import java.util.Calendar
import java.util.Date
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Renders the Weekly Calories Consumed widget layout with the provided [dailyRecord] and [dailyRecordWeek].
 */
internal fun renderWeeklyCalories(
    widget: WeeklyCaloriesConsumedWidget,
    context: Context,
    appWidgetManager: AppWidgetManager,
    widgetId: Int,
    dailyRecord: DailyRecord,
    user: User,
    dailyRecordWeek: List<DailyRecord>,
) {
    // Every change below goes into this one object, and nothing reaches the widget until
    // updateAppWidget at the end.
    val views = RemoteViews(context.packageName, R.layout.widget_weekly_calories_consumed)

    val myIntent = Intent(context, SplashActivity::class.java).apply {
        // NEW_TASK is required to start an activity from a widget click, and CLEAR_TASK restarts
        // the task from the splash screen.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    }

    // roundToInt rounds halves upward, so 1849.5 becomes 1850.
    val consumedCaloriesWithSelectedMetric = dailyRecord.mealProgress.consumedCaloriesSelectedMetric.roundToInt()
    val targetCaloriesWithSelectedMetric = dailyRecord.mealProgress.targetCaloriesWithSelectedMetric.roundToInt()
    // Falls back to "kcal" when the user has no preferences or no label.
    val extras = user.preferences?.kcalLabel ?: "kcal"

    val currentUser = FirebaseAuth.getInstance().currentUser
    // Prefers the Firebase account's creation time and uses the stored user date only when there
    // is no signed-in user or no metadata.
    val accountCreationDate = currentUser?.metadata?.creationTimestamp ?: user.accountCreationDate.time
    val startSubscriptionDate = Date(accountCreationDate)

    // daysWithData counts only days with positive calories that are not in the future and not
    // before the account's creation day. It is the divisor of the average.
    var daysWithData = 0
    var sumConsumedCaloriesFromFetchedDays = 0.0

    if (dailyRecordWeek.isNotEmpty()) {
        for (dailyLog in dailyRecordWeek) {
            if (dailyLog.mealProgress.consumedCalories > 0 &&
                BaseUtils.compareToNow(DateUtils.startOfDay(dailyLog.realRegistrationDate)) <= 0 &&
                DateUtils.startOfDay(startSubscriptionDate).compareTo(DateUtils.startOfDay(dailyLog.realRegistrationDate)) <= 0
            ) {
                daysWithData += 1
            }
        }
    }

    // Today's target serves as the per-day target that the per-day average is compared with.
    val avgTargetWeekly = targetCaloriesWithSelectedMetric

    // The sum covers every record, including days the count skipped, while the divisor is only
    // daysWithData. max(1, …) avoids dividing by zero. For example, 2000, 1800 and a future 0 with
    // 2 counted days give (2000+1800+0)/2 = 1900.
    val averageWeeklyCaloriesConsumedWithMetric = try {
        if (dailyRecordWeek.isNotEmpty()) {
            for (dailyLog in dailyRecordWeek) {
                sumConsumedCaloriesFromFetchedDays += dailyLog.mealProgress.consumedCaloriesSelectedMetric
            }
        }
        (sumConsumedCaloriesFromFetchedDays / max(1, daysWithData)).roundToInt()
    } catch (e: Exception) {
        // If any exception occurs while summing, the displayed average becomes 1.
        e.printStackTrace()
        1
    }.toInt()

    // Header amounts
    val consumedOut = AppUtils.formatNumberUs(consumedCaloriesWithSelectedMetric)
    // If formatNumberUs returns null, the plain integer string is shown instead.
    views.setTextViewText(R.id.consumedCaloriesWeekly, consumedOut ?: consumedCaloriesWithSelectedMetric.toString())

    views.setTextViewText(R.id.unitMetricWeekly, extras)
    // Both axis labels use the same over_target_axis_label string, filled with the unit label.
    views.setTextViewText(R.id.avgTargetWeeklyNum, context.getString(R.string.over_target_axis_label, extras))
    views.setTextViewText(R.id.consumedCaloriesNum, context.getString(R.string.over_target_axis_label, extras))
    views.setTextViewText(R.id.AverageWeeklyCaloriesConsumed, AppUtils.formatNumberUs(averageWeeklyCaloriesConsumedWithMetric))

    // An average within ±10% of today's target counts as on target. With a target of 2000,
    // averages from 1800 to 2200 get the accent colour and all others get secondaryBlue.
    if (averageWeeklyCaloriesConsumedWithMetric >= (avgTargetWeekly * 0.9) && averageWeeklyCaloriesConsumedWithMetric <= (avgTargetWeekly * 1.1)) {
        views.setTextColor(R.id.AverageWeeklyCaloriesConsumed, ContextCompat.getColor(context, R.color.accent))
    } else {
        views.setTextColor(R.id.AverageWeeklyCaloriesConsumed, ContextCompat.getColor(context, R.color.secondaryBlue))
    }

    views.setTextViewText(R.id.avg_icon, context.getString(R.string.average_icon_label))
    // All seven labels start as plain text, and the loop below replaces only today's column with a
    // bold copy.
    views.setTextViewText(R.id.mondayTextWidget, context.getString(R.string.mon))
    views.setTextViewText(R.id.tuesdayTextWidget, context.getString(R.string.tue))
    views.setTextViewText(R.id.wednesdayTextWidget, context.getString(R.string.wed))
    views.setTextViewText(R.id.thursdayTextWidget, context.getString(R.string.thu))
    views.setTextViewText(R.id.fridayTextWidget, context.getString(R.string.fri))
    views.setTextViewText(R.id.saturdayTextWidget, context.getString(R.string.sat))
    views.setTextViewText(R.id.sundayTextWidget, context.getString(R.string.sun))

    // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), the same numbering the three when
    // blocks below use.
    var todayDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

    for (dailyLog in dailyRecordWeek) {
        val cal = Calendar.getInstance()
        cal.time = dailyLog.realRegistrationDate
        val dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)

        // A day value outside 1–7 skips the record through continue. The three lookups map the
        // same day to its icon view, label text and label view.
        val imageDayId: Int = when (dayOfWeek) {
            1 -> R.id.sundayImageIcon
            2 -> R.id.mondayImageIcon
            3 -> R.id.tuesdayImageIcon
            4 -> R.id.wednesdayImageIcon
            5 -> R.id.thursdayImageIcon
            6 -> R.id.fridayImageIcon
            7 -> R.id.saturdayImageIcon
            else -> continue
        }

        val dayText = when (dayOfWeek) {
            1 -> ContextCompat.getString(context, R.string.sun)
            2 -> ContextCompat.getString(context, R.string.mon)
            3 -> ContextCompat.getString(context, R.string.tue)
            4 -> ContextCompat.getString(context, R.string.wed)
            5 -> ContextCompat.getString(context, R.string.thu)
            6 -> ContextCompat.getString(context, R.string.fri)
            7 -> ContextCompat.getString(context, R.string.sat)
            else -> continue
        }

        val dayTextWidgetId = when (dayOfWeek) {
            1 -> R.id.sundayTextWidget
            2 -> R.id.mondayTextWidget
            3 -> R.id.tuesdayTextWidget
            4 -> R.id.wednesdayTextWidget
            5 -> R.id.thursdayTextWidget
            6 -> R.id.fridayTextWidget
            7 -> R.id.saturdayTextWidget
            else -> continue
        }

        // Only a record dated today gets secondaryBlue, and this colour is applied only inside the
        // branch below.
        val textColor = if (DateUtils.today() == DateUtils.startOfDay(dailyLog.realRegistrationDate)) R.color.secondaryBlue else R.color.greySubtitle

        // Matching is by weekday alone, and the bold span covers the whole label text.
        if (todayDay == dayOfWeek) {
            val spannedText = SpannableString(dayText)
            spannedText.setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, dayText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            views.setTextViewText(dayTextWidgetId, spannedText)
            views.setTextColor(dayTextWidgetId, ContextCompat.getColor(context, textColor))
        }

        // This is strictly before today's start, so today's own record keeps the outline icon
        // whatever its calories.
        val isDatePastCurrent = DateUtils.startOfDay(dailyLog.realRegistrationDate).compareTo(DateUtils.startOfDay(Date())) < 0

        // The outline icon stays for future days, today, and past days with zero calories.
        var imageView = R.drawable.ic_outliner_weekly_widget

        // For past days with calories, a value within ±10% of that day's own target gets the
        // filled icon (1950 against 2000). Any other positive value gets the salmon icon (2300
        // against 2000), and negative values keep the outline.
        if (isDatePastCurrent && dailyLog.mealProgress.consumedCaloriesSelectedMetric != 0.0) {
            if (dailyLog.mealProgress.consumedCaloriesSelectedMetric
                <= dailyLog.mealProgress.targetCaloriesWithSelectedMetric * 1.1 &&
                dailyLog.mealProgress.consumedCaloriesSelectedMetric
                >= dailyLog.mealProgress.targetCaloriesWithSelectedMetric * 0.9
            ) {
                imageView = R.drawable.ic_filled_weekly_widget
            } else if (dailyLog.mealProgress.consumedCaloriesSelectedMetric > 0) {
                imageView = R.drawable.ic_salmon_weekly_widget
            }
        }

        views.setImageViewResource(imageDayId, imageView)
    }

    // PendingIntent matching ignores extras, so request codes widgetId*100 + 1, + 2 and + 3 keep
    // this widget's three intents from replacing each other. For example, widget 7 uses 701, 702
    // and 703.
    val metricIntent = PendingIntent.getActivity(context, widgetId * 100 + 1, myIntent, PendingIntent.FLAG_IMMUTABLE)
    views.setOnClickPendingIntent(R.id.buttonWeeklyCaloriesConsumedWidgetChangeSettings, metricIntent)

    val streakIntent = Intent(context, SplashActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        putExtra("ARGS_WEEKLY_GO_TO_STREAK_WeeklyCaloriesConsumedWidget", true)
    }
    val lastActionIntent = Intent(context, SplashActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        putExtra("ARGS_OPEN_LAST_ACTION_WeeklyCaloriesConsumedWidget", true)
    }

    // Premium users see the chart section and others see the free section, so exactly one of the
    // two is visible afterwards.
    if (user.isPremium()) {
        views.setViewVisibility(R.id.chainedFreeMode, View.GONE)
        views.setViewVisibility(R.id.chainedChartMode, View.VISIBLE)
    } else {
        views.setViewVisibility(R.id.chainedFreeMode, View.VISIBLE)
        views.setViewVisibility(R.id.chainedChartMode, View.GONE)
    }
    views.setOnClickPendingIntent(R.id.arrowGoLastAction, PendingIntent.getActivity(context, widgetId * 100 + 2, lastActionIntent, PendingIntent.FLAG_IMMUTABLE))
    // The streak click sits on chainedChartMode, which is GONE for non-premium users, so only
    // premium users can reach it here.
    views.setOnClickPendingIntent(R.id.chainedChartMode, PendingIntent.getActivity(context, widgetId * 100 + 3, streakIntent, PendingIntent.FLAG_IMMUTABLE))

    // Replaces the widget's whole view with these RemoteViews.
    appWidgetManager.updateAppWidget(widgetId, views)
}

/**
 * The render step of WeeklyWidgetUpdater in the form it calls it (on the main thread): draws the
 * weekly calories widget [appWidgetId] from today's [dailyRecord] and the week's [records].
 */
class WeeklyCaloriesRenderer(
    private val widget: WeeklyCaloriesConsumedWidget,
    private val context: Context,
    private val manager: AppWidgetManager,
    private val appWidgetId: Int,
    private val dailyRecord: DailyRecord,
    private val user: User,
    private val records: List<DailyRecord>,
) {
    /**
     * Each call rebuilds and pushes the full widget again from the same stored data.
     */
    fun run() = renderWeeklyCalories(widget, context, manager, appWidgetId, dailyRecord, user, records)
}
