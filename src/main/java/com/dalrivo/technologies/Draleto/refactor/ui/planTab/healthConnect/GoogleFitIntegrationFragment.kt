/*
 * Hosts a screen with a sync switch, a settings link and a description text for a health-data
 * connection. onCreateView checks every required child view and keeps the root plus six of them in
 * GoogleFitIntegrationBinding. The base class's setupViews, setupListeners and setupObservers then
 * read that binding, so they need onCreateView to have run first. The switch and the two click
 * targets pass events to SwitchListener and ClickActions, which reach back through the view model
 * accessors. Two activity-result launchers are registered during construction, and state changes
 * arrive through a coroutine in lifecycleScope and the menu user LiveData.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.healthConnect

import healthconnect.BackPressedCallback
import healthconnect.SwitchListener
import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding
import healthconnect.GoogleFitViewModel
import Xg.HealthClients
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.dalrivo.technologies.Draleto.R
import androidx.viewbinding.ViewBindings
import app.plan3.DashboardViewModel
import app.dialogs.SpinnerDialogFragment
import kotlinx.coroutines.launch
import androidx.health.connect.client.PermissionController
import utils.ViewUtils
import app.callbacks3.FragmentResultCallbacks
import qd.ViewModelLazies
import app.callbacks4.ResultCallbacks
import healthconnect.ClickActions
import healthconnect.FragmentLazyInit
import healthconnect.HealthConnectBaseFragment
import healthconnect.MenuUserObserver
import healthconnect.ObserveStateTask
import healthconnect.ViewModelOwnerSupplier
import com.dalrivo.technologies.Draleto.databinding.GoogleFitIntegrationBinding
import androidx.activity.result.contract.ActivityResultContracts

class GoogleFitIntegrationFragment : HealthConnectBaseFragment() {

    /**
     * Null until onCreateView builds it; every setup method and setSwitchChecked dereference it
     * with !!, so calling them before the view exists throws.
     */
    var binding: GoogleFitIntegrationBinding? = null

    /**
     * Created on first access through ViewModelLazies from supplier kinds 0 to 2; healthViewModel,
     * viewModel and getViewModel all return this one instance.
     */
    private val fitViewModel: GoogleFitViewModel by ViewModelLazies.createViewModelLazy(
        this, GoogleFitViewModel::class,
        ViewModelOwnerSupplier(this, 0),
        ViewModelOwnerSupplier(this, 1),
        ViewModelOwnerSupplier(this, 2)
    )
    val healthViewModel: GoogleFitViewModel get() = fitViewModel
    /** The same view model under the name the fragment's listener and observer classes read it by. */
    val viewModel: GoogleFitViewModel get() = fitViewModel
    /** The same view model, as the merged callbacks read it (CallbackDispatcher 16). */
    fun getViewModel(): GoogleFitViewModel = fitViewModel

    init {
        lazy(FragmentLazyInit(this, 0))
    }

    /**
     * Built the same way as fitViewModel but from supplier kinds 3 to 5; it is created only when
     * mainViewModel.value is first read.
     */
    private val sharedViewModel: DashboardViewModel by ViewModelLazies.createViewModelLazy(
        this, DashboardViewModel::class,
        ViewModelOwnerSupplier(this, 3),
        ViewModelOwnerSupplier(this, 4),
        ViewModelOwnerSupplier(this, 5)
    )


    /**
     * The shared view model's lazy, as the merged callbacks read it (mainViewModel.value):
     * CollectorDispatch 6 clears its loading flag, BackActionCallback 27 calls onRecurrentChanged.
     */
    val mainViewModel: Lazy<DashboardViewModel> = lazy { sharedViewModel }

    /** The loading spinner CollectorDispatch 6 shows while the shared view model is loading; null when hidden. */
    var loadingDialog: SpinnerDialogFragment? = null

    var healthClients: HealthClients? = null
    /**
     * FragmentLazyInit kind 2 runs only on the first read of lazyAvailability.value, and that
     * result is cached for later reads.
     */
    val lazyAvailability = lazy(FragmentLazyInit(this, 2))

    /**
     * Both launchers are property initializers, so they are registered while the fragment is being
     * constructed; the Activity Result API requires registration before the fragment is created,
     * and moving them into a later callback would throw. This one starts an arbitrary Intent and
     * hands the ActivityResult to ResultCallbacks kind 14.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallbacks(14))

    // ✅ SHARED LISTENER GUARDADO
    val switchListener: SwitchListener = SwitchListener(this, 4)

    /**
     * Sets the switch through ViewUtils.setSwitchCheckedSilently with the same switchListener
     * object that setupListeners attaches, so the helper and the switch work with one listener
     * instance; needs binding to be set.
     */
    fun setSwitchChecked(checked: Boolean) {
        ViewUtils.setSwitchCheckedSilently(
            binding!!.syncSwitch as SwitchCompat,
            checked,
            switchListener
        )
    }

    /**
     * Uses the Health Connect permission request contract, whose input is a set of permission
     * strings and whose output is the set the user granted; FragmentResultCallbacks kind 16
     * receives that set.
     */
    val settingsLauncher = registerForActivityResult(PermissionController.createRequestPermissionResultContract(), FragmentResultCallbacks(this, 16))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated against container without attaching it; the fragment manager attaches the
        // returned view itself.
        val v = inflater.inflate(R.layout.fragment_google_fit_integration, container, false)
        // missingId is set to each id just before its lookup, so when a lookup returns null the
        // chain falls through with missingId naming the absent view, and the exception at the end
        // reports that view's resource name.
        var missingId = 2131362313
        val headerView = ViewBindings.findChildViewById<View>(v, 2131362313)
        if (headerView != null) {
            // The header is an included layout, so it is wrapped in its own IncludedHeaderBinding
            // instead of being kept as a bare view.
            val header = IncludedHeaderBinding.bind(headerView)
            missingId = 2131362626
            // Several lookups only confirm that a view is present; those views are not stored in
            // the binding.
            if (ViewBindings.findChildViewById<TextView>(v, 2131362626) != null) {
                missingId = 2131362941
                if (ViewBindings.findChildViewById<ConstraintLayout>(v, 2131362941) != null) {
                    missingId = 2131362942
                    if (ViewBindings.findChildViewById<ConstraintLayout>(v, 2131362942) != null) {
                        missingId = 2131363616
                        val settingsLink = ViewBindings.findChildViewById<TextView>(v, 2131363616)
                        if (settingsLink != null) {
                            missingId = 2131363715
                            val composeView = ViewBindings.findChildViewById<ComposeView>(v, 2131363715)
                            if (composeView != null) {
                                missingId = 2131364053
                                if (ViewBindings.findChildViewById<ImageView>(v, 2131364053) != null) {
                                    missingId = 2131364137
                                    if (ViewBindings.findChildViewById<ImageView>(v, 2131364137) != null) {
                                        missingId = 2131364144
                                        if (ViewBindings.findChildViewById<ImageView>(v, 2131364144) != null) {
                                            missingId = 2131365491
                                            val syncSwitch = ViewBindings.findChildViewById<SwitchCompat>(v, 2131365491)
                                            if (syncSwitch != null) {
                                                missingId = 2131365541
                                                if (ViewBindings.findChildViewById<ImageView>(v, 2131365541) != null) {
                                                    missingId = 2131365821
                                                    if (ViewBindings.findChildViewById<TextView>(v, 2131365821) != null) {
                                                        missingId = 2131365873
                                                        if (ViewBindings.findChildViewById<TextView>(v, 2131365873) != null) {
                                                            missingId = 2131366133
                                                            val descriptionText = ViewBindings.findChildViewById<TextView>(v, 2131366133)
                                                            if (descriptionText != null) {
                                                                missingId = 2131366554
                                                                if (ViewBindings.findChildViewById<TextView>(v, 2131366554) != null) {
                                                                    missingId = 2131366830
                                                                    val divider = ViewBindings.findChildViewById<View>(v, 2131366830)
                                                                    if (divider != null) {
                                                                        // The layout's root must be a ConstraintLayout, or
                                                                        // this cast throws ClassCastException.
                                                                        val root = v as ConstraintLayout
                                                                        binding = GoogleFitIntegrationBinding(
                                                                            root, header, settingsLink, composeView,
                                                                            syncSwitch, descriptionText, divider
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
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the id into its full
        // resource name for the message.
        val resourceName = v.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation uses the fragment itself as lifecycle owner; MenuUserObserver kind 3
        // receives each user value.
        mMenuSharedViewModels.userLiveData.observe(
            this,
            MenuUserObserver(this, 3)
        )
    }

    override fun setupViews() {
        // isKJ() chooses between two string resources: when it returns true the fit_cardhg text is
        // shown, otherwise the fit_cardh text.
        val text = if (isKJ()) R.string.fit_cardhg else R.string.fit_cardh

        (binding!!.descriptionText as TextView).text = getString(text)
    }

    override fun setupListeners() {
        ((binding!!.header as IncludedHeaderBinding).container as LinearLayout).setOnClickListener(ClickActions(this, 0))

        (binding!!.syncSwitch as SwitchCompat).setOnCheckedChangeListener(switchListener)

        (binding!!.settingsLink as TextView).setOnClickListener(ClickActions(this, 1))
    }

    override fun setupObservers() {
        // The ObserveStateTask coroutine runs in the fragment's lifecycleScope, so it is cancelled
        // when the fragment is destroyed, not when only its view is.
        lifecycleScope.launch(block = ObserveStateTask(this, null))
        // Registered on the host activity's back dispatcher; when activity is null, nothing is
        // registered.
        this.activity?.onBackPressedDispatcher?.addCallback(
            BackPressedCallback(this, 27)
        )
    }
}
