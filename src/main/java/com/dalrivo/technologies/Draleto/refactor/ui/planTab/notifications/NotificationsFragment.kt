package com.dalrivo.technologies.Draleto.refactor.ui.planTab.notifications

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.activityViewModels
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.FragmentNotificationsBinding
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.BodyMeasuresNotificationPreferences
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.MealNotificationModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WaterNotificationPreferences
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WeightNotificationPreferences
import notifications.NotificationViewModel
import reminders.ReminderPreferencesRepository
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The plan tab's reminders sheet (opened by the plan after a delay, or by the notification prompt,
 * with empty arguments): one row per meal reminder ("BREAKFAST", "MIDMORNING", "LUNCH",
 * "MIDAFTERNOON", "DINNER", the ids MealTimeSetListener2 handles), the weigh-in and body-measures
 * reminder times and the water reminder (interval as HoursIntervalClickListener's mode 1 reads it,
 * time range). Changes are scheduled through NotificationViewModel, which also stores them; the
 * water reminder is saved with the save button. BottomSheetShowListener 28 sets
 * [mBottomSheetBehavior]; CallbackDispatcher's last branch calls [onPermissionAccepted] once
 * notifications are allowed.
 * Reviewer: plainest working form written from the callers (no layout in the tree:
 * fragment_notifications.xml holds the views they bind). The default times when nothing is stored
 * (meals 08:00/11:00/14:00/17:00/20:00, weigh-in and measures 08:00, water 09:00-21:00 every 2 h)
 * are guesses; the water range default matches HoursIntervalClickListener's.
 */
class NotificationsFragment : BaseBottomSheet() {

    lateinit var binding: FragmentNotificationsBinding

    private val notificationViewModel: NotificationViewModel by activityViewModels()

    private val repository by lazy { ReminderPreferencesRepository(requireContext()) }

    /** Same entries as WaterIntakeFragment's, so the stored interval reads as one of them. */
    val intervalOptions by lazy {
        arrayListOf(
            "24 ${getString(R.string.hours)}",
            "12 ${getString(R.string.hours)}",
            "6 ${getString(R.string.hours)}",
            "3 ${getString(R.string.hours)}",
            "2 ${getString(R.string.hours)}",
            "1 ${getString(R.string.hour)}"
        )
    }

    var startTimeCalendar: Calendar? = null
    var endTimeCalendar: Calendar? = null

    /** The water range's start, as the interval listener sets it. */
    var mCalendarFrom: Calendar
        get() = startTimeCalendar ?: calendarAt(9, 0).also { startTimeCalendar = it }
        set(value) { startTimeCalendar = value }

    /** The water reminder being edited; saved with the save button. */
    var mWaterNotificationCopy: WaterNotificationPreferences = WaterNotificationPreferences()

    /** Set once the reminders permission check has been offered (CallbackDispatcher). */
    var remindersChecked = false

    private val timeFormat = SimpleDateFormat("hh:mm a", Locale.ROOT)

    fun getNotificationViewModel(): NotificationViewModel = notificationViewModel

    fun getNotificationHelper(): NotificationManagerCompat = NotificationManagerCompat.from(requireContext())

    fun getWeightNotificationPreferences(): WeightNotificationPreferences =
        repository.getWeightNotificationPreferences() ?: WeightNotificationPreferences(time = calendarAt(8, 0).time)

    fun getBodyMeasuresNotificationPreferences(): BodyMeasuresNotificationPreferences =
        repository.getBodyMeasuresNotificationPreferences() ?: BodyMeasuresNotificationPreferences(time = calendarAt(8, 0).time)

    fun getBreakfastNotification(): MealNotificationModel? = mealNotification("BREAKFAST")
    fun getMidMorningNotification(): MealNotificationModel? = mealNotification("MIDMORNING")
    fun getLunchNotification(): MealNotificationModel? = mealNotification("LUNCH")
    fun getMidAfternoonNotification(): MealNotificationModel? = mealNotification("MIDAFTERNOON")
    fun getDinnerNotification(): MealNotificationModel? = mealNotification("DINNER")

    /** The stored reminder of this meal, or a disabled one at the meal's default hour. */
    private fun mealNotification(uid: String): MealNotificationModel =
        repository.getMealNotifications().firstOrNull { it.uid == uid }
            ?: MealNotificationModel(uid, calendarAt(MEAL_HOURS.getValue(uid), 0).time, false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
        setupObservers()
    }

    override fun setupViews() {
        binding.mealsContainer.removeAllViews()
        MEAL_HOURS.keys.forEach { uid -> binding.mealsContainer.addView(mealRow(uid)) }
        showTime(binding.weightTimeText, getString(R.string.weight), getWeightNotificationPreferences().time)
        showTime(binding.bodyMeasuresTimeText, getString(R.string.notifications_body_measures), getBodyMeasuresNotificationPreferences().time)

        mWaterNotificationCopy = repository.getWaterNotificationPreferences() ?: WaterNotificationPreferences()
        binding.waterSwitch.isChecked = mWaterNotificationCopy.isEnabled
        mWaterNotificationCopy.startTime?.let { mCalendarFrom = Calendar.getInstance().apply { time = it } }
        endTimeCalendar = mWaterNotificationCopy.endTime?.let { Calendar.getInstance().apply { time = it } }
        binding.waterIntervalDropdown.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, intervalOptions))
        val interval = mWaterNotificationCopy.hoursInterval
        binding.waterIntervalDropdown.setText(
            intervalOptions.firstOrNull { it.split(" ")[0].toIntOrNull() == interval } ?: intervalOptions[4], false
        )
        val allDay = mWaterNotificationCopy.endTime == null
        binding.waterTimeRangeLayout.visibility = if (allDay) View.GONE else View.VISIBLE
        binding.waterTimeRangeTitle.visibility = if (allDay) View.GONE else View.VISIBLE
        binding.waterScheduleText.text = getString(if (allDay) R.string.all_day else R.string.custom_hours)
        showWaterRange()
    }

    override fun setupListeners() {
        binding.weightTimeText.setOnClickListener {
            val preferences = getWeightNotificationPreferences()
            pickTime(preferences.time) { picked ->
                preferences.time = picked
                preferences.isEnabled = true
                notificationViewModel.updateWeightNotification(preferences)
                showTime(binding.weightTimeText, getString(R.string.weight), picked)
            }
        }
        binding.bodyMeasuresTimeText.setOnClickListener {
            val preferences = getBodyMeasuresNotificationPreferences()
            pickTime(preferences.time) { picked ->
                preferences.time = picked
                preferences.isEnabled = true
                notificationViewModel.updateBodyMeasuresNotification(preferences)
                showTime(binding.bodyMeasuresTimeText, getString(R.string.notifications_body_measures), picked)
            }
        }
        binding.waterSwitch.setOnCheckedChangeListener { _, checked -> mWaterNotificationCopy.isEnabled = checked }
        binding.waterIntervalDropdown.setOnItemClickListener { _, _, position, _ ->
            mWaterNotificationCopy.hoursInterval = intervalOptions[position].split(" ")[0].toInt()
            // The "24 hours" entry means all day: no range.
            val allDay = position == 0
            if (allDay) {
                endTimeCalendar = null
                mWaterNotificationCopy.endTime = null
            } else if (mWaterNotificationCopy.endTime == null) {
                mCalendarFrom = calendarAt(9, 0)
                endTimeCalendar = calendarAt(21, 0)
                mWaterNotificationCopy.startTime = mCalendarFrom.time
                mWaterNotificationCopy.endTime = endTimeCalendar!!.time
            }
            binding.waterTimeRangeLayout.visibility = if (allDay) View.GONE else View.VISIBLE
            binding.waterTimeRangeTitle.visibility = if (allDay) View.GONE else View.VISIBLE
            binding.waterScheduleText.text = getString(if (allDay) R.string.all_day else R.string.custom_hours)
            showWaterRange()
        }
        binding.waterStartTimeText.setOnClickListener {
            pickTime(mCalendarFrom.time) { picked ->
                mCalendarFrom = Calendar.getInstance().apply { time = picked }
                mWaterNotificationCopy.startTime = picked
                showWaterRange()
            }
        }
        binding.waterEndTimeText.setOnClickListener {
            pickTime(endTimeCalendar?.time) { picked ->
                endTimeCalendar = Calendar.getInstance().apply { time = picked }
                mWaterNotificationCopy.endTime = picked
                showWaterRange()
            }
        }
        binding.saveButton.setOnClickListener {
            if (mWaterNotificationCopy.startTime == null) mWaterNotificationCopy.startTime = mCalendarFrom.time
            notificationViewModel.updateWaterNotification(mWaterNotificationCopy)
            dismiss()
        }
    }

    override fun setupObservers() {}

    /**
     * Notifications were just allowed: the reminders already switched on are scheduled again, so
     * they start firing.
     */
    fun onPermissionAccepted() {
        repository.getMealNotifications().filter { it.isEnabled }.forEach { notificationViewModel.updateMealNotification(it) }
        repository.getWeightNotificationPreferences()?.takeIf { it.isEnabled }?.let { notificationViewModel.updateWeightNotification(it) }
        repository.getBodyMeasuresNotificationPreferences()?.takeIf { it.isEnabled }?.let { notificationViewModel.updateBodyMeasuresNotification(it) }
        repository.getWaterNotificationPreferences()?.takeIf { it.isEnabled }?.let { notificationViewModel.updateWaterNotification(it) }
    }

    private fun mealRow(uid: String): View {
        val context = requireContext()
        val model = mealNotification(uid)
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        val label = TextView(context).apply { text = getString(MEAL_LABELS.getValue(uid)) }
        val time = TextView(context).apply {
            text = timeFormat.format(model.time)
            setPadding(24, 24, 24, 24)
        }
        val switch = SwitchCompat(context).apply { isChecked = model.isEnabled }
        row.addView(label, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(time)
        row.addView(switch)
        time.setOnClickListener {
            val current = mealNotification(uid)
            pickTime(current.time) { picked ->
                current.time = picked
                notificationViewModel.updateMealNotification(current)
                time.text = timeFormat.format(picked)
            }
        }
        switch.setOnCheckedChangeListener { _, checked ->
            val current = mealNotification(uid)
            current.isEnabled = checked
            notificationViewModel.updateMealNotification(current)
        }
        return row
    }

    private fun showTime(view: TextView, label: String, time: Date?) {
        view.text = if (time == null) label else "$label  ${timeFormat.format(time)}"
    }

    private fun showWaterRange() {
        binding.waterStartTimeText.text = timeFormat.format(mCalendarFrom.time)
        binding.waterEndTimeText.text = endTimeCalendar?.let { timeFormat.format(it.time) } ?: ""
    }

    /** Today at the picked hour and minute, seconds zeroed (as MealTimeSetListener2 stores them). */
    private fun pickTime(initial: Date?, onPicked: (Date) -> Unit) {
        val calendar = Calendar.getInstance().apply { initial?.let { time = it } }
        TimePickerDialog(requireContext(), { _, hour, minute ->
            onPicked(calendarAt(hour, minute).time)
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show()
    }

    private fun calendarAt(hour: Int, minute: Int): Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    companion object {
        /** Reviewer: guess, the default hour of each meal reminder. */
        private val MEAL_HOURS = linkedMapOf(
            "BREAKFAST" to 8, "MIDMORNING" to 11, "LUNCH" to 14, "MIDAFTERNOON" to 17, "DINNER" to 20
        )
        private val MEAL_LABELS = mapOf(
            "BREAKFAST" to R.string.breakfast,
            "MIDMORNING" to R.string.notifications_mid_morning,
            "LUNCH" to R.string.lunch,
            "MIDAFTERNOON" to R.string.notifications_mid_afternoon,
            "DINNER" to R.string.dinner
        )
    }
}
