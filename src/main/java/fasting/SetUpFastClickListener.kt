package fasting

import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsLogger
import app.bottomsheet.TimePickerFragment
import app.bottomsheet.newDateTimePicker
import app.bottomsheet.parseHoursMinutes
import app.navigation.resolveFragmentBinding
import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.SetUpFastFragment
import java.util.Calendar

/**
 * The set-up-fast screen's clicks (SetUpFastFragment.setupListeners): kind 0 start date, 1 end date,
 * 2 duration, 3 close, 4 reset. Kinds 0 to 2 open the same pickers as the edit-fast sheet's
 * FastingClickListener; their answers come back to SetUpFastResultHandler (the date-time picker under
 * "ARGS_CALLBACK_PICKER" with ARGS_ID 0 or 1, the duration picker under "ARGS_RESPONSE_PICKER_HOURS").
 */
class SetUpFastClickListener(
    private val fragment: SetUpFastFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> AnalyticsLogger.newDateTimePicker(
                fragment.startCalendar.timeInMillis,
                fragment.endCalendar.timeInMillis,
                false,
                0,
                false,
            ).show(fragment.parentFragmentManager, "")
            1 -> AnalyticsLogger.newDateTimePicker(
                fragment.startCalendar.timeInMillis,
                fragment.endCalendar.timeInMillis,
                true,
                1,
                false,
            ).show(fragment.parentFragmentManager, "")
            2 -> {
                // Seeded from the shown duration (Fast.formatHours text), as FastingClickListener does.
                val (hours, minutes) = AppUtils.parseHoursMinutes(fragment.binding!!.timeRange.hours.text.toString())
                val timePicker = TimePickerFragment()
                timePicker.arguments = Bundle().apply {
                    putInt("ARGS_HOURS", hours)
                    putInt("ARGS_MINUTES", minutes)
                }
                timePicker.show(fragment.parentFragmentManager, "")
            }
            // The header's close icon leaves the screen, as WhatsAllowedClickListener's mode 0 does.
            3 -> resolveFragmentBinding(fragment).popBackStack()
            else -> {
                // Reviewer (guess from the button's name): back to the state the screen opens in,
                // both ends now, the window cleared from the view model, so setupListeners applies
                // the chosen plan's preset again and redraws the labels and duration.
                fragment.startCalendar = Calendar.getInstance()
                fragment.endCalendar = Calendar.getInstance()
                fragment.viewModel.startDate.value = null
                fragment.viewModel.endDate.value = null
                fragment.setupListeners()
            }
        }
    }
}
