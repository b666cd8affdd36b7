/*
 * Presents a full-height bottom sheet that cannot be dragged and asks the user to allow
 * notifications before a free trial starts. The main button opens the system notification settings
 * for this app and marks a check as pending. On the next resume, the fragment re-reads alarm and
 * notification permission. If both are allowed, it schedules the trial alarm through the shared
 * paywall view model and dismisses. The text link skips the check and proceeds directly. When the
 * sheet is destroyed, it routes family plan users to the family plan screen and otherwise raises
 * the referral flag.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.freeTrial

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalrivo.technologies.Draleto.R
import dagger.hilt.android.AndroidEntryPoint
import com.dalrivo.technologies.Draleto.databinding.FreeTrialNotificationBinding
import extensions.setDebouncedClick
import javax.inject.Inject
import paywall.PaywallViewModel
import app.paywall.sheets.FreeTrialNotificationPermissionSheetBase
import app.support.PermissionChecker

@AndroidEntryPoint
class FreeTrialNotificationPermissionFragment : FreeTrialNotificationPermissionSheetBase() {


    @Inject
    lateinit var permissionsManager: PermissionChecker

    /**
     * Set in onCreateView; every !! access assumes the view has already been inflated.
     */
    private var binding: FreeTrialNotificationBinding? = null
    /**
     * Scoped to the activity, so the plan selection and referral state are shared with other
     * fragments of the same activity.
     */
    private val viewModel: PaywallViewModel by activityViewModels()
    /**
     * Set just before leaving for system settings, so onResume re-checks permissions only on the
     * return from that trip.
     */
    private var permissionCheckPending = false

    // Launcher para obtener el resultado de la concesión de permiso POST_NOTIFICATIONS
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted && hasNotificationPermission) {
                // Reached only when the request was granted and the checker also reports that
                // alarms can be scheduled.
                proceedWithTrial()
            }
        }

    // Propiedad computada para verificar el estado actual del permiso
    val hasNotificationPermission: Boolean
        get() = permissionsManager.canScheduleAlarms(requireContext())


    override fun setupObservers() {

    }

    override fun setupViews() {
    }

    override fun setupListeners() {
        // The settings screen returns no result to this fragment, so the outcome is read later in
        // onResume instead.
        binding!!.button.setDebouncedClick {

            permissionCheckPending = true

            val intent = Intent(
                android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS
            ).apply {
                // EXTRA_APP_PACKAGE selects which app's settings page opens.
                putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
            }
            startActivity(intent)
        }

       // Lets the user continue without granting anything.
       binding!!.textView.setDebouncedClick {
           proceedWithTrial()
       }
    }


    private fun proceedWithTrial() {

        // The trial alarm is scheduled before any navigation or dismissal.
        viewModel.freeTrialAlarmScheduler()

        if (viewModel.isFamilyPlanSelected()) {

            findNavController().navigate(R.id.familyPlanFlagFragment)

        }
        // Runs in both cases, so the sheet closes whether or not navigation happened.
        dismiss()
    }


    override fun onDestroy() {
        super.onDestroy()

          // Runs on every destruction, including the one after proceedWithTrial dismisses. Family
          // plan users are sent to the family plan screen, and everyone else sets referralState to
          // true.
          if (viewModel.isFamilyPlanSelected()) {
       findNavController().navigate(R.id.familyPlanFlagFragment)
             }
                else
            {
                viewModel.referralState.value = true
            }
          }


    override fun onResume() {

        super.onResume()



        if (permissionCheckPending) {
            // Both permissions are read fresh because the user may have changed them while in
            // settings.
            val canScheduleAlarms = permissionsManager.canScheduleAlarms(requireContext())

            val notifPerm = permissionsManager.areNotificationsAllowed()

            // Si ambos están activos
            if (canScheduleAlarms && notifPerm) {
                try {
                    // Any exception from this call is only printed, so it never stops the trial
                    // from proceeding.
                    draletoUtilsRefactor.getOsVersion()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                proceedWithTrial()
            }

        }

        // Cleared on every resume, so later resumes, such as returning from the background, do not
        // repeat the check.
        permissionCheckPending = false

    }



    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : BottomSheetDialog(requireContext(), theme) {
            init {
                setOnShowListener {
                    val bottomSheet =
                        findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
                    bottomSheet?.let {
                        val behavior = BottomSheetBehavior.from(it)

                        // 600 dp converted to pixels; at a density of 2.0 this gives 1200 px.
                        behavior.peekHeight =
                            (600 * resources.displayMetrics.density).toInt() // o el alto que desees
                        behavior.isFitToContents = true
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        // Opened fully expanded and locked, so the sheet cannot be swiped down.
                        behavior.isDraggable = false


                    }
                }
            }
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Configura el estilo antes de onCreateView()
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.CustomBottomSheetDialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FreeTrialNotificationBinding.inflate(inflater, container, false)
        return binding!!.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val displayMetrics = context?.resources?.displayMetrics
        if (displayMetrics != null) {
            val screenHeight = displayMetrics.heightPixels
            // Forces the content to at least the full screen height in pixels, for example 2400 px
            // on a display 2400 pixels tall.
            binding!!.root.minimumHeight =
                screenHeight  // Ajusta la altura mínima si la vista es pequeña
        }

        setupViews()
        setupObservers()
        setupListeners()

    }

}
