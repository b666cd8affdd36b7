/*
 * Applies results delivered to an EditFastTimeDialog as a key and a Bundle, updating its start and
 * end calendars and the time texts. kind 0 takes hours and minutes and moves only the end time.
 * Any other kind takes a picked Date and an id: id 1 sets the end and id 0 sets the start, and
 * each shifts the other bound by the old length in whole hours. A null date, or any other id,
 * changes nothing.
 */
package app.bottomsheet

import android.os.Build
import android.os.Bundle
import app.fasting.FastingWindowCalculator
import utils.NullChecks
import fasting.getIdArgs
import fasting.getPickerCallbackArgs
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import app.weight.data.DateUtils

class FastingResultHandler(
    private val fragment: EditFastTimeDialog,
    private val kind: Int
) : Function2<String, Bundle, Unit> {
  override fun invoke(p1: String, p2: Bundle) {
    when (kind) {
      0 -> {
        val hours = p2.getInt("ARGS_HOURS")
        val minutes = p2.getInt("ARGS_MINUTES")
        // For example, 16 hours and 30 minutes give 57,600,000 + 1,800,000 = 59,400,000 ms added
        // to the unchanged start.
        val milisecondsToAdd = minutes.toDouble() * 60000 + hours.toDouble() * 3600000
        fragment.endTime.timeInMillis = fragment.startTime.timeInMillis + milisecondsToAdd.toLong()
        println("calendarInitDate ${fragment.startTime.time} " +
            "prinlnNewCalendarEndDate ${fragment.endTime.time} " +
            "milisecondsToAdd $milisecondsToAdd")
        fragment.binding!!.timeSelector.tvEndTime.text = DateUtils.formatTime(fragment.requireContext(), fragment.mUserViewModel!!.language, fragment.endTime.time)
        fragment.updateDuration()
      }
      else -> {
        // From API 33 the values come from the getPickerCallbackArgs and getIdArgs extensions.
        // Below that, the deprecated getSerializable is used, and a value of another type becomes
        // null through as?.
        val date = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          p2.getPickerCallbackArgs()
        } else {
          @Suppress("DEPRECATION")
          p2.getSerializable("ARGS_CALLBACK_PICKER") as? Date
        }
        val id = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          p2.getIdArgs()
        } else {
          @Suppress("DEPRECATION")
          p2.getSerializable("ARGS_ID") as? Int
        }
        when (id) {
          // End time picked: the start time moves back by the previous duration in whole hours
          1 -> {
            if (date != null) {
              val newPickerTime = date.time
              val diff = fragment.endTime.timeInMillis - fragment.startTime.timeInMillis
              println("initDate " + fragment.startTime.timeInMillis + " endDate " + fragment.endTime.timeInMillis)
              // Whole minutes of the remainder become a fraction of an hour: 16 h 45 min is
              // 60,300,000 ms, which gives 45 / 60.0 + 16 = 16.75.
              val diffInHours = (diff % 3600000L / 60000 / 60.0) + (diff / 3600000L)
              // Multiplying and then dividing by 100.0 keeps 16.75, and toInt below truncates it
              // to 16.
              val diffRounded = diffInHours * 100.0 / 100.0
              println("${"Different Rounded "}$diffRounded")
              val calendarEnd = Calendar.getInstance()
              calendarEnd.time = date
              fragment.endTime = calendarEnd
              val calendarInit = Calendar.getInstance()
              // With a 16 h 45 min window and a picked end of 12:00, the start becomes 20:00 the
              // previous day and the 45 minutes are dropped.
              val isAdd = DateUtils.addHours(diffRounded.toInt() * -1, Date(newPickerTime))
              calendarInit.time = isAdd
              fragment.startTime = calendarInit
              val durationSeconds = (fragment.endTime.timeInMillis - fragment.startTime.timeInMillis) / 1000
              fragment.binding!!.timeSelector.tvStartTime.text = DateUtils.formatTime(fragment.requireContext(), fragment.mUserViewModel!!.language, fragment.startTime.time)
              fragment.binding!!.timeSelector.tvEndTime.text = DateUtils.formatTime(fragment.requireContext(), fragment.mUserViewModel!!.language, fragment.endTime.time)
              fragment.binding!!.timeSelector.tvDuration.text = FastingWindowCalculator.formatDuration(durationSeconds)
              fragment.updateDuration()
            }
          }
          // Start time picked: the end time moves forward by the previous duration in whole hours
          0 -> {
            if (date != null) {
              val newPickerTime = date.time
              val calendarInitialDate = fragment.startTime.timeInMillis
              val calendarEndDate = fragment.endTime.timeInMillis
              // abs keeps the length positive whichever bound is later.
              val diff = abs(NullChecks.requireValue(calendarInitialDate) - NullChecks.requireValue(calendarEndDate))
              val diffInHours = (diff % 3600000L / 60000 / 60.0) + (diff / 3600000L)
              val diffRounded = diffInHours * 100.0 / 100.0
              val isAdd = DateUtils.addHours(diffRounded.toInt(), fragment.startTime.time)
              println("${"newClanedarInitDate "}$isAdd")
              // This line only checks the binding: it throws NullPointerException before either
              // calendar is replaced if the view is gone.
              fragment.binding!!
              val calendarEnd = Calendar.getInstance()
              // A picked start of 19:00 with a 16.75 h window truncates to 16 hours and gives an
              // end of 11:00 the next day.
              val newCalendarEndDate = DateUtils.addHours(diffRounded.toInt(), Date(newPickerTime))
              calendarEnd.time = newCalendarEndDate
              fragment.endTime = calendarEnd
              val calendarInit = Calendar.getInstance()
              calendarInit.timeInMillis = newPickerTime
              fragment.startTime = calendarInit
              fragment.binding!!.timeSelector.tvStartTime.text = DateUtils.formatTime(fragment.requireContext(), fragment.mUserViewModel!!.language, fragment.startTime.time)
              val durationSeconds = (fragment.endTime.timeInMillis - fragment.startTime.timeInMillis) / 1000
              fragment.binding!!.timeSelector.tvEndTime.text = DateUtils.formatTime(fragment.requireContext(), fragment.mUserViewModel!!.language, fragment.endTime.time)
              fragment.binding!!.timeSelector.tvDuration.text = FastingWindowCalculator.formatDuration(durationSeconds)
              fragment.updateDuration()
            }
          }
        }
      }
    }
  }
}
