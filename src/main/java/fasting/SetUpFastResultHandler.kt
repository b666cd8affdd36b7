/*
 * Applies values chosen in the duration and date pickers to the start and end calendars held by
 * SetUpFastFragment, then rewrites the start, end and duration texts in its binding. In mode 0 the
 * start stays fixed, the end moves by the picked duration, and the fragment's onFastTimesChanged
 * is then called. In other modes the ARGS_ID in the result bundle says which edge changed. A new
 * start shifts the whole window and keeps its length, while a new end changes only the end and
 * therefore the length.
 */
package fasting

import android.os.Build
import android.os.Bundle
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.SetUpFastFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import java.util.Calendar
import java.util.Date
import utils.NullChecks
import app.weight.data.DateUtils

/**
 * Fragment-result callback of [SetUpFastFragment].
 * Mode 0 handles the duration picker; any other mode handles the date pickers
 * (ARGS_ID 0 = new start date, ARGS_ID 1 = new end date).
 */
class SetUpFastResultHandler(
    private val fragment: SetUpFastFragment,
    private val mode: Int,
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        when (mode) {
            // Example: 16 hours and 30 minutes give 30 × 60000 + 16 × 3600000 = 59,400,000 ms, so
            // a start of 20:00 yields an end of 12:30 the next day.
            0 -> {
                val hours = bundle.getInt("ARGS_HOURS")
                val minutes = bundle.getInt("ARGS_MINUTES")
                val millisecondsToAdd = minutes.toDouble() * 60000 + hours.toDouble() * 3600000
                // The end calendar is mutated in place here, whereas the date branches replace it
                // with a new Calendar.
                fragment.endCalendar.timeInMillis = fragment.startCalendar.timeInMillis + millisecondsToAdd.toLong()
                println("calendarInitDate ${fragment.startCalendar.time} prinlnNewCalendarEndDate ${fragment.endCalendar.time} milisecondsToAdd $millisecondsToAdd")
                fragment.binding!!.fastTimesLayout.endTime.text = DateUtils.formatTime(fragment.requireContext(), fragment.mUserViewModel!!.language, (fragment.endCalendar.time))
                fragment.onFastTimesChanged()
            }
            else -> {
                // On API 33 and above the type-checked getSerializable overload is used. Older
                // levels use the deprecated form with a safe cast, so a missing or wrong-typed
                // value becomes null.
                val date = if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getSerializable("ARGS_CALLBACK_PICKER", Date::class.java) as? Date
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getSerializable("ARGS_CALLBACK_PICKER") as? Date
                }
                // A null or unknown id matches neither branch below, and a null date skips its
                // branch, so the fragment is left unchanged.
                val id = if (Build.VERSION.SDK_INT >= 33) bundle.getSerializable("ARGS_ID", Int::class.javaObjectType) else @Suppress("DEPRECATION") bundle.getSerializable("ARGS_ID") as? Int

                if (id == 0) {
                    date?.let {
                        // The current window length is measured before either calendar is
                        // replaced; abs keeps it positive even if the end precedes the start.
                        val fastStart = Math.abs(NullChecks.nonNull( fragment.startCalendar.timeInMillis).minus(NullChecks.nonNull( fragment.endCalendar.timeInMillis)))
                        // Example: a 59,400,000 ms window gives hours 16.0 and minutes 30.0, so
                        // horas is 0.5 and different is 16.5. Leftover seconds below a whole
                        // minute are dropped by the integer division.
                        val hours = (fastStart / (1000 * 60 * 60)).toDouble()
                        val minutes = ((fastStart % (1000 * 60 * 60)) / (1000 * 60)).toDouble()
                        val horas = minutes.div(60)
                        val different = hours.plus(horas)
                        // Multiplying by 100.0 and dividing by 100.0 leaves 16.5 as 16.5.
                        // hoursToAdd truncates it to 16 and is used only in the log line.
                        val differentRounded = different * 100.0 / 100.0
                        val hoursToAdd = differentRounded.toInt()

                        println("newClanedarInitDate ${DateUtils.addHours(hoursToAdd, ( fragment.startCalendar.time))}")

                        // The new end is the picked date plus the measured length, so both edges
                        // move together; startCalendar is then set to the picked date itself.
                        fragment.endCalendar = Calendar.getInstance().apply {
                            time = DateUtils.addHours(Date(date.time), differentRounded)
                        }
                        fragment.startCalendar = Calendar.getInstance().apply { timeInMillis = date.time }

                        println("New calendarEndDate ${ fragment.endCalendar.time}")
                        println("New calendarInitDate ${ fragment.startCalendar.time}")

                        println("Different Rounded $differentRounded")
                        fragment.binding!!.fastTimesLayout.fastStartTime.text=  DateUtils.formatTime(fragment.requireContext(), fragment.mUserViewModel!!.language,( fragment.startCalendar.time))

                        // The duration is recomputed from the new calendars. The view named
                        // startTime receives this duration text, while fastStartTime receives the
                        // start time.
                        val diffInSeconds =  ( fragment.endCalendar.timeInMillis).minus( fragment.startCalendar.timeInMillis).div(1000)

                        fragment.binding!!.fastTimesLayout.endTime.text= DateUtils.formatTime(fragment.requireContext(), fragment.mUserViewModel!!.language,( fragment.endCalendar.time))
                        fragment.binding!!.fastTimesLayout.startTime.text= Fast.formatDuration(diffInSeconds)
                    }
                } else if (id == 1) {
                    date?.let {
                        // The old window length and its hour value are computed only for logging;
                        // nothing below reads them.
                        val initetetnteal= fragment.endCalendar.timeInMillis -  fragment.startCalendar.timeInMillis
                        val calendarInitDate =  fragment.startCalendar.timeInMillis
                        val calendarEndDate =  fragment.endCalendar.timeInMillis
                        println("initDate $calendarInitDate endDate $calendarEndDate")
                        val hoursInDifferent = (initetetnteal / (1000 * 60 * 60)).toDouble()
                        val minutesRestants = ((initetetnteal % (1000 * 60 * 60)) / (1000 * 60)).toDouble()
                        val horasDecimales = minutesRestants.div(60)
                        val differentHoras = hoursInDifferent.plus(horasDecimales)
                        val differentHorasRounded = differentHoras * 100.0 / 100.0
                        println("Different Rounded $differentHorasRounded")

                        // Only the end is replaced by the picked date; the start stays. Example: a
                        // start of 20:00 and a picked end of 14:00 the next day give diffInSeconds
                        // 64,800, and a picked end before the start gives a negative value.
                        fragment.endCalendar = Calendar.getInstance().apply {
                            time = date
                        }
                        val diffInSeconds = (fragment.endCalendar.timeInMillis - fragment.startCalendar.timeInMillis) / 1000

                        fragment.binding!!.fastTimesLayout.fastStartTime.text = DateUtils.formatTime(fragment.requireContext(), fragment.mUserViewModel!!.language, (fragment.startCalendar.time))
                        fragment.binding!!.fastTimesLayout.endTime.text = DateUtils.formatTime(fragment.requireContext(), fragment.mUserViewModel!!.language, (fragment.endCalendar.time))
                        fragment.binding!!.fastTimesLayout.startTime.text = Fast.formatDuration(diffInSeconds)
                    }
                }
            }
        }
    }
}
