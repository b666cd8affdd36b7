/*
 * Shows three fasting notification switches (start time, end time, live activity), keeps them in
 * step with the notification and alarm permissions, and writes each accepted change into the
 * preferences held by mUserViewModel. onCreateView binds the layout by hand. onViewCreated then
 * opens SplashActivity when no fast notification preferences exist; otherwise it records the
 * permission state, installs the switch and button listeners, and turns every switch off when
 * permission is missing. Each switch listener first calls ensureNotificationPermission: if that
 * launches a permission request, the change is not stored, and the launcher's result later sets
 * all switches at once. onResume checks the permission state again each time the fragment comes
 * back.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic

import com.dalrivo.technologies.Draleto.databinding.FamilyPlanBinding
import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding

import app.support.PermissionChecker

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings

import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.notifications.FastNotificationPreferences
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

import fasting.DailyRecordSaver
import fasting.FasticNotificationFragmentArgs
import fasting.FastingViewModel

import utils.ViewUtils
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Hilt entry point, which the field injection of permissionsManager below requires.
 */
@AndroidEntryPoint
class FasticNotificationFragment : DailyRecordSaver() {

    /**
     * Set only in onCreateView, once every required view has been found; reading binding while
     * this is still null throws.
     */
    private var _binding: FamilyPlanBinding? = null
    private val binding get() = _binding!!
    /**
     * Scoped to the hosting activity, so startTime and endTime are the same FastingViewModel
     * values that the activity's other fragments see.
     */
    private val viewModel: FastingViewModel by activityViewModels()
    /**
     * Holds whether notifications and alarm scheduling were allowed. onViewCreated seeds it, and
     * onResume and the pre-34 enable-button path set it to true. onResume refreshes the switches
     * only while it is false.
     */
    private var notificationsAllowed: Boolean = false

    /**
     * Supplies the notification permission check, the permission string to request, and whether
     * alarms can be scheduled.
     */
    @Inject
    lateinit var permissionsManager: PermissionChecker


    // Listener for live activity toggle
    private var liveActivityListener: CompoundButton.OnCheckedChangeListener? = null

    /**
     * Only highlighted is read, to enable the button when the screen opens.
     */
    private val args: FasticNotificationFragmentArgs by navArgs()

    /**
     * Runs when the start-time switch changes. If ensureNotificationPermission lets the change
     * through, the preferences are copied with only isStartTimeNotificationEnabled replaced, then
     * saved and rescheduled. If a request was launched instead, nothing is stored here.
     */
    private val startTimeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (ensureNotificationPermission(turnOn = isChecked)) {
            // Stored times are used; the view model's times apply when the stored preferences or
            // the value itself is null.
            val start = getFastPreferences()?.startTime ?: viewModel.startTime
            val end   = getFastPreferences()?.endTime   ?: viewModel.endTime


            // Each ?.copy in the chain yields null if any level is null, so setPreferences
            // receives null when no preferences are loaded.
            mUserViewModel!!.setPreferences(
                mUserViewModel!!.preferences?.copy(
                    notificationPreferences =
                        mUserViewModel!!.preferences?.notificationPreferences?.copy(
                            fastNotificationPreferences = mUserViewModel!!.preferences
                                ?.notificationPreferences
                                ?.fastNotificationPreferences
                                ?.copy(
                                    isStartTimeNotificationEnabled = isChecked
                                )
                        )
                )
            )
            // Inherited from DailyRecordSaver; everywhere in this class it is called right after
            // setPreferences.
            updatePreferences()
            // Uses the start and end read above and passes the new switch state as the last
            // argument.
            FastingNotificationScheduler.schedule(requireContext(), start, end, isChecked)
        }

    }

    /**
     * Same flow as startTimeListener, but it toggles isEndTimeNotificationEnabled and passes the
     * state as isEndTimeEnabled.
     */
    private val endTimeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (ensureNotificationPermission(turnOn = isChecked)) {
            val start = getFastPreferences()?.startTime ?: viewModel.startTime
            val end   = getFastPreferences()?.endTime   ?: viewModel.endTime


            mUserViewModel!!.setPreferences(
                mUserViewModel!!.preferences?.copy(
                    notificationPreferences =
                        mUserViewModel!!.preferences?.notificationPreferences?.copy(
                            fastNotificationPreferences = mUserViewModel!!.preferences?.notificationPreferences?.fastNotificationPreferences
                                ?.copy(isEndTimeNotificationEnabled = isChecked)
                        )
                )
            )
            updatePreferences()
            FastingNotificationScheduler.schedule(requireContext(), start, end, isEndTimeEnabled = isChecked)
        }

    }


    /**
     * Returns null when preferences, notificationPreferences or fastNotificationPreferences is
     * null; onViewCreated uses that null to leave the screen.
     */
    fun getFastPreferences(): FastNotificationPreferences? {
        return mUserViewModel!!.preferences?.notificationPreferences?.fastNotificationPreferences
    }


    /**
     * Changing isChecked invokes the switch's current listener, so this can also run each
     * listener's storing and scheduling code.
     */
    fun disableAllSwitches() {
        binding.startTimeSwitch.isChecked = false
        binding.endTimeSwitch.isChecked = false
        binding.liveActivitySwitch.isChecked = false
    }

    /**
     * Turns every switch on; each listener then calls ensureNotificationPermission with turnOn
     * true.
     */
    fun enableAllSwitches() {
        binding.startTimeSwitch.isChecked = true
        binding.endTimeSwitch.isChecked = true
        binding.liveActivitySwitch.isChecked = true
    }


    /**
     * Receives the result of requests started by ensureNotificationPermission or the enable
     * button. Switches go on only when the permission was granted and alarms can be scheduled;
     * otherwise all go off. The toast appears only when the permission itself was refused.
     * Example: allowed true with canScheduleAlarms false turns everything off without a toast.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { allowed ->
        println("foregroundHealth ${permissionsManager.hasForegroundServiceDataSync()}")
        if (allowed && permissionsManager.canScheduleAlarms(requireContext())) {
            enableAllSwitches()
        } else {
            disableAllSwitches()
            if (!allowed) {
                ToastMessages.show(
                    context = requireContext(),
                    message = getString(R.string.notifications_permission_message),
                    type = ToastMessages.ToastType.WARNING
                )
            }
        }
    }

    /**
     * Unlike permissionLauncher, this only ever turns switches on; it never turns them off or
     * shows a message.
     */
    private val secondaryPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { allowed ->
        if (allowed && permissionsManager.canScheduleAlarms(requireContext())) {
            enableAllSwitches()
        }
    }

    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    // Ensure notification permission, requesting it if necessary
    fun ensureNotificationPermission(turnOn: Boolean): Boolean {
        // With turnOn false nothing is checked and true is returned, so switching something off
        // never prompts.
        if (turnOn) {
            if (!permissionsManager.areNotificationsAllowed()) {
                val askPerm = permissionsManager.getNotificationPermission()
                // When getNotificationPermission returns null, no request is made and the method
                // still returns true.
                if (askPerm != null) {
                    // False tells the caller not to store the change; permissionLauncher's
                    // callback then sets every switch.
                    permissionLauncher.launch(askPerm)
                    return false
                }
            }
            println("foregroundHealth ${permissionsManager.hasForegroundServiceDataSync()}")
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the fragment manager adds the returned root itself.
        val view = inflater.inflate(2131558647, container, false)
        // Binds the layout's views; the id of the first missing one is reported
        var id = 2131362251
        val view1 = ViewBindings.findChildViewById<View>(view, 2131362251)
        if (view1 != null) {
            id = 2131362252
            val view2 = ViewBindings.findChildViewById<View>(view, 2131362252)
            if (view2 != null) {
                id = 2131362253
                val view3 = ViewBindings.findChildViewById<View>(view, 2131362253)
                if (view3 != null) {
                    id = 2131362313
                    val headerView = ViewBindings.findChildViewById<View>(view, 2131362313)
                    if (headerView != null) {
                        // The included header gets its own binding; its container later acts as
                        // the back button.
                        val headerBinding = IncludedHeaderBinding.bind(headerView)
                        id = 2131362332
                        val enableButton = ViewBindings.findChildViewById<AppCompatButton>(view, 2131362332)
                        if (enableButton != null) {
                            id = 2131363364
                            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363364) != null) {
                                id = 2131364502
                                if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131364502) != null) {
                                    id = 2131365456
                                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131365456) != null) {
                                        id = 2131365520
                                        val endTimeSwitch = ViewBindings.findChildViewById<SwitchCompat>(view, 2131365520)
                                        if (endTimeSwitch != null) {
                                            id = 2131365522
                                            val liveActivitySwitch = ViewBindings.findChildViewById<SwitchCompat>(view, 2131365522)
                                            if (liveActivitySwitch != null) {
                                                id = 2131365528
                                                val startTimeSwitch = ViewBindings.findChildViewById<SwitchCompat>(view, 2131365528)
                                                if (startTimeSwitch != null) {
                                                    id = 2131366173
                                                    if (ViewBindings.findChildViewById<TextView>(view, 2131366173) != null) {
                                                        // Reached only when all twelve lookups found their
                                                        // views. Four of them, three layouts and a text
                                                        // view, are only checked for presence and are not
                                                        // kept in the binding.
                                                        val root = view as ConstraintLayout
                                                        _binding = FamilyPlanBinding(
                                                            root, view1, view2, view3, headerBinding,
                                                            enableButton, endTimeSwitch, liveActivitySwitch, startTimeSwitch
                                                        )
                                                        return root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup fails. The id holds the last lookup tried, and its resource name
        // goes into the exception, so _binding stays null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupListeners() {
        // Tapping the header container pops this screen off the back stack.
        binding.headerBinding.container.setOnClickListener { findNavController().popBackStack() }

        // When notifications are already allowed, API 34 and above requests permissions again,
        // while lower levels turn everything on directly. When they are not allowed, the request
        // starts through ensureNotificationPermission.
        binding.enableButton.setOnClickListener {
            if (permissionsManager.areNotificationsAllowed()) {
                // From API 34 the switches are not set here; they change only when
                // permissionLauncher reports a result.
                if (Build.VERSION.SDK_INT >= 34) {
                    permissionsManager.getNotificationPermission()?.let { perm ->
                        permissionLauncher.launch(perm)
                        val am = requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
                        if (!am.canScheduleExactAlarms()) {
                            permissionLauncher.launch(Manifest.permission.SCHEDULE_EXACT_ALARM)
                        }
                    }

                } else {
                    // The button is disabled and the switches turned on at once. Setting
                    // notificationsAllowed makes later onResume calls skip their refresh.
                    ViewUtils.setButtonEnabled(binding.enableButton, false)
                    enableAllSwitches()
                    notificationsAllowed = true
                }
            }else{
                // The return value is ignored; if a request is launched, its result arrives at
                // permissionLauncher.
                ensureNotificationPermission(true)
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Both checks must pass: notifications allowed and alarm scheduling possible.
        val alreadyNotif = if (permissionsManager.areNotificationsAllowed()){
            permissionsManager.canScheduleAlarms(requireContext())
        } else false

        // Runs only while the flag is false, for example when permission was granted while the
        // fragment was not showing. Example: flag false, both checks true, API 31+ with exact
        // alarms allowed gives enableAllSwitches and flag true, so the next resume does nothing.
        if (!notificationsAllowed && alreadyNotif) {
            if (permissionsManager.areNotificationsAllowed()) {
                // From API 31 the AlarmManager exact-alarm check decides; before that the switches
                // go on without it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val am = requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    if (am.canScheduleExactAlarms()) {
                        enableAllSwitches()
                    } else {
                        disableAllSwitches()
                    }
                } else {
                    enableAllSwitches()
                }
            } else {
                disableAllSwitches()
            }

            notificationsAllowed = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        // setupViews dereferences these preferences with !!, so without them SplashActivity starts
        // and setup is skipped entirely.
        if (getFastPreferences() == null) {
            startActivity(Intent(requireContext(), SplashActivity::class.java))
            return
        }

        val alreadyNotif = if (permissionsManager.areNotificationsAllowed() ){
            permissionsManager.canScheduleAlarms(requireContext())
        } else false

        // onResume runs after this, so when permissions are already present at creation, its
        // refresh is skipped.
        notificationsAllowed = alreadyNotif
        setupViews()
        setupListeners()
        // The listeners are installed by now, so each switch that was on reacts to going off. For
        // the start and end switches, turnOn false lets ensureNotificationPermission return true,
        // so the off state is stored and rescheduled.
        if (!alreadyNotif) {
            disableAllSwitches()
        }
        val buttonHighlighted = args.highlighted

        // highlighted can only enable the button; with false, the button keeps its layout state.
        if (buttonHighlighted) {
            ViewUtils.setButtonEnabled(
                binding.enableButton,
                true
            )
        }

    }


    override fun setupViews() {



        // Kept in a field so setSwitchState can receive it and the listener can re-attach itself.
        // TimeUtils.runIfLive chooses action or guardAction from the view model's start and end.
        liveActivityListener = CompoundButton.OnCheckedChangeListener { btn, isChecked ->
            val start = viewModel.startTime
            val end = viewModel.endTime

            TimeUtils.runIfLive(
                start = start,
                end = end,
                action = {
                    if (ensureNotificationPermission(turnOn = isChecked)) {
                        // Turning on first shows the live notification for the start-to-end range,
                        // then stores the flag as true.
                        if (isChecked) {
                            NotificationHelper.showLiveActivityNotification(
                                context = requireContext(),
                                startMillis = start,
                                endMillis = end
                            )
                            mUserViewModel!!.setPreferences(
                                mUserViewModel!!.preferences?.copy(
                                    notificationPreferences = mUserViewModel!!.preferences?.notificationPreferences?.copy(
                                        fastNotificationPreferences = mUserViewModel!!.preferences?.notificationPreferences?.fastNotificationPreferences
                                            ?.copy(isLiveActivityNotificationEnabled = isChecked)
                                    )
                                )
                            )
                            updatePreferences()
                        } else {
                            // Switching off is not stored as off: the switch is set back on and
                            // the stored flag forced to true.
                            val switch = btn
                            if (switch is SwitchCompat) {
                                switch.setOnCheckedChangeListener (liveActivityListener)
                                switch.isChecked=true
                                switch.setOnCheckedChangeListener { _, isChecked -> liveActivityListener }
                                mUserViewModel!!.setPreferences(
                                    mUserViewModel!!.preferences?.copy(
                                        notificationPreferences = mUserViewModel!!.preferences?.notificationPreferences?.copy(
                                            fastNotificationPreferences = mUserViewModel!!.preferences?.notificationPreferences?.fastNotificationPreferences
                                                ?.copy(isLiveActivityNotificationEnabled = true)
                                        )
                                    )
                                )
                                updatePreferences()
                            }
                        }
                    } else {
                        // Once a permission request has been launched, the switch is set off and
                        // the stored flag cleared, whatever the request's later result.
                        val switch = btn
                        if (switch is SwitchCompat) {
                            switch.setOnCheckedChangeListener (liveActivityListener)
                            switch.isChecked=false
                            switch.setOnCheckedChangeListener { _, isChecked -> liveActivityListener }
                            mUserViewModel!!.setPreferences(
                                mUserViewModel!!.preferences?.copy(
                                    notificationPreferences = mUserViewModel!!.preferences?.notificationPreferences?.copy(
                                        fastNotificationPreferences = mUserViewModel!!.preferences?.notificationPreferences?.fastNotificationPreferences
                                            ?.copy(isLiveActivityNotificationEnabled = false)
                                    )
                                )
                            )
                            updatePreferences()
                        }
                    }
                },
                guardAction = {
                    ToastMessages.show(
                        context = requireContext(), message = getString(R.string.notifications_range_message), type = ToastMessages.ToastType.WARNING
                    )
                    val switch = btn
                    if (switch is SwitchCompat) {
                        switch.setOnCheckedChangeListener (liveActivityListener)
                        switch.isChecked=false
                        switch.setOnCheckedChangeListener { _, isChecked -> liveActivityListener }
                        mUserViewModel!!.setPreferences(
                            mUserViewModel!!.preferences?.copy(
                                notificationPreferences = mUserViewModel!!.preferences?.notificationPreferences?.copy(
                                    fastNotificationPreferences = mUserViewModel!!.preferences?.notificationPreferences?.fastNotificationPreferences
                                        ?.copy(isLiveActivityNotificationEnabled = false)
                                )
                            )
                        )
                        updatePreferences()
                    }
                }
            )
        }

         // The preferences are non-null here because onViewCreated returned early otherwise, and
         // liveActivityListener was assigned just above.
         ViewUtils.setSwitchState(binding.startTimeSwitch, getFastPreferences()!!.isStartTimeNotificationEnabled, startTimeListener)
         ViewUtils.setSwitchState(binding.endTimeSwitch, getFastPreferences()!!.isEndTimeNotificationEnabled, endTimeListener)
         ViewUtils.setSwitchState(binding.liveActivitySwitch, getFastPreferences()!!.isLiveActivityNotificationEnabled, liveActivityListener!!)


    }



    /**
     * Nothing is observed; switch states come only from stored preferences and permission checks.
     */
    override fun setupObservers() {}


}
