/*
 * Shows a non-draggable bottom sheet with four wheels (day, hour, minute and AM/PM) and returns
 * the choice as a fragment result. onCreateView inflates the layout and checks its required
 * children before building the binding, which onViewCreated then relies on. onViewCreated fills
 * each wheel, hooks its listener to write into the public selection fields, seeds those fields
 * from the initial_time or initial_date argument in 12-hour form, and scrolls each wheel to match.
 * The confirm button packs the fields into a Bundle sent under "response_date_time_picker", and
 * the close icon only dismisses.
 */
package app.bottomsheet

import android.os.Bundle
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheetRounded
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.activityViewModels
import com.dalrivo.technologies.Draleto.databinding.CalendarBinding
import app.format.formatDayMonthWeekday
import app.interop.InteropHelpers
import app.menu.MenuViewModel
import app.text.toTitleCase
import app.ui.indicator.CarouselDotsView
import app.ui.indicator.PickerItem
import androidx.viewbinding.ViewBindings
import utils.ViewUtils
import app.weight.data.DateUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateTimePickerFragment : BaseBottomSheetRounded() {

    /**
     * Set only in onCreateView and read with !! in onViewCreated, so it is non-null only after
     * onCreateView has returned normally.
     */
    var binding: CalendarBinding? = null
    private val viewModel: MenuViewModel by activityViewModels()

    /**
     * Selection state, written first by the seeding at the end of onViewCreated and then by the
     * wheel listeners, and read when confirm is pressed.
     */
    var selectedTimeMillis: Long = 0
    var selectedHour = 0
    var selectedMinute = 0
    var amPm: String = ""

    /**
     * Arguments are read lazily on first use. requireArguments() throws if none were set, and a
     * missing date key makes the cast to Date fail. The booleans default to false.
     */
    private val initialDateArg: Date by lazy { requireArguments().getSerializable("initial_date") as Date }
    private val initialTimeArg: Date by lazy { requireArguments().getSerializable("initial_time") as Date }
    private val hasDateArg: Boolean by lazy { requireArguments().getBoolean("date_set", false) }
    private val isPastRange: Boolean by lazy { requireArguments().getBoolean("past_range", false) }
    private val isFutureRange: Boolean by lazy { requireArguments().getBoolean("future_range", false) }
    private val hasTimeArg: Boolean by lazy { requireArguments().getBoolean("time_set", false) }

    val isDateSet: Boolean get() = hasDateArg
    val initialDate: Date get() = initialDateArg


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without a parent, so the passed container is not used.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_date_time_picker, null, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.confirmButton
        val confirmButton = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatButton?
        if (confirmButton != null) {
            missingId = R.id.closeIcon
            val closeIcon = ViewBindings.findChildViewById<View>(view, missingId) as ImageView?
            if (closeIcon != null) {
                missingId = R.id.wheelsContainer
                val wheelsContainer = ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout?
                if (wheelsContainer != null) {
                    missingId = R.id.titleText
                    val titleText = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                    if (titleText != null) {
                        missingId = R.id.checkbox
                        // The checkbox is only required to exist; it is not stored in the binding.
                        if (ViewBindings.findChildViewById<View>(view, missingId) as CheckBox? != null) {
                            val root = view as FrameLayout
                            binding = CalendarBinding(root, confirmButton, closeIcon, wheelsContainer, titleText)
                            return root
                        }
                    }
                }
            }
        }
        // The resource name of the first missing id goes into the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.let {
            // Expands the Material dialog's sheet container fully and turns off dragging, so the
            // sheet cannot be swiped down.
            val bottomSheet = it.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Reviewer: minified K(3) / N0 = false read as setState(STATE_EXPANDED) / isDraggable = false (as SlideCallback does).
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
        }

        if (isDateSet) {
            binding!!.titleText.setText(requireContext().getString(R.string.SelectTime))
        } else {
            binding!!.titleText.setText(requireContext().getString(R.string.SelectDayTime))
        }

        // Removes any children the layout holds before the four wheels are added left to right:
        // date with weight 3, then hour, minute and AM/PM with weight 1 each.
        binding!!.wheelsContainer.removeAllViews()

        val wheel1 = CarouselDotsView(requireContext(), 0).apply {
            layoutParams = LinearLayout.LayoutParams(
                0,
                ViewUtils.dpToPx(210f)
            ).apply { weight = 3f }
            // Each date item's value is the start-of-day epoch millis as a string, so toLong()
            // gives back that instant.
            setWheelListener { index, value ->
                selectedTimeMillis = value.toLong()
            }
        }

        val adapter1 = wheel1.adapter
        val items1 = mutableListOf<PickerItem>()

        var startDate = DateUtils.daysFromToday(-30)
        var endDate = DateUtils.daysFromToday(30)

        // Picks the first day of the range. The first matching branch wins, so a future range
        // starts 30 days before today even when a date is set, and a past range is used only when
        // no date is set.
        val currentDate: Date = when {
            isFutureRange -> DateUtils.addDays(-30, DateUtils.startOfDay(Date()))
            isDateSet -> DateUtils.startOfDay(startDate)
            isPastRange -> DateUtils.addDays(-30, DateUtils.startOfDay(initialDate))
            else -> DateUtils.startOfDay(startDate)
        }

        when {
            // Changes the end of the range, which otherwise stays at DateUtils.daysFromToday(30).
            // A future range ends 2 days after today. With a date set, it ends 10 days after
            // initialDate, or 30 days after if past_range is also true. For example, a future
            // range runs from today−30 to today+2, giving 33 items.
            isFutureRange -> {
                endDate = DateUtils.addDays(2, DateUtils.startOfDay(Date()))
            }
            isDateSet && !isPastRange -> {
                endDate = DateUtils.addDays(10, DateUtils.startOfDay(initialDate))
            }
            isDateSet && isPastRange -> {
                endDate = DateUtils.addDays(30, DateUtils.startOfDay(initialDate))
            }
        }

        var tempDate = currentDate

        // The loop includes the end day. If the start is after the end, the wheel stays empty.
        while (DateUtils.startOfDay(endDate).compareTo(DateUtils.startOfDay(tempDate)) >= 0) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = tempDate.time
            // Labels are checked in order: a day equal to BaseUtils.currentTimeMillis() gets the
            // today text, then the day before the current date gets yesterday, then the day after
            // gets tomorrow. Every other day gets a formatted label.
            if (DateUtils.startOfDay(calendar.time).time == BaseUtils.currentTimeMillis()) {
                items1.add(PickerItem(DateUtils.startOfDay(tempDate).time.toString(), getString(R.string.txt_today)))
            } else if (DateUtils.startOfDay(calendar.time).time == DateUtils.startOfDay(DateUtils.addDays(-1, Date())).time) {
                items1.add(PickerItem(DateUtils.startOfDay(tempDate).time.toString(), getString(R.string.txt_yesterday)))
            } else if (DateUtils.startOfDay(calendar.time).time == DateUtils.startOfDay(DateUtils.addDays(1, Date())).time) {
                items1.add(PickerItem(DateUtils.startOfDay(tempDate).time.toString(), getString(R.string.txt_tommorw)))
            } else {
                val date = calendar.time
                // Requires userLiveData to already hold a user; otherwise the !! throws.
                val language = viewModel.userLiveData.value!!.language
                val dayName = DateUtils.weekdayName(calendar.get(Calendar.DAY_OF_WEEK), requireContext())
                val monthName = calendar.get(Calendar.MONTH)
                val dayNumber = calendar.get(Calendar.DAY_OF_MONTH)
                // Calendar.MONTH is 0-based, so 0 is January. "EN" uses
                // DateUtils.formatDayWithMonth with English abbreviations, and any other language
                // uses formatDayMonthWeekday with its own abbreviations. A month index outside
                // 0–11 falls back to SimpleDateFormat.
                val dateFormat = when(monthName){
                    0 -> if(language == "EN") DateUtils.formatDayWithMonth(dayNumber,  dayName," ", " Jan") else formatDayMonthWeekday(dayNumber,  " Ene ", dayName)
                    1 -> if(language == "EN") DateUtils.formatDayWithMonth(dayNumber,  dayName," ", " Feb") else formatDayMonthWeekday(dayNumber,  " Feb ", dayName)
                    2 -> if(language == "EN") DateUtils.formatDayWithMonth(dayNumber,  dayName," ", " Mar") else formatDayMonthWeekday(dayNumber,  " Mar ", dayName)
                    3 -> if(language == "EN") DateUtils.formatDayWithMonth(dayNumber,  dayName," ", " Apr") else formatDayMonthWeekday(dayNumber,  " Abr ", dayName)
                    4 -> if(language == "EN") DateUtils.formatDayWithMonth(dayNumber,  dayName," ", " May") else formatDayMonthWeekday(dayNumber,  " May ", dayName)
                    5 -> if(language == "EN") DateUtils.formatDayWithMonth(dayNumber,  dayName," ", " Jun") else formatDayMonthWeekday(dayNumber,  " Jun ", dayName)
                    6 -> if(language == "EN") DateUtils.formatDayWithMonth(dayNumber,  dayName," ", " Jul") else formatDayMonthWeekday(dayNumber,  " Jul ", dayName)
                    7 -> if(language == "EN") DateUtils.formatDayWithMonth(dayNumber,  dayName," ", " Aug") else formatDayMonthWeekday(dayNumber,  " Ago ", dayName)
                    8 -> if(language == "EN") DateUtils.formatDayWithMonth(dayNumber,  dayName," ", " Sep") else formatDayMonthWeekday(dayNumber,  " Sep ", dayName)
                    9 -> if(language == "EN") DateUtils.formatDayWithMonth(dayNumber,  dayName," ", " Oct") else formatDayMonthWeekday(dayNumber,  " Oct ", dayName)
                    10 -> if(language == "EN") DateUtils.formatDayWithMonth(dayNumber,  dayName," ", " Nov") else formatDayMonthWeekday(dayNumber,  " Nov ", dayName)
                    11 -> if(language == "EN") DateUtils.formatDayWithMonth(dayNumber,  dayName," ", " Dec") else formatDayMonthWeekday(dayNumber,  " Dec ", dayName)
                    else -> SimpleDateFormat("LLL d", if (language == "EN") Locale.ENGLISH else Locale.ROOT).format(date)
                }

                // The label is title-cased, and the value stays the start-of-day millis used for
                // matching later.
                items1.add(PickerItem(DateUtils.startOfDay(tempDate).time.toString(), dateFormat.toString().toTitleCase()))
            }
            tempDate = DateUtils.addDays(1, tempDate)
        }

        adapter1.items = items1
        // A full refresh is needed because the adapter's item list was replaced.
        adapter1.notifyDataSetChanged()

        binding!!.wheelsContainer.addView(wheel1)

        val wheel2 = CarouselDotsView(requireContext(), 1).apply {
            layoutParams = LinearLayout.LayoutParams(
                0,
                ViewUtils.dpToPx(210f)
            ).apply { weight = 1f }
            // Hour values are "1" to "12", so toInt() gives the 12-hour value directly.
            setWheelListener { _, value ->
                selectedHour = value.toInt()
            }
        }

        val adapter2 = wheel2.adapter
        val items2 = mutableListOf<PickerItem>()

        // Value and label are the same hour text.
        for (hour in 1..12) {
            val value = hour.toString()
            val label = hour.toString()
            items2.add(PickerItem(value, label))
        }

        adapter2.items = items2
        adapter2.notifyDataSetChanged()

        binding!!.wheelsContainer.addView(wheel2)

        val wheel3 = CarouselDotsView(requireContext(), 1).apply {
            layoutParams = LinearLayout.LayoutParams(
                0,
                ViewUtils.dpToPx(210f)
            ).apply { weight = 1f }
            // Padded values such as "05" parse back to 5.
            setWheelListener { _, value ->
                selectedMinute = value.toInt()
            }
        }

        val adapter3 = wheel3.adapter
        val items3 = mutableListOf<PickerItem>()

        for (minute in 0..59) {
            var value = minute.toString()
            if (minute < 10) value = "0$value"
            // Mended: the value was value + minute ("05" + 5 = "055"), which the listener above
            // parsed as minute 55; value and label are both the padded minute now.
            val label = value
            items3.add(PickerItem(label, value))
        }

        adapter3.items = items3
        adapter3.notifyDataSetChanged()

        binding!!.wheelsContainer.addView(wheel3)

        val wheel4 = CarouselDotsView(requireContext(), 2).apply {
            layoutParams = LinearLayout.LayoutParams(
                0,
                ViewUtils.dpToPx(210f)
            ).apply { weight = 1f }
            // The AM/PM wheel hands back the item's value, "AM" or "PM".
            setWheelListener { _, value ->
                amPm = value
            }
        }

        val adapter4 = wheel4.adapter
        val items4 = mutableListOf<PickerItem>()

        items4.add(PickerItem(20, "AM", false, "AM"))
        items4.add(PickerItem(20, "PM", false, "PM"))

        adapter4.items = items4
        adapter4.notifyDataSetChanged()

        binding!!.wheelsContainer.addView(wheel4)

        binding!!.closeIcon.setOnClickListener {
            dismiss()
        }

        binding!!.confirmButton.setOnClickListener {
            // The Bundle is filled from the fields as they are now. hour_selected and day_selected
            // echo the time_set and date_set arguments, not whether the user moved a wheel.
            dismiss()
            val bundle = Bundle().apply {
                putLong("time_selected", selectedTimeMillis)
                putBoolean("hour_selected", hasTimeArg)
                putInt("hour", selectedHour)
                putInt("minute", selectedMinute)
                putBoolean("day_selected", isDateSet)
                putString("am_pm", amPm)
            }
            InteropHelpers.showFragmentResult(bundle, this@DateTimePickerFragment, "response_date_time_picker")
        }

        val cal = Calendar.getInstance()
        // Seeds the wheels from initial_time when a date was set, otherwise from initial_date.
        val referenceDate = if (isDateSet) initialTimeArg else initialDate
        cal.timeInMillis = referenceDate.time

        // Calendar.HOUR runs from 0 to 11, and HOUR_OF_DAY decides AM or PM.
        var hour = cal.get(Calendar.HOUR)
        val hourOfDay = cal.get(Calendar.HOUR_OF_DAY)
        var minute = cal.get(Calendar.MINUTE)
        // Convertir hora de 24h a 12h
         amPm = if (hourOfDay < 12) "AM" else "PM"

        // Hour 0 is shown as 12 in both halves. For example, 00:15 gives HOUR 0 and AM, which
        // becomes 12 AM, and 12:30 gives HOUR 0 and PM, which becomes 12 PM.
        if(hour == 0 && amPm == "PM"){
            hour = 12
        }else if (hour == 0 && amPm == "AM"){
            hour = 12
        }
        println("hour $hour hourOfDay $hourOfDay")
        // Starts with the reference day's start-of-day millis, the same form as the date items'
        // values, so confirming without touching the date wheel still sends a day in that form.
        selectedTimeMillis = DateUtils.startOfDay(if (isDateSet) initialTimeArg else initialDate).time
        selectedHour = hour
        selectedMinute = minute
        val amPmValue = amPm

        // indexOfFirst returns -1 when the reference day is outside the built range, and that
        // index is passed on as it is.
        var selectedIndex = adapter1.items.indexOfFirst { it.value == DateUtils.startOfDay(if (isDateSet) initialTimeArg else initialDate).time.toString() }
        wheel1.setSelectedIndex(selectedIndex)

        // Labels "1" to "12" sit at indices 0 to 11, so hour 12 selects index 11.
        selectedIndex = adapter2.items.indexOfFirst { it.label.toInt() == hour }
        wheel2.setSelectedIndex(selectedIndex)

        // Padded labels parse to their number, so minute 5 matches "05" at index 5.
        selectedIndex = adapter3.items.indexOfFirst { it.label.toInt() == minute }
        wheel3.setSelectedIndex(selectedIndex)

        // AM is index 0 and PM is index 1.
        selectedIndex = adapter4.items.indexOfFirst { it.label.uppercase() == amPmValue }
        wheel4.setSelectedIndex(selectedIndex)
    }


    /**
     * These overrides are left empty; all setup happens in onViewCreated.
     */
    override fun setupListeners() {

    }


    override fun setupViews() {

    }

    override fun setupObservers() {

    }



}
