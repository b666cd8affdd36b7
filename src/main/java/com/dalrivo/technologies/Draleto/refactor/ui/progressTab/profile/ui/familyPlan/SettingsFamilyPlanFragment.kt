/*
 * Shows SettingsFamilyPlanContent in a compose view, tells the shared FamilyPlanViewModel whether
 * a non-empty familyPlanId argument was passed, and asks the PaywallViewModel to refresh
 * subscription state. Both view models are scoped to the activity, so state written here stays
 * visible to other fragments after this one goes away; onDestroy clears the showPaywallChanges
 * flag on the way out.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.ui.familyPlan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import com.dalrivo.technologies.Draleto.databinding.PaywallFragmentBinding
import app.profile.callbacks.FamilyPlanViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import paywall.PaywallViewModel
import settings.BaseFragment
import settings.SettingsFamilyPlanContent

class SettingsFamilyPlanFragment : BaseFragment() {
    private var binding: PaywallFragmentBinding? = null
    private val planViewModel by activityViewModels<FamilyPlanViewModel>()
    private val settingsViewModel by activityViewModels<PaywallViewModel>()
    /**
     * The argument is read on first access only; a missing bundle or key yields null, which
     * setupViews treats the same as an empty string.
     */
    private val familyPlanIdLazy = lazy {
        arguments?.getString("familyPlanId")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PaywallFragmentBinding.inflate(LayoutInflater.from(requireContext()), null, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Copies the current state with showPaywallChanges reset; if the state holds null, null is
        // written back.
        planViewModel.state.value =
            planViewModel.state.value?.copy(showPaywallChanges = false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun setupObservers() {
    }

    override fun setupListeners() {
    }

    override fun setupViews() {
        // Example: an absent or "" familyPlanId gives false, and any other string gives true.
        planViewModel.setFamilyPlanIdPresent(!familyPlanIdLazy.value.isNullOrEmpty())
        settingsViewModel?.let {
            val onSubscriptionChecked: (Boolean) -> Unit = { isPaid -> }
            it.refreshSubscription()
            // The status fetch runs on the IO dispatcher in the view model's scope, so it follows
            // the activity-scoped view model, not this fragment's lifecycle.
            it.viewModelScope.launch(Dispatchers.IO) {
                onSubscriptionChecked(it.fetchSubscriptionStatus())
            }
        }
        settingsViewModel.refreshSubscription()
        binding!!.composeView.setContent {
            SettingsFamilyPlanContent(
                viewModel = planViewModel,
                onSelectionReason = {

                },
            )
        }
    }
}
