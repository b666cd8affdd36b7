/*
 * Lets the user set a daily water goal as a container size, a container count and a container
 * type, along with reminder settings: on or off, interval, start time and an optional end time.
 * setupViews deep-copies the user and its water and notification preferences, and every edit lands
 * on those copies. The stored user is left alone until onStop hands changed water preferences to
 * PlanViewModel and onDestroyView saves the notification copy through NotificationViewModel. The
 * volume and count inputs feed each other through two TextWatchers. The isInteractive flag is
 * cleared while the code writes fields itself, so those writes are not treated as user edits, and
 * updateContainerSettings refuses any total above 10000 ml.
 */
package app.water.ui

import app.analytics.AnalyticsLogger
import androidx.core.content.ContextCompat
import app.database.tab.CheckedChangeHandler
import utils.NullChecks
import utils.ViewUtils
import app.draleto.ui.DelayedInitRunnable
import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding
import notifications.NotificationViewModel
import app.plan.PlanViewModel
import app.support.PermissionChecker
import app.text.toTitleCase
import app.timepicker.BoundedTimePickerDialog
import androidx.viewbinding.ViewBindings
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WaterNotificationPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.WaterPreferences
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.water.customViews.EditTextExtension
import com.dalrivo.technologies.Draleto.databinding.WaterFragmentBinding
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.activityViewModels
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import app.utils.AppUtils
import app.weight.data.DateUtils

/**
 * setupViews must run before the other members touch waterPreferences, mUserCopy or the time
 * calendars, because it fills them and they are read with !!.
 */
class WaterIntakeFragment : BaseFragment() {

    /**
     * Shared with the host activity; onStop sends it the edited water preferences when they differ
     * from the stored ones.
     */
    val waterPreferencesViewModel: PlanViewModel by activityViewModels()

    /**
     * Activity-scoped; onDestroyView sends it the notification preferences.
     */
    val notificationViewModel: NotificationViewModel by activityViewModels()


    /**
     * Resolved once on first use, so the unit shown ("oz" or "ml") follows the imperial setting as
     * it was at that moment.
     */
    val volumeUnit by lazy { if (isImperialVolumeMass()) getString(R.string.oz) else getString(R.string.ml) }
    lateinit var binding: WaterFragmentBinding
    lateinit var mUserCopy: User
    /**
     * Working copy of the user's water preferences; it is null until setupViews, and onStop
     * compares it with the stored preferences to decide whether to save.
     */
    var waterPreferences: WaterPreferences? = null
    /**
     * Working copy of the water reminder settings; onDestroyView saves it when it is non-null.
     */
    var waterNotificationPreferences: WaterNotificationPreferences? = null
    /**
     * False while the code itself fills inputs, so the watchers and selectContainerType skip
     * recomputation and programmatic setText calls are not taken as user input.
     */
    var isInteractive = true
    /**
     * Labels for the interval dropdown, largest interval first; setupViews builds the same "N
     * hours" or "1 hour" form from the stored hoursInterval so the shown text matches an entry.
     */
    val intervalOptions by lazy {
        arrayListOf<String>(
            "24 ${getString(R.string.hours)}",
            "12 ${getString(R.string.hours)}",
            "6 ${getString(R.string.hours)}",
            "3 ${getString(R.string.hours)}",
            "2 ${getString(R.string.hours)}",
            "1 ${getString(R.string.hour)}"
        )
    }
    lateinit var permissionsManager: PermissionChecker
    /**
     * Built in setupViews, with the stored start and end hour and minute as initial values.
     */
    var startTimePicker: BoundedTimePickerDialog? = null
    var endTimePicker: BoundedTimePickerDialog? = null
    /**
     * Calendar form of the current start and end times; the end stays null when no end time is
     * stored.
     */
    var startTimeCalendar: Calendar? = null
    var endTimeCalendar: Calendar? = null
    /** The start time as the time pickers use it; setupViews sets it, so it is read only after. */
    var mCalendarFrom: Calendar
        get() = startTimeCalendar!!
        set(value) { startTimeCalendar = value }
    /**
     * Permission state seen at the last check; onResume compares against it so reminders are
     * switched on only once when permission appears.
     */
    var notificationPermissionGranted = false
    /**
     * Reacts to edits of the volume field: the typed number is read as an amount, divided by the
     * current container volume to get a container count, and written into the count field.
     */
    val extensionTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (isInteractive) {
                // Only digits count, so a suffix such as " ml" is dropped; an empty field, a field
                // with no digits, or a digit string too long for Int all give 0.
                val input = s.toString().filter { it.isDigit() }.toIntOrNull() ?: 0
                // Example: metric input 1000 with 250 ml containers gives 1000 / 250.0 = 4
                // containers. Imperial input is first converted from fl oz to ml and truncated,
                // then divided the same way, and the quotient is truncated.
                val containers = if (isImperialVolumeMass()) {
                    (AppUtils.flOzToMl(input.toDouble()).toInt() / waterPreferences!!.selectedContainerVolumeMl).toInt()
                } else {
                    (input / waterPreferences!!.selectedContainerVolumeMl).toInt()
                }
                containersTextWatcher.disable()
                // Writing the count field fires containersTextWatcher, which, while interactive,
                // commits the new count through updateContainerSettings.
                binding!!.containersInput.setText(containers.toString())
                containersTextWatcher.enable()
                if (!isImperialVolumeMass()) updateTotalLabel(
                    waterPreferences!!.selectedContainerVolumeMl,
                    waterPreferences!!.selectedNumberOfContainers
                )
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }
    /**
     * Commits whatever count the user types, keeping the current container volume and type; the
     * 10000 ml limit in updateContainerSettings can still refuse it.
     */
    private val containersTextWatcher = object : TextWatcher {

        private var enabled = true
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            if (isInteractive) {
                // Parsed the same way as the volume field: digits only, and 0 when there are none.
                val containers = s.toString().filter { it.isDigit() }.toIntOrNull() ?: 0
                updateContainerSettings(
                    waterPreferences!!.selectedContainerVolumeMl,
                    containers,
                    waterPreferences!!.selectedContainerType
                )
            }
        }

        fun enable() {
            enabled = true
        }

        fun disable() {
            enabled = false
        }
    }

    /**
     * Applies container type 0 (small: 250 ml or 8 oz) or 1 (large: 500 ml or 16 oz) to the two
     * option backgrounds and the hint texts. Any other value changes no view and only refreshes
     * the reset link.
     */
    fun selectContainerType(type: Int) {
        when (type) {
            0 -> {
                binding!!.smallContainerOption.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_container_item_selected_water)
                binding!!.largeContainerOption.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_container_item_selected_filled_water)
                binding!!.containerTypeText.text = getString(R.string.type_1)
                binding!!.containerHintText.text = getString(R.string.type_your_amount)
                // Only for user-driven changes: resets the volume field to the type's default,
                // converts the current total into containers of the new size, then commits. When
                // isInteractive is false, as in setupViews or the limit rollback, only the visuals
                // change.
                if (isInteractive) {
                    setExtensionText(if (isImperialVolumeMass()) AnalyticsLogger.formatWithUnit(8.0.roundToInt(), " ", getString(R.string.oz)) else "250 ${getString(R.string.ml)}")
                    // Must run before updateContainerSettings, which reads the
                    // selectedNumberOfContainers that recalculateContainers has just rewritten.
                    recalculateContainers(250.0)
                    updateContainerSettings(250.0,waterPreferences?.selectedNumberOfContainers ?: 0,0 )
                }
            }

            1 -> {
                binding!!.smallContainerOption.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_container_item_selected_filled_water)
                binding!!.largeContainerOption.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_container_item_selected_water)
                binding!!.containerTypeText.text = getString(R.string.type_2)
                binding!!.containerHintText.text = getString(R.string.type_your_amount_2)
                if (isInteractive) {
                    setExtensionText(if (isImperialVolumeMass()) AnalyticsLogger.formatWithUnit(16.0.roundToInt(), " ", getString(R.string.oz)) else "500 ${getString(R.string.ml)}")
                    recalculateContainers(500.0)
                    updateContainerSettings(500.0,waterPreferences?.selectedNumberOfContainers ?: 0,1 )
                }
            }
        }
        updateResetVisibility()
    }

    /**
     * Keeps the total roughly constant when the container size changes: the stored count times the
     * stored volume in ml is divided by the new size and rounded. Example: 6 × 250 ml = 1500 ml,
     * and switching to 500 gives 3 containers; 5 × 250 = 1250 gives 2.5, which rounds to 3.
     */
    fun recalculateContainers(newVolumeMl: Double) {
        // Any size other than exactly 250.0 is treated as 500.
        val defaultContainerVolume = if (newVolumeMl == 250.0) {
            if (isImperialVolumeMass()) AppUtils.mlToFlOz(250.0) else 250.0
        } else {
            if (isImperialVolumeMass()) AppUtils.mlToFlOz(500.0) else 500.0
        }
        val totalLiquid = waterPreferences!!.selectedNumberOfContainers * waterPreferences!!.selectedContainerVolumeMl
        // In imperial mode the size was converted to fl oz above and is converted back to ml here,
        // so both branches divide ml by ml.
        val containers = if(!isImperialVolumeMass()) (totalLiquid / defaultContainerVolume).roundToInt() else (totalLiquid / AppUtils.flOzToMl(defaultContainerVolume)).roundToInt()
        // The watcher is detached around setText, so writing the count does not also commit it
        // through updateContainerSettings.
        binding!!.containersInput.removeTextChangedListener(containersTextWatcher)
        binding!!.containersInput.setText(containers.toString())
        binding!!.containersInput.addTextChangedListener(containersTextWatcher)
        // Written straight into the preferences, without the 10000 ml check.
        waterPreferences?.selectedNumberOfContainers = containers
        waterPreferences?.selectedContainerVolumeMl = newVolumeMl
    }

    /**
     * Builds the view binding by hand: each listed child must exist in the inflated layout, and
     * the first missing one throws with its resource name. Some children are looked up only for
     * that check and are not kept.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.water_fragment, container, false)

        // Every child of the layout is required; the first missing one aborts with its resource name
        fun <T : View> requireChildView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val appCompatTextView = requireChildView<AppCompatTextView>(R.id.appCompatTextView)
        requireChildView<AppCompatTextView>(R.id.appCompatTextView2)
        requireChildView<AppCompatTextView>(R.id.appCompatTextView3)
        val appCompatTextView4 = requireChildView<AppCompatTextView>(R.id.appCompatTextView4)
        val appCompatTextView5 = requireChildView<AppCompatTextView>(R.id.appCompatTextView5)
        requireChildView<AppCompatTextView>(R.id.appCompatTextView6)
        requireChildView<AppCompatTextView>(R.id.appCompatTextView7)
        val appCompatTextView8 = requireChildView<AppCompatTextView>(R.id.appCompatTextView8)
        val containerNumberInput = requireChildView<EditText>(R.id.etContainerNumber)
        val containerVolumeInput = requireChildView<EditTextExtension>(R.id.etContainerVolume)
        val frameLayout = requireChildView<FrameLayout>(R.id.frameLayout)
        requireChildView<FrameLayout>(R.id.frameLayout2)
        val frameLayout3 = requireChildView<FrameLayout>(R.id.frameLayout3)
        val frameLayout4 = requireChildView<FrameLayout>(R.id.frameLayout4)
        val frameLayout5 = requireChildView<FrameLayout>(R.id.frameLayout5)
        val frameLayout6 = requireChildView<FrameLayout>(R.id.frameLayout6)
        requireChildView<FrameLayout>(R.id.frameWaterHeader)
        val notificationGroup = requireChildView<Group>(R.id.groupNotifications)
        requireChildView<Guideline>(R.id.guideline)
        requireChildView<Guideline>(R.id.guideline2)
        requireChildView<Guideline>(R.id.guidelineVertical)
        IncludedHeaderBinding.bind(requireChildView<View>(R.id.includedHeader))
        val hoursIntervalDropdown = requireChildView<AutoCompleteTextView>(R.id.spinnerHoursInterval)
        val notificationSwitch = requireChildView<SwitchCompat>(R.id.switchNotifications)
        requireChildView<ImageView>(R.id.tabIcon)
        requireChildView<TextView>(R.id.textView)
        val resetValuesText = requireChildView<AppCompatTextView>(R.id.tvResetValues)
        val totalAmountText = requireChildView<AppCompatTextView>(R.id.tvTotalAmount)
        val startTimeText = requireChildView<TextView>(R.id.txtStartTime)
        val endTimeText = requireChildView<TextView>(R.id.txtEndTime)
        val rootLayout = view as ConstraintLayout
        // The constructor takes the views by position, so this order must match
        // WaterFragmentBinding's parameter order.
        binding = WaterFragmentBinding(
            rootLayout,
            appCompatTextView, appCompatTextView4, appCompatTextView5, appCompatTextView8,
            containerNumberInput, containerVolumeInput,
            frameLayout, frameLayout3, frameLayout4, frameLayout5, frameLayout6,
            notificationGroup, hoursIntervalDropdown, notificationSwitch,
            resetValuesText, totalAmountText, startTimeText, endTimeText
        )
        return rootLayout
    }

    /**
     * Saves the notification preferences when the view goes away, moving the start and end times
     * onto today's date with their stored hour and minute. Example: a start stored days earlier at
     * 08:00 becomes today at 08:00, with seconds and milliseconds taken from the current time.
     * startTime must be set whenever the preferences exist, while a missing end time stays null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (waterNotificationPreferences != null) {
            val startLocalTime =
                waterNotificationPreferences!!.startTime!!.toInstant().atZone(ZoneId.systemDefault())
                    .toLocalDateTime()
            val endLocalTime = waterNotificationPreferences!!.endTime?.toInstant()
                ?.atZone(ZoneId.systemDefault())
                ?.toLocalDateTime()
            val startCalendar = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, startLocalTime.hour)
                set(Calendar.MINUTE, startLocalTime.minute)
            }
            waterNotificationPreferences?.startTime = startCalendar.time
            if (endLocalTime != null) {
                val endCalendar = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, endLocalTime.hour)
                    set(Calendar.MINUTE, endLocalTime.minute)
                }

                waterNotificationPreferences?.endTime = endCalendar.time
            }
            notificationViewModel.saveWaterNotificationPreferences(waterNotificationPreferences!!)
        }

    }

    /**
     * If notifications and exact alarms were not both allowed before but are now, for example
     * after the user returns from system settings, this turns the reminder switch on once and
     * records the new state.
     */
    override fun onResume() {
        super.onResume()
        val isPermissionGranted = permissionsManager.areNotificationsAllowed() && permissionsManager.canScheduleAlarms(requireContext()
        )

        if (!notificationPermissionGranted && isPermissionGranted) {
            binding!!.notificationSwitch.isChecked = true
            notificationPermissionGranted = true
        }
    }

    /**
     * Sends the edited water preferences only when they differ from the ones on the stored user,
     * so leaving the screen unchanged saves nothing; nothing is sent if setupViews never ran.
     */
    override fun onStop() {
        super.onStop()
        if (waterPreferences != null) {
            if (mUserViewModel?.preferences?.waterPreferences != waterPreferences) {
                println("UPDATINGNGGGGGG")
                waterPreferencesViewModel.updateWaterPreferences(waterPreferences!!, mUserCopy, requireContext())
            }
        }
    }

    /**
     * Does nothing unless core data is available. Otherwise it records the current permission
     * state, fills the views, and posts a runnable on the main thread 500 ms later.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(isCoreDataAvailable()) {
            val isNotificationsGranted = permissionsManager.areNotificationsAllowed() && permissionsManager.canScheduleAlarms(requireContext())
            this.notificationPermissionGranted = isNotificationsGranted
            setupViews()
            Handler(Looper.getMainLooper()).postDelayed(DelayedInitRunnable(this, 20), 500)
        }
    }

    /**
     * Copies the user and both preference objects so edits stay local until saved, then fills
     * every field with interactivity off. The user must have water and notification preferences,
     * or a missing one throws.
     */
    override fun setupViews() {
        mUserCopy = NullChecks.deepCopy(mUserViewModel!!)
        waterPreferences = NullChecks.deepCopy(mUserCopy.preferences!!.waterPreferences!!)
        waterNotificationPreferences = NullChecks.deepCopy(
            mUserCopy.preferences?.notificationPreferences?.waterNotificationPreferences!!
        )
        // Until interactivity is restored below, selectContainerType only paints the type and no
        // watcher commits anything.
        isInteractive = false
        endTimeCalendar = if (waterNotificationPreferences!!.endTime == null) {
            null
        } else {
            Calendar.getInstance().apply {
                time = waterNotificationPreferences?.endTime!!
            }
        }
        val type = waterPreferences?.selectedContainerType ?: 0
        selectContainerType(type)
        binding!!.containersInput.setText(waterPreferences?.selectedNumberOfContainers.toString())
        binding!!.containersInput.imeOptions = EditorInfo.IME_ACTION_DONE
        val portion =
            waterPreferences?.fetchSelectedContainerVolumeWithSelectedMetric(isImperialVolumeMass())
        binding!!.containerVolumeInput.setText(AnalyticsLogger.formatWithUnit(portion!!.roundToInt(), " ", volumeUnit))
        // Added after the initial text is set, so filling the field does not trigger a recount.
        binding!!.containerVolumeInput.addTextChangedListener(extensionTextWatcher)
        binding!!.containerVolumeInput.imeOptions = EditorInfo.IME_ACTION_DONE
        // Reminders default to on when the stored flag is null.
        val isNotificationEnabled = waterNotificationPreferences?.isEnabled ?: true
        binding!!.notificationSwitch.isChecked = isNotificationEnabled
        val intervalAdapter = ArrayAdapter(requireContext(), R.layout.state_list_dropdown, intervalOptions)
        binding!!.hoursIntervalDropdown.setAdapter(intervalAdapter)
        // Passing false keeps AutoCompleteTextView from filtering its list by the text set here.
        binding!!.hoursIntervalDropdown.setText(
            if (waterNotificationPreferences?.hoursInterval == 24) "24 ${binding!!.hoursIntervalDropdown.context.getString(R.string.hours)}"
            else if (waterNotificationPreferences?.hoursInterval == 1) "1 ${binding!!.hoursIntervalDropdown.context.getString(R.string.hour)}"
            else "${waterNotificationPreferences?.hoursInterval} ${getString(R.string.hours)}", false
        )

        val startCalendar = Calendar.getInstance().apply {
            time = waterNotificationPreferences?.startTime ?: Date()
        }
        val startHour = startCalendar[Calendar.HOUR_OF_DAY]
        val startMinutes = startCalendar[Calendar.MINUTE]
        val calendar = Calendar.getInstance().apply {
            time = waterNotificationPreferences?.startTime ?: Date()
        }
        startTimeCalendar = calendar
        val startTimeListener = WaterTimePickerListener(this, 0)
        // The picker opens at the stored start time, or at the current time when none is stored.
        startTimePicker =
            BoundedTimePickerDialog(requireContext(), startTimeListener, startHour, startMinutes)
        binding!!.startTimeText.setOnClickListener(WaterClickListener(this, 1))
        // Twelve-hour format with Locale.ROOT; for example, 20:05 shows as "08:05 PM".
        val startHourFormatted =
            SimpleDateFormat("hh:mm a", Locale.ROOT).format(startCalendar.time)
        binding!!.startTimeText.text = startHourFormatted
        // With an end time, its row and label are shown; without one, they are hidden and the
        // add-time text is shown in title case instead.
        val endTime = waterNotificationPreferences?.endTime
        if (endTime != null) {
            ViewUtils.setVisible(binding!!.endTimeFrame, true)
            ViewUtils.setVisible(binding!!.endTimeLabel, true)
            endTimeCalendar = Calendar.getInstance().apply {
                time = endTime
            }
            val endHourFormatted = SimpleDateFormat("hh:mm a", Locale.ROOT).format(endTimeCalendar!!.time)
            binding!!.endTimeText.text = endHourFormatted
        } else {
            ViewUtils.setVisible(binding!!.endTimeFrame, false)
            ViewUtils.setVisible(binding!!.endTimeLabel, false)
            val addTimeText = getString(R.string.add_time).toTitleCase()
            binding!!.addEndTimeText.text = addTimeText
        }

        val endCalendar = Calendar.getInstance()
        var endHour: Int? = null
        var endMinutes: Int? = null
        if (waterNotificationPreferences?.endTime != null) {
            endCalendar.time = waterNotificationPreferences?.endTime ?: Date()
            endHour = endCalendar[Calendar.HOUR_OF_DAY]
            endMinutes = endCalendar[Calendar.MINUTE]
        }
        val endTimeListener = WaterTimePickerListener(this, 1)
        // Without a stored end time, the picker gets -1 for both hour and minute.
        endTimePicker = BoundedTimePickerDialog(
            requireContext(),
            endTimeListener,
            endHour ?: -1,
            endMinutes ?: -1
        )
        binding!!.endTimeText.setOnClickListener(WaterClickListener(this, 2))
        // Refreshes the total label and reset link from the stored values now that interactivity
        // is back; a stored total over the limit brings up the limit dialog here.
        isInteractive = true
        updateContainerSettings(waterPreferences?.selectedContainerVolumeMl ?: 0.0, waterPreferences?.selectedNumberOfContainers ?: 0, waterPreferences?.selectedContainerType ?: 0)
    }

    /**
     * Wires each view to a listener: WaterClickListener gets a distinct integer code per view, and
     * the switch's checked changes go to CheckedChangeHandler. It ends by matching the reminder
     * fields to the switch state.
     */
    override fun setupListeners() {
        binding!!.containerVolumeInput.onFocusChangeListener = WaterFocusChangeListener()
        binding!!.smallContainerOption.setOnClickListener(WaterClickListener(this, 0))
        binding!!.largeContainerOption.setOnClickListener(WaterClickListener(this, 3))
        binding!!.containersInput.apply {
            // For non-premium users the count and volume fields cannot take focus, so no keyboard
            // opens and taps go to the click listener instead.
            if (!mUserCopy.isPremium) isFocusable = false
            setOnClickListener(WaterClickListener(this@WaterIntakeFragment, 4))
            // Added here, after setupViews has filled the count, so the initial value is not
            // committed again.
            addTextChangedListener(containersTextWatcher)
        }

        binding!!.containerVolumeInput.apply {
            if (!mUserCopy.isPremium) isFocusable = false
            setOnClickListener(WaterClickListener(this@WaterIntakeFragment, 5))
        }

        binding!!.appCompatTextView5.setOnClickListener(WaterClickListener(this, 6))
        binding!!.hoursIntervalDropdown.setOnClickListener(WaterClickListener(this, 7))
        binding!!.hoursIntervalDropdown.onItemClickListener = HoursIntervalClickListener(this, 0)
        binding!!.notificationSwitch.setOnCheckedChangeListener(
            CheckedChangeHandler(
                this@WaterIntakeFragment,
                1
            )
        )
        setFieldsEnabled(binding!!.notificationSwitch.isChecked)
    }

    override fun setupObservers() {

    }

    /**
     * Commits a volume in ml, a count and a type when their product is at most 10000 ml. Example:
     * 20 × 500 = 10000 passes, while 21 × 500 = 10500 shows the limit dialog and puts the fields
     * back to the stored values, which stay unchanged.
     */
    fun updateContainerSettings(newVolumeMl: Double, newQuantity: Int, type: Int) {
        val newTotalMl = newQuantity * newVolumeMl

        if (newTotalMl > 10000) {
            val limitText = if (isImperialVolumeMass()) "338 ${getString(R.string.oz)}" else "10 L"
            val title = getString(R.string.cannot_proceed)
            val text = getString(R.string.excess_limit_water_text, limitText)
            val closeText = getString(R.string.close)
            val model = AlertDialobOject(title, text, textButton = closeText, isCancelable = true)
            ViewUtils.showDialog(this, model)
            // Interactivity is off while the fields are rewritten, so neither watcher nor
            // selectContainerType reacts to the rollback.
            isInteractive = false
            binding!!.containerVolumeInput.setText(
                "${
                    waterPreferences?.fetchSelectedContainerVolumeWithSelectedMetric(
                        isImperialVolumeMass()
                    )?.toInt()
                } $volumeUnit"
            )
            binding!!.containersInput.setText("${waterPreferences?.selectedNumberOfContainers}")
            selectContainerType(waterPreferences?.selectedContainerType ?: 0)
            updateTotalLabel(waterPreferences!!.selectedContainerVolumeMl, waterPreferences!!.selectedNumberOfContainers)
            isInteractive = true
        } else {

            updateResetVisibility()
            // Metric volumes are rounded to whole ml, so 249.6 becomes 250.0; imperial-derived
            // volumes are kept unrounded.
            waterPreferences?.selectedContainerVolumeMl = if(!isImperialVolumeMass()) newVolumeMl.roundToInt().toDouble() else newVolumeMl
            waterPreferences?.selectedContainerType = type
            waterPreferences?.selectedNumberOfContainers = newQuantity
            updateTotalLabel(waterPreferences!!.selectedContainerVolumeMl, waterPreferences!!.selectedNumberOfContainers)
        }
    }

    /**
     * Imperial mode ignores the arguments and shows the stored per-container volume in oz times
     * the stored count, rounded. Metric uses the arguments: 1000 ml or more shows in litres, so 6
     * × 250.0 = 1500.0 becomes "1.5 L", and a smaller total shows the Double product with "ml",
     * such as "750.0 ml".
     */
    fun updateTotalLabel(volume : Double, newQuantity : Int){
                val text = if(isImperialVolumeMass()) {
                    AnalyticsLogger.formatWithUnit((waterPreferences!!.fetchSelectedContainerVolumeWithSelectedMetric(isImperialVolumeMass()) * waterPreferences!!.selectedNumberOfContainers).roundToInt(), " ", getString(R.string.oz))
                } else {

                    if(volume * newQuantity >= 1000) {
                        "${(newQuantity * volume) / 1000} L"
                    } else {
                        "${newQuantity * volume} ${getString(R.string.ml)}"
                    }
                }
                binding!!.totalAmountText.text = text

    }

    fun updateResetVisibility(){
        val noonCalendar = DateUtils.calendarWith(11, 12, 12, 0).apply {
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        val startTimeCalendar = Calendar.getInstance().apply {
            timeInMillis = waterNotificationPreferences?.startTime?.time ?: System.currentTimeMillis()
        }

        Log.d(" startTimeCalendar.get(Calendar.HOUR_OF_DAY)", startTimeCalendar.get(Calendar.HOUR_OF_DAY).toString())

        val exactFromCalendarNotification = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, startTimeCalendar.get(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, startTimeCalendar.get(Calendar.MINUTE))
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        Log.d("exactFromCalendarNotification", exactFromCalendarNotification.time.toString())

        Log.d("noon",noonCalendar.time.toString())
        // The reset link is shown only when hasChangeDefaultValues is true; it is hidden when the
        // flag is false or the preferences are null.
        if(waterPreferences?.hasChangeDefaultValues == true){
            ViewUtils.setVisible(binding!!.appCompatTextView5, true)
        } else {
            ViewUtils.setVisible(binding!!.appCompatTextView5, false)
        }
    }

    /**
     * Passing false dims the reminder views to half opacity and disables them: every view
     * referenced by the notifications group plus each listed reminder row and text. Passing true
     * restores full opacity. Each id in the group must resolve within the root layout.
     */
    fun setFieldsEnabled(isEnabled: Boolean) {
        for (extraView in binding!!.notificationGroup.referencedIds) {
            binding!!.rootLayout.findViewById<View>(extraView)!!.apply {
                alpha = if(isEnabled) 1f else 0.5f
                isFocusable = isEnabled
                this.isEnabled = isEnabled
            }
        }

        binding!!.startTimeFrame.apply {
            alpha = if(isEnabled) 1f else 0.5f
            isFocusable = isEnabled
            this.isEnabled = isEnabled
            isClickable = isEnabled
        }

        binding!!.endTimeFrame.apply {
            alpha = if(isEnabled) 1f else 0.5f
            isFocusable = isEnabled
            this.isEnabled = isEnabled
            isClickable = isEnabled
        }

        binding!!.intervalFrame.apply {
            alpha = if(isEnabled) 1f else 0.5f
            isFocusable = isEnabled
            this.isEnabled = isEnabled
            isClickable = isEnabled
        }

        binding!!.endTimeLabel.apply {
            alpha = if(isEnabled) 1f else 0.5f
            isFocusable = isEnabled
            this.isEnabled = isEnabled
            isClickable = isEnabled
        }

        binding!!.endTimeText.apply {
            alpha = if(isEnabled) 1f else 0.5f
            isFocusable = isEnabled
            this.isEnabled = isEnabled
            isClickable = isEnabled
        }

        binding!!.startTimeText.apply {
            alpha = if(isEnabled) 1f else 0.5f
            isFocusable = isEnabled
            this.isEnabled = isEnabled
            isClickable = isEnabled
        }

        binding!!.hoursIntervalDropdown.apply {
            alpha = if(isEnabled) 1f else 0.5f
            isFocusable = isEnabled
            this.isEnabled = isEnabled
            isClickable = isEnabled
        }
    }

    /**
     * Sets the volume field with its watcher detached, so the new text does not turn into a
     * recount of containers.
     */
    fun setExtensionText(text: String?) {
        binding!!.containerVolumeInput.removeTextChangedListener(extensionTextWatcher)
        binding!!.containerVolumeInput.setText(text)
        binding!!.containerVolumeInput.addTextChangedListener(extensionTextWatcher)
    }

}
