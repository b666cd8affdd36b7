/*
 * Paywall screen that inflates its layout by hand into a PaywallFragmentBinding, then asks
 * PaywallViewModel to load a paywall, copies the chosen plan's source into CoachChatViewModel and
 * mounts the Compose screen picked by the SHOW_TYPE argument. Both view models come from the
 * hosting activity, so fields such as pendingAction and source are shared with other fragments of
 * that activity. While the view exists, a LiveData from the paywall view model triggers a short
 * toast, and each resume clears any pending action.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import coach.CoachChatViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment
import com.dalrivo.technologies.Draleto.databinding.PaywallFragmentBinding
import membership.CoachMembershipUi
import paywall.PaywallViewModel
import androidx.viewbinding.ViewBindings

class CustomPaywallFragment : BaseFragment() {

    /**
     * Owner, extras and factory all come from the activity, so this is the same instance other
     * fragments in that activity receive.
     */
    private val paywallViewModel: PaywallViewModel by viewModels(
        ownerProducer = { requireActivity() },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    private val productViewModel: CoachChatViewModel by viewModels(
        ownerProducer = { requireActivity() },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )
    private lateinit var binding: PaywallFragmentBinding

    private var isViewReady = false

    /**
     * Read once on first access; with no arguments or no SHOW_TYPE key it falls back to the coach
     * paywall, the only type setupViews renders.
     */
    private val paywallType: String by lazy {
        arguments?.getString("SHOW_TYPE") ?: "CUSTOM_PAYWALL_DRALETO_COACH"
    }

    /**
     * requireArguments throws if the fragment has no arguments bundle; a missing "config" key
     * yields null, which setupViews simply skips.
     */
    private val selectedPlan: CoachMembershipUi.CoachMembership? by lazy {
        requireArguments().getSerializable("config") as CoachMembershipUi.CoachMembership?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558704, container, false)
        // The ComposeView child must exist in the inflated layout; otherwise view creation fails
        // with its resource name in the message.
        val composeView = ViewBindings.findChildViewById<View>(view, 2131362873) as ComposeView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131362873))
            )
        val layout = view as ConstraintLayout
        binding = PaywallFragmentBinding(layout, composeView)
        return layout
    }

    override fun setupViews() {
        // Configurar según el tipo de paywall
        paywallViewModel.loadPaywall(null)

        selectedPlan?.let { plan ->
            productViewModel.source = plan.source
        }

        // Any other paywallType leaves the ComposeView without content.
        when (paywallType) {
            "CUSTOM_PAYWALL_DRALETO_COACH" -> {
                binding.composeView.setContent {
                    PaywallDraletoCoachScreen()
                }
            }
        }


    }

    override fun setupListeners() {
    }

    override fun setupObservers() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed;
        // every emission shows the toast.
        paywallViewModel.createLiveData(1).observe(viewLifecycleOwner) {
            Toast.makeText(context,"Compra exitosa",Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetear el flag cuando la vista se destruye
        isViewReady = false
    }


    override fun onResume() {
        super.onResume()
        // Clears the pending action in the shared view model each time the screen returns to the
        // foreground.
        paywallViewModel.pendingAction = null
    }
}
