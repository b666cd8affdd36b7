/*
 * Reacts to a pick in the hours-interval list by switching the schedule between all day and a
 * custom time range, on one of two sheets. Mode 0 treats the sheet as a WaterIntakeFragment and
 * writes into its nullable waterNotificationPreferences. Any other mode treats it as a
 * NotificationsFragment and writes into its mWaterNotificationCopy. Each branch sets the range
 * views, the schedule label, the interval and the start and end times together, so the shown range
 * and the stored one stay in step.
 */
package app.water.ui

import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.notifications.NotificationsFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import app.text.toTitleCase
import utils.ViewUtils
import app.weight.data.DateUtils

/**
 * The sheet must be the fragment type that the mode asks for, because onItemClick casts it without
 * a check and a mismatch throws ClassCastException.
 */
class HoursIntervalClickListener(
    val sheet: BaseBottomSheet,
    val mode: Int
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (mode) {
            0 -> {
                val fragment = sheet as WaterIntakeFragment
                // The 24-hour choice is found by exact text match, so that option must be built as
                // 24, one space and the same hours string. The interval is the text before the
                // first space, so "24 hours" gives 24 and "3 hours" gives 3, and every option must
                // begin with a whole number.
                if (fragment.intervalOptions[position] == "24 " + fragment.getString(R.string.hours)) {
                    ViewUtils.setVisible(fragment.binding.timeRangeLayout as FrameLayout, false)
                    ViewUtils.setVisible(fragment.binding.timeRangeTitle as AppCompatTextView, false)
                    (fragment.binding.scheduleText as AppCompatTextView).text =
                        fragment.getString(R.string.all_day).toTitleCase()
                    // Clearing the end time means a later switch back to a custom interval finds
                    // no end time, so the default range is filled in again.
                    fragment.endTimeCalendar = null
                    fragment.waterNotificationPreferences?.endTime = null
                    fragment.waterNotificationPreferences?.hoursInterval =
                        fragment.intervalOptions[position].split(" ")[0].toInt()
                } else {
                    ViewUtils.setVisible(fragment.binding.timeRangeLayout as FrameLayout, true)
                    ViewUtils.setVisible(fragment.binding.timeRangeTitle as AppCompatTextView, true)
                    (fragment.binding.scheduleText as AppCompatTextView).text =
                        fragment.getString(R.string.custom_hours)
                    fragment.waterNotificationPreferences?.hoursInterval =
                        fragment.intervalOptions[position].split(" ")[0].toInt()
                    // A range that is already stored is kept, and the default is built only when
                    // no end time exists. When waterNotificationPreferences is null, the test is
                    // false, so the defaults reach the calendars and views but are stored nowhere.
                    if (fragment.waterNotificationPreferences?.endTime != null) {
                        // Time already set
                    } else {
                        // Default range: 09:00 to 21:00
                        val calendarFrom = DateUtils.calendarWith(Calendar.HOUR_OF_DAY, 9, Calendar.MINUTE, 0)
                        // Zeroing seconds and milliseconds leaves only the hour and minute, so the
                        // stored start and end times hold whole minutes.
                        calendarFrom.set(Calendar.SECOND, 0)
                        calendarFrom.set(Calendar.MILLISECOND, 0)
                        fragment.mCalendarFrom = calendarFrom
                        val calendarUntil = DateUtils.calendarWith(Calendar.HOUR_OF_DAY, 21, Calendar.MINUTE, 0)
                        calendarUntil.set(Calendar.SECOND, 0)
                        calendarUntil.set(Calendar.MILLISECOND, 0)
                        fragment.endTimeCalendar = calendarUntil
                        Log.d("mCalendarFrom24", fragment.mCalendarFrom.time.toString())
                        Log.d("mCalendarUntil24", fragment.endTimeCalendar?.time.toString())
                        // The 12-hour pattern with Locale.ROOT shows 21:00 as "09:00 PM" whatever
                        // the device language is.
                        fragment.binding.startTimeText.text = SimpleDateFormat("hh:mm a", Locale.ROOT).format(fragment.mCalendarFrom.time)
                        fragment.binding.endTimeText.text = SimpleDateFormat("hh:mm a", Locale.ROOT).format(fragment.endTimeCalendar!!.time)
                        fragment.waterNotificationPreferences?.startTime = fragment.mCalendarFrom.time
                        fragment.waterNotificationPreferences?.endTime = fragment.endTimeCalendar!!.time
                    }
                }
                // Only this mode refreshes the reset control, after both the all-day path and the
                // custom path.
                fragment.updateResetVisibility()
            }
            else -> {
                val fragment = sheet as NotificationsFragment
                if (fragment.intervalOptions[position] == "24 " + fragment.getString(R.string.hours)) {
                    ViewUtils.setVisible(fragment.binding.waterTimeRangeLayout as FrameLayout, false)
                    ViewUtils.setVisible(fragment.binding.waterTimeRangeTitle, false)
                    fragment.binding.waterScheduleText.text = fragment.getString(R.string.all_day).toTitleCase()
                    fragment.endTimeCalendar = null
                    fragment.mWaterNotificationCopy.endTime = null
                    fragment.mWaterNotificationCopy.hoursInterval =
                        fragment.intervalOptions[position].split(" ")[0].toInt()
                } else {
                    ViewUtils.setVisible(fragment.binding.waterTimeRangeLayout as FrameLayout, true)
                    ViewUtils.setVisible(fragment.binding.waterTimeRangeTitle, true)
                    fragment.binding.waterScheduleText.text = fragment.getString(R.string.custom_hours)
                    fragment.mWaterNotificationCopy.hoursInterval =
                        fragment.intervalOptions[position].split(" ")[0].toInt()
                    // The rule matches the other mode: an end time already in the copy is left
                    // alone, and only a copy without one gets the 09:00 to 21:00 range written to
                    // its start and end times.
                    if (fragment.mWaterNotificationCopy.endTime != null) {
                        // Time already set
                    } else {
                        // Default range: 09:00 to 21:00
                        val calendarFrom = DateUtils.calendarWith(Calendar.HOUR_OF_DAY, 9, Calendar.MINUTE, 0)
                        calendarFrom.set(Calendar.SECOND, 0)
                        calendarFrom.set(Calendar.MILLISECOND, 0)
                        fragment.mCalendarFrom = calendarFrom
                        val calendarUntil = DateUtils.calendarWith(Calendar.HOUR_OF_DAY, 21, Calendar.MINUTE, 0)
                        calendarUntil.set(Calendar.SECOND, 0)
                        calendarUntil.set(Calendar.MILLISECOND, 0)
                        fragment.endTimeCalendar = calendarUntil
                        Log.d("mCalendarFrom24", fragment.mCalendarFrom.time.toString())
                        Log.d("mCalendarUntil24", fragment.endTimeCalendar?.time.toString())
                        (fragment.binding.waterStartTimeText as TextView).text = SimpleDateFormat("hh:mm a", Locale.ROOT).format(fragment.mCalendarFrom.time)
                        (fragment.binding.waterEndTimeText as TextView).text = SimpleDateFormat("hh:mm a", Locale.ROOT).format(fragment.endTimeCalendar!!.time)
                        fragment.mWaterNotificationCopy.startTime = fragment.mCalendarFrom.time
                        fragment.mWaterNotificationCopy.endTime = fragment.endTimeCalendar!!.time
                    }
                }
            }
        }
    }
}
