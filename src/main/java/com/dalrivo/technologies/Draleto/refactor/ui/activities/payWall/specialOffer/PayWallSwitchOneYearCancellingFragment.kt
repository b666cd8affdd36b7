/*
 * Shows a win-back offer screen, with a loading overlay over a hidden scroll view until the
 * product fetch emits. onViewCreated runs setupViews, then setupObservers, then setupListeners.
 * setupViews logs the view, requests the billing subscriptions and the current subscription,
 * registers the fragment as purchases listener and fetches products. A successful purchase result
 * logs the win-back success, shows a toast and replaces the task with MenuActivity; the header's
 * close area just finishes the activity.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.specialOffer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity

import account.AccountViewModel
import basefragments.BaseCancellingFragment
import com.dalrivo.technologies.Draleto.databinding.FragmentLoginPasswordBinding
import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding
import app.ui.bindings.ObjectDelegate
import paywall.PaywallViewModel
import utils.ViewUtils

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PayWallSwitchOneYearCancellingFragment : BaseCancellingFragment(), PurchasesUpdatedListener {

    var binding: FragmentLoginPasswordBinding? = null
    val viewModel: PaywallViewModel by activityViewModels()
    val subscriptionViewModel: AccountViewModel by activityViewModels()

    /**
     * Inflates the layout with no parent and checks every listed view id. The header and loading
     * overlay are wrapped in their own bindings, and the kept views go to
     * FragmentLoginPasswordBinding in a fixed order that the other methods cast back from.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = LayoutInflater.from(requireContext()).inflate(2131558823, null, false)

        // Every view of the layout is required; the first missing one aborts the inflation
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val switchPlanButton = findRequired<AppCompatButton>(2131362133)
        val composeView = findRequired<ComposeView>(2131362262)
        val header = IncludedHeaderBinding.bind(findRequired<View>(2131363960))
        val loadingOverlay = ObjectDelegate.bind(findRequired<View>(2131363979))
        findRequired<LinearLayout>(2131364467)
        val scrollView = findRequired<NestedScrollView>(2131364831)
        findRequired<TextView>(2131365700)
        val firstText = findRequired<TextView>(2131365836)
        findRequired<TextView>(2131365850)
        val secondText = findRequired<TextView>(2131365978)
        val thirdText = findRequired<TextView>(2131366371)
        val fourthText = findRequired<TextView>(2131366606)

        val root = view as FrameLayout
        binding = FragmentLoginPasswordBinding(
            root, switchPlanButton, composeView, header, loadingOverlay, scrollView,
            firstText, secondText, thirdText, fourthText, 6
        )
        return root
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Results that arrive while the fragment is inactive are ignored entirely; otherwise the
        // overlay is hidden for every result, and only OK with a non-null list leaves the screen.
        if (ViewUtils.isFragmentActive(this, this)) {
            ViewUtils.setVisible((binding!!.middleView as ObjectDelegate).loadingGroup, false)
            println("ONPURCHASE UPDATE")
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                viewModel.logWinBackSuccess()
                val message = getString(2132017640)
                ViewUtils.showToast(this, message)
                // finish() only schedules the activity's end, so requireContext() still works; the
                // flags start MenuActivity as the root of a new task and clear the old one, so
                // back does not return here.
                activity?.finish()
                val intent = Intent(requireContext(), MenuActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupObservers()
        setupListeners()
    }

    /**
     * The switch button only shows the loading overlay here; the close area in the header finishes
     * the host activity.
     */
    override fun setupListeners() {
        (binding!!.actionButton as AppCompatButton).setOnClickListener {
            ViewUtils.setVisible((binding!!.middleView as ObjectDelegate).loadingGroup, true)
        }
        ((binding!!.topView as IncludedHeaderBinding).closeLayout as LinearLayout).setOnClickListener {
            requireActivity().finish()
        }
    }

    override fun setupObservers() {
        // repeatOnLifecycle collects only while the fragment is at least STARTED and restarts
        // collection after each return to that state; each flow emission hides the overlay, and a
        // null flow is never collected.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.listenPurchaseFlowCoroutine()?.collectLatest {
                    ViewUtils.setVisible((binding!!.middleView as ObjectDelegate).loadingGroup, false)
                }
            }
        }
        // The empty observer only keeps the returned LiveData observed for the view's lifetime.
        viewModel.checkActiveSubscription().observe(viewLifecycleOwner) { }
    }

    /**
     * The overlay is shown and the content hidden first; fetchProducts(true) reverses both on its
     * first emission, so the scroll view stays hidden until products arrive.
     */
    override fun setupViews() {
        ViewUtils.setVisible((binding!!.middleView as ObjectDelegate).loadingGroup, true)
        ViewUtils.setVisible(binding!!.contentView as NestedScrollView, false)

        subscriptionViewModel.fetchBillingSubscriptions()

        viewModel.loadCurrentSubscription()

        viewModel.logWinBackViewed()

        viewModel.setPurchasesUpdatedListener(this)
        println("beforeFetch")
        // The root is padded by the system bars, and the insets are returned unconsumed for the
        // children.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root as FrameLayout) { root, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            root.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        viewModel.fetchProducts(true).observe(viewLifecycleOwner) {
            ViewUtils.setVisible((binding!!.middleView as ObjectDelegate).loadingGroup, false)
            ViewUtils.setVisible(binding!!.contentView as NestedScrollView, true)
        }
    }
}
