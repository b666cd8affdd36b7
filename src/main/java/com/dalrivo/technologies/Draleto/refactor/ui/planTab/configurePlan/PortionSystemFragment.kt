/*
 * Shows a settings page with two switches that are kept opposite: one for using equivalent serving
 * sizes and one whose state is the inverse of that diet flag, under a title that depends on the
 * unit system. onCreateView inflates the layout and builds CalendarBinding by hand, failing fast
 * when a required view is absent. onViewCreated fills the switches from mUserViewModel and then
 * installs the listeners 500 ms later on the main looper. Each listener flips the other switch
 * through setCheckedSilently, and the back button moves the parent-scoped
 * ConfigurationPlanViewModel to the DEFAULT category.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan

import com.dalrivo.technologies.Draleto.databinding.CalendarBinding
import app.sync.lambdas.ObvaBexViewModel
import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding
import Wf.BasePlanFragment
import ui.configureplan.ConfigurationPlanViewModel
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.dalrivo.technologies.Draleto.R

class PortionSystemFragment : BasePlanFragment() {
    private var _binding: CalendarBinding? = null

    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the parent fragment, so this page and its parent share one instance;
     * requireParentFragment throws if the fragment is not nested.
     */
    private val portionViewModel: ConfigurationPlanViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    private val obvaBexViewModel: ObvaBexViewModel by activityViewModels()


    /**
     * Each lateinit listener captures the other, so both are assigned in setupListeners before
     * either can fire; reading one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var equivalentSizesListener: CompoundButton.OnCheckedChangeListener
    private lateinit var usageSwitchListener: CompoundButton.OnCheckedChangeListener
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558838, container, false)
        // Binds every required child view; the id of the first missing one is reported
        var id = 2131362145
        // The do-while(false) runs once; a labeled break on the first null lookup skips the return
        // and lands on the throw, with id still holding the id that failed.
        missingId@ do {
            // Lookups whose result is unused only check that the view exists.
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missingId
            id = 2131362158
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missingId
            id = 2131362160
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missingId
            id = 2131362161
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missingId
            id = 2131362162
            val title = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missingId
            id = 2131362678
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break@missingId
            id = 2131363819
            ViewBindings.findChildViewById<ImageView>(view, id) ?: break@missingId
            id = 2131363820
            ViewBindings.findChildViewById<ImageView>(view, id) ?: break@missingId
            id = 2131363823
            ViewBindings.findChildViewById<ImageView>(view, id) ?: break@missingId
            id = 2131363971
            val headerView = ViewBindings.findChildViewById<View>(view, id) ?: break@missingId
            val header = IncludedHeaderBinding.bind(headerView)
            id = 2131365492
            val usageSwitch = ViewBindings.findChildViewById<SwitchCompat>(view, id) ?: break@missingId
            id = 2131365495
            val equivalentSizesSwitch = ViewBindings.findChildViewById<SwitchCompat>(view, id) ?: break@missingId
            id = 2131366738
            val divider = ViewBindings.findChildViewById<View>(view, id) ?: break@missingId
            // The layout's root must be a ConstraintLayout, otherwise the cast throws
            // ClassCastException.
            val root = view as ConstraintLayout
            _binding = CalendarBinding(root, title, header, usageSwitch, equivalentSizesSwitch, divider)
            return root
        } while (false)
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        // setupViews runs while no listener is attached, so the initial switch states do not
        // trigger them; until the 500 ms delay runs, toggling one switch leaves the other
        // unchanged.
        Handler(Looper.getMainLooper()).postDelayed({ setupListeners() }, 500)

    }

    override fun setupViews() = with(binding) {

        val sizingRes =  if (isImperialMassVolume()) R.string.technical_measurment_system else R.string.standard_unit_system
        title.text = getString(sizingRes)

        // Both switches come from one flag, e.g. true gives equivalentSizes on and usage off.
        binding.equivalentSizesSwitch.isChecked = mUserViewModel!!.diet.isUsingEquivalentServingSizes
        binding.usageSwitch.isChecked = !mUserViewModel!!.diet.isUsingEquivalentServingSizes




    }

    override fun setupObservers() {

        // isPremium is read once here; a non-premium user gets no observer, so later isLock
        // changes do not refresh the views.
        if (mUserViewModel!!.isPremium) {
            mMenuSharedViewModels.isLock.observe(viewLifecycleOwner) { setupViews() }
        }
    }

    override fun setupListeners() {

        // Turning equivalent sizes on turns usage off without invoking usageSwitchListener.
        equivalentSizesListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            binding.usageSwitch.setCheckedSilently(!isChecked, usageSwitchListener)
        }
        binding.equivalentSizesSwitch.setOnCheckedChangeListener(equivalentSizesListener)
        usageSwitchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            binding.equivalentSizesSwitch.setCheckedSilently(!isChecked, equivalentSizesListener)
        }
        binding.usageSwitch.setOnCheckedChangeListener(usageSwitchListener)

        binding.header.backButton.setOnClickListener {
            // Back navigation is expressed by changing the shared view model's focused category.
            portionViewModel.updateLastFocusedCategory(ConfigurationCategory.DEFAULT)
        }
    }

    private fun SwitchCompat.setCheckedSilently(
        isChecked: Boolean,
        listener: CompoundButton.OnCheckedChangeListener?
    ) {
        // Removing the listener first keeps it from firing and toggling the partner switch back
        // again; the given listener is restored afterwards.
        this.setOnCheckedChangeListener(null)
        this.isChecked = isChecked
        this.setOnCheckedChangeListener(listener)
    }
}
