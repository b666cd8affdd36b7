/*
 * Bottom sheet for editing a fast's start and end. It loads the Fast from its arguments into two
 * local-time Calendars and shows them with the duration between them. From there it opens either
 * the date-time wheel sheet or a duration or calendar screen. Those answer through fragment-result
 * listeners that rewrite one Calendar and refresh the text. Confirm posts both times, the checkbox
 * state and the end-date flag under DATE_PICKER_RESULT_KEY. setupViews must run before
 * setupListeners, because the listeners format the Calendars that setupViews fills.
 */
package app.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import app.compare.foods.BottomSheetAttachDialog
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import com.dalrivo.technologies.Draleto.databinding.ExerciseItemBinding
import extensions.setButtonEnabled
import extensions.dpToPx
import fasting.FastingViewModel
import java.util.Calendar
import java.util.Date
import app.weight.data.DateUtils

class FastDurationDialog : HiltBaseBottomSheetA() {
    val viewModel: FastingViewModel by activityViewModels()
    var binding: ExerciseItemBinding? = null

    /**
     * Both Calendars start at the current time and hold the working values. The picker answers and
     * openDurationPicker change them in place.
     */
    private var startCalendar: Calendar = Calendar.getInstance()
    private var endCalendar: Calendar = Calendar.getInstance()

    // ---- The fast's start and end under the names EditFastClickListener uses ----

    /** The fast's start, in local time, as the pickers last set it. */
    val startTime: Calendar get() = startCalendar

    /** The fast's end (or finish, in end-date mode), in local time. */
    val endTime: Calendar get() = endCalendar

    /**
     * Read once and then cached. setupViews and openDurationPicker dereference it with !!, so the
     * dialog needs ARGS_FAST holding a Fast.
     */
    val fast by lazy { arguments?.getSerializable(ARGS_FAST) as Fast? }
    private val isInfinite by lazy { arguments?.getBoolean(ARGS_IS_INFINITE, false) ?: false }
    private val isEndDate by lazy { arguments?.getBoolean(ARGS_IS_END_DATE) ?: false }
    private val isEditingDashboard by lazy { arguments?.getBoolean(ARGS_IS_EDITING_DASHBOARD) ?: false }

    /** Whether the dialog edits the end (finish) of a running fast; EditFastClickListener reads it. */
    fun isEndDate(): Boolean = isEndDate

    /** Whether the dialog was opened from the dashboard to edit a fast; EditFastClickListener reads it. */
    fun isEditingDashboard(): Boolean = isEditingDashboard

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL,R.style.SelectDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetAttachDialog(this, requireContext(), theme, 29)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ExerciseItemBinding.inflate(LayoutInflater.from(requireContext()))
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
    }

    override fun setupViews() {
        // Stored UTC dates are converted to local time before they go into the Calendars, so every
        // later time in the dialog is local.
        startCalendar.timeInMillis = DateUtils.utcToLocal(fast!!.startDateUTC).time
        // When editing the finish or editing from the dashboard, the end is the finish date if one
        // exists, otherwise the planned end. In every other case it is the planned end.
        endCalendar.timeInMillis = if (isEndDate || isEditingDashboard) {
            (DateUtils.utcToLocal(fast!!.finishDateUTC ?: fast!!.endDateUTC)).time
        } else DateUtils.utcToLocal(fast!!.endDateUTC).time
        updateDurationText()

        // The checkbox is set to the opposite of isInfinite. With isInfinite true the end row is
        // shown. With false it is hidden and its height and top margin are collapsed to zero, so
        // it takes no space.
        if (isInfinite) {
            binding!!.binInfiniteCheckBox.isChecked = false
            binding!!.endDateLayout.visibility = View.VISIBLE
        } else {
            binding!!.binInfiniteCheckBox.isChecked = true
            binding!!.endDateLayout.visibility = View.INVISIBLE
            val layoutParams = binding!!.endDateLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = 0
            layoutParams.topMargin = 0
            binding!!.endDateLayout.layoutParams = layoutParams
        }

        // End-date mode enables confirm and dashboard mode disables it. The dashboard check runs
        // second, so with both flags set confirm stays disabled.
        if (isEndDate) binding!!.confirmButton.setButtonEnabled(true)
        if (isEditingDashboard) binding!!.confirmButton.setButtonEnabled(false)
    }

    override fun setupListeners() {
        binding!!.closeButton.setOnClickListener {
            dismiss()
        }

        binding!!.includeContainer.startDateText.setOnClickListener {
            // isEndDate decides the ARGS_ID the wheel sheet sends back: 0 here for the start, 1
            // from the end field below.
            openDateTimePicker(startCalendar.time, "ARGS_START_DATE",true, isEndDate = false, isEditingDashboard )
        }

        binding!!.includeContainer.endDateText.setOnClickListener {
            openDateTimePicker(endCalendar.time,"ARGS_END_DATE",true,isEndDate = true, isEditingDashboard)
        }

        binding!!.includeContainer.durationText.setOnClickListener {
            // In end-date mode the duration field goes to the calendar picker, otherwise to the
            // hours picker (see openDurationPicker).
            openDurationPicker(isEndDate, endCalendar.time)
        }

        // Checked hides the end row and shrinks it to zero height. Unchecked shows it at
        // wrap-content height with a 20 dp top margin, the same layout the picker-answer listeners
        // restore.
        binding!!.binInfiniteCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding!!.endDateLayout.visibility = View.INVISIBLE
                val layoutParams = binding!!.endDateLayout.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = 0
                layoutParams.topMargin = 0
                binding!!.endDateLayout.layoutParams = layoutParams

            } else {
                binding!!.endDateLayout.visibility = View.VISIBLE
                val layoutParams = binding!!.endDateLayout.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                layoutParams.topMargin = requireContext().dpToPx(20)
                binding!!.endDateLayout.layoutParams = layoutParams
            }
        }

        binding!!.cancelButton.setOnClickListener {
            dismiss()
        }

        binding!!.confirmButton.setOnClickListener {
            // The dates go in as Serializable Date values. The infinite flag is taken from the
            // checkbox as it stands now, not from the isInfinite argument, so a toggle made in the
            // sheet is what gets sent.
            setFragmentResult(
                DATE_PICKER_RESULT_KEY, bundleOf(
                    ARGS_START_DATE to startCalendar.time,
                    ARGS_END_DATE to endCalendar.time,
                    ARGS_IS_INFINITE_FAST to binding!!.binInfiniteCheckBox.isChecked,
                    ARGS_IS_END_DATE to isEndDate
                )
            )
            dismiss()
        }

        // Initial text for both fields. The ARGS_CALLBACK_PICKER listener redraws them after each
        // wheel answer.
        binding!!.includeContainer.startDateText.text = DateUtils.formatTime(requireContext(), mUserViewModel!!.language, startCalendar.time)
        binding!!.includeContainer.endDateText.text = DateUtils.formatTime(requireContext(), mUserViewModel!!.language, endCalendar.time)



        // Answer from the hours picker. ARGS_ID 0 keeps the end and moves the start back by the
        // duration. Any other id keeps the start and moves the end forward. For example, a start
        // of 08:00 with 16 h 30 min and id 1 gives an end of 00:30 the next day. Only the duration
        // text is redrawn here, not the date fields.
        setFragmentResultListener("ARGS_RESPONSE_PICKER_HOURS") { _, results ->
            val hours = results.getInt("ARGS_HOURS").toLong()
            val minutes = results.getInt("ARGS_MINUTES").toLong()
            val id = results.getInt("ARGS_ID")
            val selectedMillis = startCalendar.timeInMillis + (hours * 60 * 60 * 1000) + (minutes * 60 * 1000)

            if (id == 0) {
                startCalendar.timeInMillis =
                    endCalendar.time.time - (hours * 60 * 60 * 1000) - (minutes * 60 * 1000)
            } else {
                endCalendar.timeInMillis = selectedMillis
            }

            // Any answer shows the end row again at full size, even if the checkbox had hidden it.
            // The checkbox itself is left unchanged.
            binding!!.endDateLayout.visibility = View.VISIBLE
            val layoutParams = binding!!.endDateLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            layoutParams.topMargin = requireContext().dpToPx(20)
            binding!!.endDateLayout.layoutParams = layoutParams

            updateDurationText()
        }

        // Answer from the date-time wheels. ARGS_ID 0 replaces the start and any other id replaces
        // the end with the chosen instant as it is. Then both fields, the end row and the duration
        // are redrawn.
        setFragmentResultListener("ARGS_CALLBACK_PICKER") { _, results ->
            val millis = (results.getSerializable("ARGS_CALLBACK_PICKER") as Date).time
            val id = results.getInt("ARGS_ID")

            if (id == 0) {
                startCalendar.timeInMillis = millis
            } else {
                endCalendar.timeInMillis = millis
            }

            binding!!.includeContainer.startDateText.text = DateUtils.formatTime(requireContext(), mUserViewModel!!.language, startCalendar.time)
            binding!!.includeContainer.endDateText.text = DateUtils.formatTime(requireContext(), mUserViewModel!!.language, endCalendar.time)

            binding!!.endDateLayout.visibility = View.VISIBLE
            val layoutParams = binding!!.endDateLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            layoutParams.topMargin = requireContext().dpToPx(20)
            binding!!.endDateLayout.layoutParams = layoutParams

            updateDurationText()
        }


    }

    override fun setupObservers() {

    }

    private fun updateDurationText() {
    // Whole seconds from start to end, with leftover milliseconds dropped by integer division. The
    // second part of the pair is padded to two digits, so a pair of 16 and 5 shows as 16:05.
    val durationInSeconds = (endCalendar.timeInMillis - startCalendar.timeInMillis) / 1000
    val duration = Fast.secondsToHoursAndMinutes(durationInSeconds)
    binding!!.includeContainer.durationText.text = "${duration.first}:${duration.second.toString().padStart(2, '0')}"
}

    /**
     * Opens the date-time wheels on [date]. The picker answers under "ARGS_CALLBACK_PICKER" with
     * ARGS_ID 0 for the start and 1 for the end (see the listener in setupListeners), and with
     * ARGS_ID 1 it refuses an end before [date] or a full day or more after it.
     * Guess (reviewer): [key] only tags the sheet; the argument names are the ones
     * DateTimePickerFragment and its argument readers take.
     */
    private fun openDateTimePicker(
        date: Date,
        key: String,
        isTimeSet: Boolean,
        isEndDate: Boolean,
        isEditingDashboard: Boolean
    ) {
        // ARGS_INIT_DATE and ARGS_END_DATE always carry the current start and end, whichever field
        // was tapped. Only ARGS_ID and ARGS_IS_END_DATE tell the two cases apart.
        val picker = DateTimePickerFragment()
        picker.arguments = bundleOf(
            "initial_date" to date,
            "initial_time" to date,
            "date_set" to true,
            "time_set" to isTimeSet,
            "ARGS_ID" to if (isEndDate) 1 else 0,
            "ARGS_INIT_DATE" to startCalendar.timeInMillis,
            "ARGS_END_DATE" to endCalendar.timeInMillis,
            "ARGS_IS_END_DATE" to isEndDate,
            "ARGS_IS_EDITING_DASHBOARD" to isEditingDashboard,
            "ARGS_IS_INFINITE" to isInfinite
        )
        picker.show(parentFragmentManager, key)
    }

    private fun openDurationPicker(isFinishDate: Boolean, fastEndDate: Date) {
        if (isFinishDate) {
            // Publishes the current start and the given end under FRAGMENT_KEY before navigating.
            // It then opens the calendar picker with the end as its initial date.
            setFragmentResult(FRAGMENT_KEY, bundleOf(ARGS_FAST_START_DATE to startCalendar.time, ARGS_FAST_END_DATE to fastEndDate))
            val action = FastDurationDialogDirections.actionFastDurationDialogToCalendarPickerFragment(startDate = startCalendar.time, initDate = fastEndDate)
            InteropNavigation.navigateSafely(this,action)
        } else {
            // The duration field's click passes endCalendar.time as fastEndDate, so from that call
            // both branches give the same instant.
            val endTime = if (isInfinite) endCalendar.time else fastEndDate

            // Known plan lengths map to 8, 16 or 12 hours, and any other length falls back to 8.
            // The hours are then turned into seconds. For example, a 16:8 fast ending at 20:00 has
            // its start reset to 04:00.
            val newTime = when(fast!!.durationInSeconds){
                DEFAULT_8_16_DURATION_SECONDS -> 8
                DEFAULT_16_8_DURATION_SECONDS -> 16
                DEFAULT_12_12_DURATION_SECONDS -> 12
                else -> 8
            } * 60 * 60

            // newTime is in seconds, so it is scaled by 1000L to Long milliseconds. The start is
            // overwritten before the hours picker answers, and it stays changed even if no answer
            // comes.
            startCalendar.timeInMillis = endTime.time - (newTime * 1000L)
            setFragmentResult(FRAGMENT_KEY, bundleOf(ARGS_FAST_START_DATE to startCalendar.time, ARGS_FAST_END_DATE to fastEndDate))
            val action = FastDurationDialogDirections.actionFastDurationDialogToPickerHoursFragment(startDate = startCalendar.time, initDate = endTime)
            InteropNavigation.navigateSafely(this,action)
        }
    }

    companion object {
        /**
         * Keys for arguments and fragment results. The sender and the receiver of each bundle must
         * use the same string.
         */
        const val DATE_PICKER_RESULT_KEY = "DATE_PICKER_RESULT_KEY"
        const val ARGS_START_DATE = "ARGS_START_DATE"
        const val ARGS_END_DATE = "ARGS_END_DATE"
        const val ARGS_IS_INFINITE_FAST = "ARGS_IS_INFINITE_FAST"
        const val ARGS_IS_END_DATE = "ARGS_IS_END_DATE"
        const val ARGS_FAST = "ARGS_FAST"
        const val ARGS_IS_EDITING_DASHBOARD = "ARGS_IS_EDITING_DASHBOARD"
        const val ARGS_IS_INFINITE = "ARGS_IS_INFINITE"
        const val FRAGMENT_KEY = "FRAGMENT_KEY"
        const val ARGS_FAST_START_DATE = "ARGS_FAST_START_DATE"
        const val ARGS_FAST_END_DATE = "ARGS_FAST_END_DATE"

        // Preset fast lengths in seconds, as Fast.durationInSeconds gives them for the 8:16, 16:8
        // and 12:12 plans. Guess (reviewer): values from the hours openDurationPicker maps them to.
        const val DEFAULT_8_16_DURATION_SECONDS = 8 * 60 * 60L
        const val DEFAULT_16_8_DURATION_SECONDS = 16 * 60 * 60L
        const val DEFAULT_12_12_DURATION_SECONDS = 12 * 60 * 60L
    }
}
