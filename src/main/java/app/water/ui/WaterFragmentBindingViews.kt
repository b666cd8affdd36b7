package app.water.ui

import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import com.dalrivo.technologies.Draleto.databinding.WaterFragmentBinding
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.water.customViews.EditTextExtension

// WaterIntakeFragment's names for the views it passes to WaterFragmentBinding (layout ids on the right).
val WaterFragmentBinding.rootLayout: ViewGroup get() = root
val WaterFragmentBinding.containerTypeText: AppCompatTextView get() = appCompatTextView
val WaterFragmentBinding.containerHintText: AppCompatTextView get() = appCompatTextView4
val WaterFragmentBinding.endTimeLabel: AppCompatTextView get() = appCompatTextView8
val WaterFragmentBinding.addEndTimeText: AppCompatTextView get() = tvResetValues
val WaterFragmentBinding.containersInput: EditText get() = etContainerNumber
// The layout inflates EditTextExtension here; the binding types it by its base class (bindings are
// compiled before the app classes).
val WaterFragmentBinding.containerVolumeInput: EditTextExtension get() = etContainerVolume as EditTextExtension
val WaterFragmentBinding.smallContainerOption: FrameLayout get() = frameLayout
val WaterFragmentBinding.largeContainerOption: FrameLayout get() = frameLayout3
val WaterFragmentBinding.startTimeFrame: FrameLayout get() = frameLayout4
val WaterFragmentBinding.endTimeFrame: FrameLayout get() = frameLayout5
val WaterFragmentBinding.intervalFrame: FrameLayout get() = frameLayout6
val WaterFragmentBinding.notificationGroup: Group get() = groupNotifications
val WaterFragmentBinding.hoursIntervalDropdown: AutoCompleteTextView get() = spinnerHoursInterval
val WaterFragmentBinding.notificationSwitch: SwitchCompat get() = switchNotifications
val WaterFragmentBinding.totalAmountText: AppCompatTextView get() = tvTotalAmount
val WaterFragmentBinding.startTimeText: TextView get() = txtStartTime
val WaterFragmentBinding.endTimeText: TextView get() = txtEndTime

// The same views as WaterTimePickerListener, WaterClickListener and WaterTextWatcher name them.
val WaterFragmentBinding.tStartReminder: TextView get() = txtStartTime
val WaterFragmentBinding.tEndReminder: TextView get() = txtEndTime
val WaterFragmentBinding.bCategoryFoodSected: AutoCompleteTextView get() = spinnerHoursInterval
val WaterFragmentBinding.bReminderType: FrameLayout get() = smallContainerOption
val WaterFragmentBinding.bSelectVolumeMass: FrameLayout get() = largeContainerOption
val WaterFragmentBinding.bReminderCount: EditText get() = containersInput
val WaterFragmentBinding.bContainerCapacity: EditTextExtension get() = containerVolumeInput
val WaterFragmentBinding.scheduleConfig: SwitchCompat get() = switchNotifications
val WaterFragmentBinding.containerCountInput: EditText get() = containersInput

// HoursIntervalClickListener's names: the end-time row and the schedule label that all-day hides or relabels.
val WaterFragmentBinding.timeRangeLayout: FrameLayout get() = endTimeFrame
val WaterFragmentBinding.timeRangeTitle: AppCompatTextView get() = endTimeLabel
val WaterFragmentBinding.scheduleText: AppCompatTextView get() = addEndTimeText

// CheckedChangeHandler's names for the reminder views it dims with the switch (as setFieldsEnabled does).
val WaterFragmentBinding.groupReminderSettings: Group get() = groupNotifications
val WaterFragmentBinding.startTimeLayout: FrameLayout get() = startTimeFrame
val WaterFragmentBinding.endTimeLayout: FrameLayout get() = endTimeFrame
val WaterFragmentBinding.intervalLayout: FrameLayout get() = intervalFrame
val WaterFragmentBinding.tvStartTime: TextView get() = txtStartTime
val WaterFragmentBinding.tvEndTime: TextView get() = txtEndTime
val WaterFragmentBinding.tvInterval: AppCompatTextView get() = endTimeLabel
val WaterFragmentBinding.intervalDropdown: AutoCompleteTextView get() = spinnerHoursInterval
