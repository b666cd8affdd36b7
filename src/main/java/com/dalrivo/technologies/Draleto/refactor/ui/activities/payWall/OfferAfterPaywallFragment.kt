/*
 * Offer screen that inflates its layout by hand into a PaywallFragmentBinding and, once the view
 * exists, observes a LiveData from the activity-shared PaywallViewModel, navigating to the profile
 * destination on each emission. The countdown and the offer source are computed lazily, from the
 * clock and from the fragment arguments respectively.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.R
import dagger.hilt.android.AndroidEntryPoint
import com.dalrivo.technologies.Draleto.databinding.PaywallFragmentBinding
import paywall.OfferAfterPaywallFragmentBase
import paywall.PaywallViewModel
import androidx.viewbinding.ViewBindings

@AndroidEntryPoint
class OfferAfterPaywallFragment : OfferAfterPaywallFragmentBase() {
    private lateinit var binding: PaywallFragmentBinding
    private val paywallViewModel: PaywallViewModel by viewModels(
        ownerProducer = { requireActivity() },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )
    private var hasShownOffer = false

    /**
     * The end time is fixed at first access, not at fragment creation: for example, now + 1000 *
     * 60 * 30 = now + 1,800,000 ms, which is 30 minutes, ticking every 1000 ms.
     */
    private val offerCountdown by lazy { OfferCountdown(endEpochMs = System.currentTimeMillis() + 1000 * 60 * 30, intervalMs = 1000) }

    /**
     * The cast is to a non-null type, so first access throws if the arguments or the "approach"
     * key are missing.
     */
    private val offerSource by lazy {
        arguments?.getSerializable("approach") as OfferSource
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val li = LayoutInflater.from(requireContext())
        // Inflated with no parent and no attach; the root must be a FrameLayout for the cast below
        // to succeed.
        val view = li.inflate(2131558820, null, false)
        val composeView = ViewBindings.findChildViewById<View>(view, 2131362873) as ComposeView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131362873))
            )
        val layout = view as FrameLayout
        binding = PaywallFragmentBinding(layout, composeView)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun setupViews() {
        // Tied to viewLifecycleOwner, so navigation can only be triggered while the view exists.
        paywallViewModel.createLiveData(3).observe(viewLifecycleOwner){
            try {
                // Only NullPointerException is swallowed; any other exception thrown by
                // findNavController or navigate still propagates.
                findNavController().navigate(R.id.ProfileFragment)
            } catch (e: NullPointerException) {
            }
        }
    }

    override fun setupListeners() {
    }

    override fun setupObservers() {
    }
}
