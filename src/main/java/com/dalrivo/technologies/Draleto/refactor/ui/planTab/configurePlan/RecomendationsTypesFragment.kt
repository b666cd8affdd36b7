/*
 * Shows how the meal planner picks suggestions as two switches kept opposite, or replaces them
 * with a note naming the group master when the current user is a non-master member with a synced
 * plan. onCreateView inflates the layout and builds FitIntegrationBinding by hand, throwing on the
 * first missing view. onViewCreated reads the activity-scoped ObvaBexViewModel once to choose
 * which block is visible, then sets the switches from user.diet.plannerSuggestionType and attaches
 * listeners after 200 ms. The back button and the note both move the parent-scoped
 * ConfigurationPlanViewModel to a category, ALIMENTATION and DEFAULT respectively.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan

import androidx.appcompat.widget.SwitchCompat
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.sync.lambdas.ObvaBexViewModel
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding
import extensions.setVisible
import Wf.BaseRecommendationsFragment
import ui.configureplan.ConfigurationPlanViewModel
import com.dalrivo.technologies.Draleto.databinding.FitIntegrationBinding

class RecomendationsTypesFragment : BaseRecommendationsFragment() {
    private var _binding: FitIntegrationBinding? = null
    private val binding get() = _binding!!

    private val obvaBexViewModel: ObvaBexViewModel by activityViewModels()
    private val portionViewModel: ConfigurationPlanViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Evaluated on first access; checkNotNull throws IllegalStateException if mUserViewModel is
     * null at that time.
     */
    private val user: User by lazy { checkNotNull(mUserViewModel) }
    /**
     * The listeners set the other switch with isChecked directly, so each change fires the partner
     * once and stops: turning recipes on sets other to false, whose listener sets recipes to true,
     * which it already is, and CompoundButton skips the callback for an unchanged state.
     */
    private val recipesSwitchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        binding.otherSwitch.isChecked = !isChecked
    }
    private val otherSwitchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        binding.recipesSwitch.isChecked = !isChecked
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558860, container, false)
        // Binds every required child view; the id of the first missing one is reported
        var id = 2131362145
        // Runs once; a labeled break on the first null lookup falls through to the throw with id
        // naming the view that was not found.
        missingId@ do {
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missingId
            id = 2131362158
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missingId
            id = 2131362160
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missingId
            id = 2131362161
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missingId
            id = 2131362162
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missingId
            id = 2131362163
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@missingId
            id = 2131362777
            val defaultBlock = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break@missingId
            id = 2131363818
            ViewBindings.findChildViewById<ImageView>(view, id) ?: break@missingId
            id = 2131363897
            ViewBindings.findChildViewById<ImageView>(view, id) ?: break@missingId
            id = 2131363899
            ViewBindings.findChildViewById<ImageView>(view, id) ?: break@missingId
            id = 2131363971
            val headerView = ViewBindings.findChildViewById<View>(view, id) ?: break@missingId
            val header = IncludedHeaderBinding.bind(headerView)
            id = 2131365505
            val otherSwitch = ViewBindings.findChildViewById<SwitchCompat>(view, id) ?: break@missingId
            id = 2131365508
            val recipesSwitch = ViewBindings.findChildViewById<SwitchCompat>(view, id) ?: break@missingId
            id = 2131365809
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@missingId
            id = 2131365870
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@missingId
            id = 2131366385
            val suggestionText = ViewBindings.findChildViewById<TextView>(view, id) ?: break@missingId
            id = 2131366738
            val divider = ViewBindings.findChildViewById<View>(view, id) ?: break@missingId
            // The layout root must be a ConstraintLayout or the cast throws.
            val root = view as ConstraintLayout
            _binding = FitIntegrationBinding(root, defaultBlock, header, otherSwitch, recipesSwitch, suggestionText, divider)
            return root
        } while (false)
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once rather than observed, so later changes to obvaBexResult do not switch between
        // the two blocks.
        val currObvaBex= obvaBexViewModel.obvaBexResult.value
        // A null result from either step sends the code to the else branch.
        val membersInvited =  currObvaBex?.fetchCurrentMember(mUserViewModel?.userID ?: "")

        if (currObvaBex != null && membersInvited != null &&
            !membersInvited.isMaster && membersInvited.syncPlan) {

            // The first member marked isMaster is used; if none is, neither block's visibility is
            // changed here and the layout defaults remain.
            val masterMember = currObvaBex.members.find { it.isMaster }
            if (masterMember != null) {
                binding.suggestionText.setVisible(true)
                binding.defaultBlock.setVisible(false)

                binding.suggestionText.setOnClickListener {
                    portionViewModel.updateLastFocusedCategory(ConfigurationCategory.DEFAULT)
                }

                // The master's name fills the format argument of the string.
                binding.suggestionText.text = getString(R.string.planned_together_with_master, masterMember.name)
            }
        } else {
            binding.defaultBlock.setVisible(true)
            binding.suggestionText.setVisible(false)
        }


        // Switch states are set while no listener is attached, so the initial values do not fire
        // the partner listeners.
        setupViews()
        Handler(Looper.getMainLooper()).postDelayed({ setupListeners() }, 200)
    }

    override fun setupViews() = with(binding) {

        // Maps the stored type to switch states: 1 turns recipes on and other off, 0 turns other
        // on and recipes off, 2 is treated like 1, and any other value leaves both off.
        val recomendationsType = user.diet.plannerSuggestionType

        // Inicializar el estado de los switches según el valor de recomendationsType
        recipesSwitch.isChecked = (recomendationsType == 1)
        otherSwitch.isChecked = (recomendationsType == 0)
        if (recomendationsType == 2) {
            recipesSwitch.setChecked(true)
            otherSwitch.setChecked(false)
        }

    }

    override fun setupObservers() {

    }

    /**
     * Uses the listener instances created with the fragment; setOnCheckedChangeListener replaces
     * any earlier listener, so calling this again does not stack them.
     */
    override fun setupListeners() {
        binding.recipesSwitch.setOnCheckedChangeListener(recipesSwitchListener)
        binding.otherSwitch.setOnCheckedChangeListener(otherSwitchListener)

        binding.header.backButton.setOnClickListener {
            portionViewModel.updateLastFocusedCategory(ConfigurationCategory.ALIMENTATION)
        }
    }
}
