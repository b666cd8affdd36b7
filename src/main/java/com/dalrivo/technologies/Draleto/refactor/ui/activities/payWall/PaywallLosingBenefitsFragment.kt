/*
 * Shows the "losing benefits" paywall screen, which tells the user what they give up and offers a
 * way to subscribe. onCreateView checks the required children and keeps the ones it needs in a
 * LosingBenefitsBinding. onViewCreated then does all the setup itself; the three setup overrides
 * are empty. Setup depends on the activity-scoped PaywallViewModel: it picks a container from the
 * user's use case, builds a macro-distribution label, and sends the action text to the paywalls or
 * subscriptions screen depending on trial eligibility.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.databinding.LosingBenefitsBinding
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import constants.MacrosDistribution
import extensions.addClickListenerAfterDelay
import extensions.toShow
import com.dalrivo.technologies.Draleto.databinding.IncludedLayoutBinding
import paywall.PaywallLosingBenefitsFragmentBase
import paywall.PaywallViewModel
import textutils.toStyledText
import app.text.toTitleCase
import androidx.viewbinding.ViewBindings

class PaywallLosingBenefitsFragment : PaywallLosingBenefitsFragmentBase() {

    /**
     * Both flags default to false and are only passed on to whichever purchase screen the action
     * text opens.
     */
    private val isFromOnBoarding by lazy { arguments?.getBoolean("isFromOnBoarding") ?: false }
    private val deferredSetting by lazy { arguments?.getBoolean("deferredSetting") ?: false }
    var binding: LosingBenefitsBinding? = null

    /**
     * Shared with the host activity, so the user and free trial loaded elsewhere are visible here.
     */
    val viewModel: PaywallViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = LayoutInflater.from(requireContext()).inflate(2131558788, null, false)
        // Binds every required child; on the first missing one, reports its id below
        var id = 2131362397
        // Same pattern as the free-trial screen: `id` tracks the current lookup, and the first
        // missing view makes the code below throw with its name.
        run {
            val button = ViewBindings.findChildViewById<View>(view, id) as AppCompatButton? ?: return@run
            id = 2131362398
            ViewBindings.findChildViewById(view, id) as AppCompatButton? ?: return@run
            id = 2131362403
            val actionText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131362404
            ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131362681
            val headerLayout = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = 2131362682
            val contentLayout = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = 2131362757
            ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131362873
            ViewBindings.findChildViewById(view, id) as ComposeView? ?: return@run
            id = 2131362956
            ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131363654
            ViewBindings.findChildViewById(view, id) as Guideline? ?: return@run
            id = 2131363832
            val imageView = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = 2131364519
            val includedView = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            IncludedLayoutBinding.bind(includedView)
            id = 2131364616
            val listLayout = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
            id = 2131364647
            val alternateListLayout = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
            id = 2131365238
            ViewBindings.findChildViewById(view, id) as ScrollView? ?: return@run
            id = 2131365736
            ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131365746
            ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131365933
            ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131366137
            val titleText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131366138
            val subtitleText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131366773
            val dividerView = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            // Assumes a ConstraintLayout root; another root type throws ClassCastException.
            val root = view as ConstraintLayout
            binding = LosingBenefitsBinding(
                root, button, actionText, headerLayout, contentLayout, imageView,
                listLayout, alternateListLayout, titleText, subtitleText, dividerView
            )
            return root
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a user, the screen opens SplashActivity and skips all setup, so no container is
        // shown and no click is wired.
        if(viewModel.user == null){
            startActivity(Intent(requireContext(), SplashActivity::class.java))
            return
        }
        // Only the "trackCalories" use case gets its own container. The other container is made
        // INVISIBLE rather than gone, so it keeps its layout space.
        if(viewModel.user?.useCase == "trackCalories"){
            binding!!.trackCaloriesContainer.toShow(true)
            binding!!.defaultContainer.visibility = View.INVISIBLE
        }else{
            binding!!.defaultContainer.toShow(true)
            binding!!.trackCaloriesContainer.visibility = View.INVISIBLE
        }
        // The user is marked free as soon as this screen sets up with a user present.
        mSharedPreferences.setIfUserIsFree(true)
        // Requires non-null preferences; `!!` throws otherwise. "Recomendada" is looked up as
        // "Personalizada", and any other value is looked up as it is.
        val macroDistributionLabel = when (viewModel.user!!.preferences!!.caloriesAndMacrosPreference.macrosDistributionType) {
            "Recomendada" -> "Personalizada"
            else -> viewModel.user!!.preferences!!.caloriesAndMacrosPreference.macrosDistributionType
        }.let {
            // With language "EN" the looked-up label is title-cased; for any other language,
            // including an unset one, it is lowercased.
            when (mSharedPreferences.getLanguage()) {
                "EN" -> MacrosDistribution.getMacroDistributionLabel(requireContext(), it).toTitleCase()
                else -> MacrosDistribution.getMacroDistributionLabel(requireContext(), it).lowercase()
            }
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { rootView, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            rootView.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // The same styled text fills both titles, since only one of the two containers is visible.
        val macroText = getString(R.string.manual_macro_paywall, macroDistributionLabel)
        binding!!.primaryTitle.text = macroText.toStyledText()
        binding!!.secondaryTitle.text = macroText.toStyledText()
        // Tied to the fragment's own lifecycle (`this`), unlike the view-lifecycle owner used on
        // the free-trial screen.
        binding!!.actionText.addClickListenerAfterDelay(500L, this) {
            // An eligible trial goes to the paywalls screen. An ineligible trial, or no trial at
            // all (null compares unequal to true), goes to subscriptions.
            if(viewModel.currentUserFreeTrial?.isEligibleForTrial() == true){
                findNavController().navigate(R.id.action_global_paywalls, bundleOf(
                    "isFromOnBoarding" to isFromOnBoarding,
                    "deferredSetting" to deferredSetting
                ))
            }else{
                findNavController().navigate(R.id.action_global_subscriptions, bundleOf(
                    "isFromOnBoarding" to isFromOnBoarding,
                    "deferredSetting" to deferredSetting
                ))
            }
        }
        // Goes back to the previous destination instead of opening a purchase screen.
        binding!!.button.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    /**
     * All setup happens in onViewCreated, so these overrides only satisfy the base class.
     */
    override fun setupListeners() {
    }

    override fun setupObservers() {
    }

    override fun setupViews() {
    }
}
