/*
 * Reacts to a picked value in one of two modes, fixed by which public constructor built the
 * instance. In date mode a UTC selection becomes the end date after day-level checks against the
 * start date: earlier days fall back to the start date, and gaps over 32 days are clamped. Only an
 * accepted date or a null selection closes the picker. In interval mode an option string sets the
 * reminder interval, clears the end time for the 24-hour option or seeds a 9:00–21:00 window when
 * none exists, then saves. The four states are cast to different types per mode, so callers must
 * pass them in matching order.
 */
package app.ui.compose2

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WaterNotificationPreferences
import extensions.showMessage
import java.util.Calendar
import java.util.Date
import app.weight.data.DateUtils

/**
 * The casts in invoke are unchecked, so a state of the wrong type is not caught there but fails
 * later, when its value is read or used.
 */
class WaterReminderCallback private constructor(
    private val kind: Int,
    private val context: Context,
    private val boundState: MutableState<*>,
    private val targetState: MutableState<*>,
    private val sourceState: MutableState<*>,
    private val labelState: MutableState<*>,
    private val composeParams: ComposeParams,
) : (Any?) -> Unit {

    /**
     * Context first selects kind 1, the interval branch.
     */
    constructor(
        context: Context,
        boundState: MutableState<*>,
        targetState: MutableState<*>,
        sourceState: MutableState<*>,
        labelState: MutableState<*>,
        composeParams: ComposeParams,
    ) : this(1, context, boundState, targetState, sourceState, labelState, composeParams)

    /**
     * ComposeParams first selects kind 0, the date branch; only parameter order tells the two
     * overloads apart.
     */
    constructor(
        composeParams: ComposeParams,
        context: Context,
        boundState: MutableState<*>,
        targetState: MutableState<*>,
        sourceState: MutableState<*>,
        labelState: MutableState<*>,
    ) : this(0, context, boundState, targetState, sourceState, labelState, composeParams)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // A null selection changes no state but still closes the picker.
                val selectedMillis = p1 as Long?
                val startDate = boundState as MutableState<Date>
                val endDate = targetState as MutableState<Date>
                val startLabel = sourceState as MutableState<String>
                val endLabel = labelState as MutableState<String>

                if (selectedMillis != null) {
                    val instance = Calendar.getInstance()
                    instance.timeInMillis = DateUtils.utcToLocal(Date(selectedMillis)).time

                    // A selection before the start date falls back to the start date
                    if (DateUtils.startOfDay(instance.time) < DateUtils.startOfDay(startDate.value)) {
                        // Both checks compare start-of-day values, so a same-day pick at any hour
                        // passes; this early return, like the clamp below, skips hiding the
                        // picker.
                        Toast.makeText(context, context.getString(2132018384), Toast.LENGTH_SHORT).show()
                        endDate.value = startDate.value
                        endLabel.value = startLabel.value
                        return
                    }

                    // A selection too far from the start date is clamped
                    if (Math.abs(DateUtils.daysBetween(DateUtils.startOfDay(instance.time), DateUtils.startOfDay(startDate.value))) > 32) {
                        composeParams.fragment?.let { showMessage(it, context.getString(2132018615)) }
                        endDate.value = DateUtils.addDays(32, startDate.value)
                        endLabel.value = DateUtils.formatDateLabel(endDate.value, context)
                        return
                    }

                    endDate.value = instance.time
                    endLabel.value = DateUtils.formatDateLabel(instance.time, context)
                }

                composeParams.planViewModel!!.showDatePicker.value = false
            }
            else -> {
                val str = p1 as String
                val calendarUntil = boundState as MutableState<Calendar?>
                val waterNotificationCopy = targetState as MutableState<WaterNotificationPreferences?>
                val calendarFrom = sourceState as MutableState<Calendar?>
                val selectedWaterEvery = labelState as MutableState<String>
                // The 24-hour option is recognised only by exact equality with this built label.
                val hours24 = "24 ${context.getString(2132019297)}"

                if (str == hours24) {
                    calendarUntil.value = null
                    // The start time is left unchanged; value!! throws if no preferences are
                    // loaded.
                    waterNotificationCopy.value!!.endTime = null
                } else if (waterNotificationCopy.value?.endTime == null) {
                    val mCalendarFrom24 =
                        DateUtils.calendarWith(Calendar.HOUR_OF_DAY, 9, Calendar.MINUTE, 0).apply {
                            set(Calendar.SECOND, 0)
                            set(Calendar.MILLISECOND, 0)
                        }
                    calendarFrom.value = mCalendarFrom24

                    val mCalendarUntil24 =
                        Calendar.getInstance().apply {
                            set(Calendar.HOUR_OF_DAY, 21)
                            set(Calendar.MINUTE, 0)
                            set(Calendar.SECOND, 0)
                            set(Calendar.MILLISECOND, 0)
                        }
                    calendarUntil.value = mCalendarUntil24

                    Log.d("mCalendarFrom24", calendarFrom.value!!.time.toString())
                    Log.d("mCalendarUntil24", calendarUntil.value?.time.toString())

                    waterNotificationCopy.value!!.startTime = calendarFrom.value!!.time
                    waterNotificationCopy.value!!.endTime = calendarUntil.value!!.time
                }

                // The first space-separated token is the hour count, so an option starting "3 "
                // gives 3 and the 24-hour label gives 24; a non-numeric token throws before
                // anything is saved.
                waterNotificationCopy.value!!.hoursInterval =
                    str.split(" ").toTypedArray()[0].toInt()
                selectedWaterEvery.value = str

                // The mutated preferences object is saved on every interval pick, the 24-hour one
                // included.
                composeParams.notificationViewModel!!.saveWaterNotificationPreferences(waterNotificationCopy.value!!)
            }
        }
    }
}
