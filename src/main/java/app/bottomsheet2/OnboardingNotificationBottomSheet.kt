/*
 * Hosts the onboarding notification fragment inside a full-height bottom sheet and records the
 * notification outcome when the sheet is destroyed. onCreateView checks that both required
 * children exist and throws if one is missing. onViewCreated then places an
 * InitialOnBoardingNotificationFragment in the container. A PlanViewModel scoped to the activity
 * closes the sheet whenever its day value emits, and it receives the combined permission result on
 * destroy.
 */
package app.bottomsheet2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.database.migrations.AppPreferences
import app.healthconnect2.AnalyticsManager
import app.plan.PlanViewModel
import app.support.PermissionsManager
import app.ui.lambdas2.WaterPlannerState
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnBoardingNotificationFragment
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint
import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding
import com.dalrivo.technologies.Draleto.databinding.HelperRowBinding
import javax.inject.Inject
import notifications.NotificationHelper
import viewfinder.ViewBindingHelper

@AndroidEntryPoint
class OnboardingNotificationBottomSheet : BaseBottomSheet() {

    /**
     * The three lambdas read the store, extras and factory from requireActivity(), so the view
     * model is shared with the host activity and must not be touched before the fragment is
     * attached.
     */
    @Suppress("UNCHECKED_CAST")
    private val notificationViewModel: PlanViewModel by createViewModelLazy(
        PlanViewModel::class,
        ActivityProviderLambda(this, 0) as () -> ViewModelStore,
        ActivityProviderLambda(this, 1) as () -> CreationExtras,
        ActivityProviderLambda(this, 2) as () -> ViewModelProvider.Factory,
    )

    /**
     * Set only in onCreateView; setupViews dereferences it with !!, so it relies on inflation
     * having succeeded.
     */
    private var binding: HelperRowBinding? = null

    /**
     * Lazy, so the application context is read on first use rather than at construction, when
     * there is no context yet.
     */
    private val onboardingSettings: AppPreferences by lazy {
        AppPreferences(
            requireContext().applicationContext
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            2132084058,
        )
    }

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var permissionsManager: PermissionsManager

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // ONBOARDING makes the listener cast this fragment and expand the sheet to full screen
            // height.
            setOnShowListener(BottomSheetShowListener(this@OnboardingNotificationBottomSheet, ShowListenerMode.ONBOARDING))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131559104, container, false)
        // missingId follows the check in progress (container first, then the included header), so
        // the exception names the first child that is absent.
        var missingId = R.id.fragment_container
        if ((ViewBindingHelper.findChildViewById(view, R.id.fragment_container) as FragmentContainerView?) != null) {
            missingId = 2131364851
            val includedView = ViewBindingHelper.findChildViewById(view, 2131364851)
            if (includedView != null) {
                // The header binding is built only to confirm that the included view binds; the
                // result is not kept.
                IncludedHeaderBinding.bind(includedView)
                val root = view as LinearLayout
                binding = HelperRowBinding(root)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
        val source = arguments?.getString("args_source")
        val ctx = context
        // Each check is false when there is no context, and all three must be true for permission
        // to count as given.
        val isAppEnabled = ctx != null && NotificationHelper(ctx).notificationManager.areNotificationsEnabled()
        val isSystemEnabled = permissionsManager.areNotificationsAllowed()
        val isExactAlarmEnabled = ctx != null && permissionsManager.canScheduleAlarms(ctx)
        val isPermissionGiven = isAppEnabled && isSystemEnabled && isExactAlarmEnabled
        val isPostNotification = onboardingSettings.getPostNotificationStatus()
        // "DECLINE" is written only when no status is stored yet, so an earlier stored value is
        // never overwritten here.
        if (isPostNotification == null && !isPermissionGiven) {
            onboardingSettings.setPostNotificationStatus("DECLINE")
        }

        // When the sheet was opened from the water edit sheet, the planner state is copied with
        // the fresh permission result.
        val isWaterEdit = source == "edit_water_bottom_sheet"
        if (isWaterEdit) {
            // The cast throws if the flow currently holds a value of another type.
            val state = notificationViewModel.waterPlannerStateFlow.value as WaterPlannerState
            notificationViewModel.setWaterPlannerState(
                state.copy(
                    syncNotificationStatus = isPermissionGiven
                )
            )
        }
        val createdPref = "ONBOARDING_CREATED"
        // The default is false, so no event is logged unless the flag was saved earlier.
        if (onboardingSettings.preferences.getBoolean(createdPref, false)) {
            analyticsManager.logOnboardingNotification(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
    }

    override fun setupViews() {
        val viewBinding = this.binding!!
        val drawable = ContextCompat.getDrawable(requireContext(), 2131099753)
        (viewBinding.rootLayout as LinearLayout).background = drawable

        val bundle = Bundle().apply { putBoolean("ARGS_IS_FROM_NOTIFICATION", true) }
        val hiltEntryPoint = InitialOnBoardingNotificationFragment()
        hiltEntryPoint.arguments = bundle
        val transaction = childFragmentManager.beginTransaction()
        // replace removes any fragment already in the container, so running this again on a
        // recreated view does not stack children.
        transaction.replace(R.id.fragment_container, hiltEntryPoint)
        transaction.commit()
    }

    override fun setupListeners() {
        // Any emission of dayLiveData dismisses the sheet, whatever its value. viewLifecycleOwner
        // ends the observation when the view is destroyed.
        notificationViewModel.dayLiveData.observe(viewLifecycleOwner) {
            this.dismiss()
        }
    }

    override fun setupObservers() {}
}
