/*
 * Shows a screen of six restore option rows, a link and a button, filled from the user data backup
 * returned by mMenuSharedViewModels.getUserCompleteDataBackup(). onCreateView checks every
 * required child view in a fixed order and keeps nine of them in the binding. onViewCreated then
 * installs the insets listener and runs setupViews, setupListeners and setupObservers in that
 * order. setupViews posts the backup into the activity-scoped ReferralViewModel's viewState, which
 * setupObservers hands to RestoreClickAction mode 2; with no backup the activity is finished
 * instead. activityLauncher is registered while the fragment is constructed, as result launchers
 * must be, and sends each result to CallbackDispatcher mode 14.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.dalrivo.technologies.Draleto.databinding.ItemRestoreOptionBinding
import app.callbacks3.CallbackDispatcher
import androidx.core.content.ContextCompat
import extensions.ClickExtensions
import extensions.setVisible
import insets.InsetsListeners
import app.healthconnect2.ActionRunner
import app.mealplan.OnBackPressedCallback
import com.dalrivo.technologies.Draleto.databinding.FragmentPaywallRestoreSetupMealPlanBinding
import paywall.DefaultValueProvider
import paywall.PaywallRestoreSetupMealPlanFragmentBase
import paywall.ReferralViewModel
import paywall.RestoreClickAction
import androidx.viewbinding.ViewBindings
import androidx.activity.result.contract.ActivityResultContracts

class PaywallRestoreSetupMealPlanFragment : PaywallRestoreSetupMealPlanFragmentBase() {

    // View binding
    private var binding: FragmentPaywallRestoreSetupMealPlanBinding? = null

    /**
     * Runs once per instance, during construction, before any lifecycle callback.
     */
    init {
        // Lazy values that are created but never read
        lazy(DefaultValueProvider(0))
        lazy(ActionRunner(this, 23))
    }

    // ViewModel
    private val viewModel: ReferralViewModel by activityViewModels()

    // Launcher
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 14)::onActivityResult)

    /** The launcher under the name the delete-mode dialog's buttons launch the plan setup with. */
    val restoreLauncher get() = activityLauncher

    /**
     * The view is inflated against container with attachToRoot false, so the root gets the
     * parent's layout params but is attached by the fragment manager.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(2131558801, container, false)
        // Bind the layout views; the first missing view fails with its resource name
        var missingId = 2131362399
        // missingId is set before each lookup, so when the nest stops early it holds the id of the
        // first view not found. For example, if the first button is found but the second is not,
        // missingId keeps the second button's id and that name is thrown below.
        val button = ViewBindings.findChildViewById<View>(rootView, 2131362399) as AppCompatButton?
        if (button != null) {
            missingId = 2131362400
            if ((ViewBindings.findChildViewById<View>(rootView, 2131362400) as AppCompatButton?) != null) {
                missingId = 2131362405
                val linkText = ViewBindings.findChildViewById<View>(rootView, 2131362405) as TextView?
                if (linkText != null) {
                    missingId = 2131362406
                    if ((ViewBindings.findChildViewById<View>(rootView, 2131362406) as TextView?) != null) {
                        missingId = 2131362683
                        // Several views are only checked for presence here and are not kept in the
                        // binding; the binding holds only button, linkText and the six option
                        // rows.
                        if ((ViewBindings.findChildViewById<View>(rootView, 2131362683) as ConstraintLayout?) != null) {
                            missingId = 2131362684
                            if ((ViewBindings.findChildViewById<View>(rootView, 2131362684) as ConstraintLayout?) != null) {
                                missingId = 2131365237
                                if ((ViewBindings.findChildViewById<View>(rootView, 2131365237) as ScrollView?) != null) {
                                    missingId = 2131365463
                                    val item4View = ViewBindings.findChildViewById<View>(rootView, 2131365463)
                                    if (item4View != null) {
                                        // Rows are looked up in id order, which is not item-number
                                        // order (item4, item3, item5, item2, item1, item6); the
                                        // binding constructor below takes them in that same order.
                                        val item4 = ItemRestoreOptionBinding.bind(item4View)
                                        missingId = 2131365465
                                        val item3View = ViewBindings.findChildViewById<View>(rootView, 2131365465)
                                        if (item3View != null) {
                                            val item3 = ItemRestoreOptionBinding.bind(item3View)
                                            missingId = 2131365466
                                            val item5View = ViewBindings.findChildViewById<View>(rootView, 2131365466)
                                            if (item5View != null) {
                                                val item5 = ItemRestoreOptionBinding.bind(item5View)
                                                missingId = 2131365467
                                                val item2View = ViewBindings.findChildViewById<View>(rootView, 2131365467)
                                                if (item2View != null) {
                                                    val item2 = ItemRestoreOptionBinding.bind(item2View)
                                                    missingId = 2131365469
                                                    val item1View = ViewBindings.findChildViewById<View>(rootView, 2131365469)
                                                    if (item1View != null) {
                                                        val item1 = ItemRestoreOptionBinding.bind(item1View)
                                                        missingId = 2131365471
                                                        val item6View = ViewBindings.findChildViewById<View>(rootView, 2131365471)
                                                        if (item6View != null) {
                                                            val item6 = ItemRestoreOptionBinding.bind(item6View)
                                                            missingId = 2131365472
                                                            if ((ViewBindings.findChildViewById<View>(rootView, 2131365472) as LinearLayout?) != null) {
                                                                missingId = 2131366535
                                                                if ((ViewBindings.findChildViewById<View>(rootView, 2131366535) as TextView?) != null) {
                                                                    // The layout's root must be a RelativeLayout, or
                                                                    // this cast throws ClassCastException.
                                                                    val layout = rootView as RelativeLayout
                                                                    binding = FragmentPaywallRestoreSetupMealPlanBinding(layout, button,
                                                                        linkText, item4, item3, item5, item2, item1, item6)
                                                                    return layout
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
        // Reached only when some lookup returned null; getResourceName turns missingId into its
        // resource name for the message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is non-null here because onCreateView either set it or threw.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root, InsetsListeners(13))
        // Initialize views and setup
        setupViews()
        // setupListeners reads binding fields, so it needs onCreateView to have finished; it also
        // runs when setupViews finished the activity.
        setupListeners()
        // postValue delivers on the main thread later, and LiveData gives its latest value to an
        // observer added afterwards, so the observer registered here still receives the backup
        // posted by setupViews.
        setupObservers()
    }

    /*************************************************************************************
     * SETUP
     *************************************************************************************/

    override fun setupViews() {
        // With no backup, finish() is called and the rows keep their layout defaults; nothing is
        // posted, so the observer in setupObservers is not called.
        mMenuSharedViewModels.getUserCompleteDataBackup()?.let { data ->
            binding!!.item1.title.text = getString(2132021337)
            binding!!.item1.icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), 2131233625))
            binding!!.item2.title.text = getString(2132021340)
            binding!!.item2.icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), 2131233623))
            binding!!.item3.title.text = getString(2132021342)
            binding!!.item3.icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), 2131233624))
            binding!!.item4.title.text = getString(2132021338)
            binding!!.item4.icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), 2131233621))
            binding!!.item5.title.text = getString(2132021339)
            binding!!.item5.icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), 2131233622))
            binding!!.item6.title.text = getString(2132021343)
            binding!!.item6.icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), 2131233626))
            // Only item6's divider is hidden; the other five rows keep theirs.
            setVisible(binding!!.item6.divider, false)
            // postValue may be called from any thread; observers get the value asynchronously on
            // the main thread.
            viewModel.viewState.postValue(data)
        } ?: activity?.finish()
    }

    /**
     * Each click target is debounced at 500 ms with this fragment as lifecycle owner.
     * RestoreClickAction takes modes 3 to 8 for the rows, in binding order item1, item2, item3,
     * item5, item4, item6, so item5 maps to 6 and item4 to 7; mode 0 is the link, 1 the button and
     * 2 the viewState observer.
     */
    override fun setupListeners() {
        // item click
        ClickExtensions.setDebouncedClick(500L, RestoreClickAction(this, 3), binding!!.item1.background, this)
        ClickExtensions.setDebouncedClick(500L, RestoreClickAction(this, 4), binding!!.item2.background, this)
        ClickExtensions.setDebouncedClick(500L, RestoreClickAction(this, 5), binding!!.item3.background, this)
        ClickExtensions.setDebouncedClick(500L, RestoreClickAction(this, 6), binding!!.item5.background, this)
        ClickExtensions.setDebouncedClick(500L, RestoreClickAction(this, 7), binding!!.item4.background, this)
        ClickExtensions.setDebouncedClick(500L, RestoreClickAction(this, 8), binding!!.item6.background, this)
        // link
        ClickExtensions.setDebouncedClick(500L, RestoreClickAction(this, 0), binding!!.linkText, this)
        // The back callback is enabled from the start and uses OnBackPressedCallback mode 8.
        activity?.onBackPressedDispatcher?.addCallback(OnBackPressedCallback(true, 8))
        ClickExtensions.setDebouncedClick(500L, RestoreClickAction(this, 1), binding!!.button, this)
    }

    /**
     * Observed with viewLifecycleOwner, so values stop being delivered once this fragment's view
     * is destroyed.
     */
    override fun setupObservers() {
        // ViewModel
        viewModel.viewState.observe(viewLifecycleOwner, Observer(RestoreClickAction(this, 2)))
    }
}
