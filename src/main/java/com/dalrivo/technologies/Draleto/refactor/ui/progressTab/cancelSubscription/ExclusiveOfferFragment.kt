/*
 * Hosts the Compose cancellation offer screen and handles the purchase that screen can start. On
 * view creation it asks the offer view model for offers and the paywall view model to refresh the
 * subscription and load products. It also passes itself to setPurchaseListener, and billing
 * outcomes arrive in onPurchasesUpdated. A subscribe tap sets the shared loadingFlow to true and
 * starts the purchase through PaywallViewModel. onPurchasesUpdated then either restarts into
 * MenuActivity on success or clears loadingFlow and, on other errors, shows a retry dialog.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.cancelSubscription

import account.AccountViewModel
import paywall.PaywallViewModel
import databinding.ExerciseSelectCoroutine
import extensions.isFragmentReady
import extensions.setLoading
import extensions.showToast
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.ProgressFragmentDirections
import com.dalrivo.technologies.Draleto.refactor.ui.theme.DraletoTheme
import com.google.firebase.analytics.FirebaseAnalytics
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import dagger.hilt.android.AndroidEntryPoint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.core.graphics.drawable.toDrawable
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

@AndroidEntryPoint
class ExclusiveOfferFragment : BaseFragment(), PurchasesUpdatedListener {

    private var _binding: ExerciseSelectCoroutine? = null
    /**
     * Scoped to the parent fragment, so this instance and its loadingFlow are shared with the
     * parent and outlive this fragment's view.
     */
    private val offerViewModel: AccountViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Activity-scoped, so the billing state it holds survives navigation between fragments of the
     * same activity.
     */
    private val purchaseViewModel: PaywallViewModel by activityViewModels()

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding: ExerciseSelectCoroutine
        get() = _binding!!


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        offerViewModel.getOffers()
        purchaseViewModel.refreshSubscription()
        purchaseViewModel.loadAllProducts()
        purchaseViewModel.setPurchaseListener(this)
        binding.composeView.setContent {
            DraletoTheme{
                // onClickBack navigates to the benefits-lost screen, passing the type it receives
                // as "from", then flushes the parent manager's pending transactions before
                // refreshing offers, and returns true to the layout.
                CancelationLayout(
                    onClickSubscribe = { onboardingPlan, subscriptionID ->
                        offerViewModel.loadingFlow.value = true
                        purchaseViewModel.onSubscribe(
                            activity = requireActivity(),
                            type = onboardingPlan.type,
                            subscriptionID = subscriptionID ?: "")
                    },
                    onClickBack = { type ->
                         findNavController().navigate(ProgressFragmentDirections.actionProgressToShowBenefitsLost(
                             from = type
                         ))
                        parentFragmentManager.executePendingTransactions()
                        offerViewModel.refreshOffers()
                        true
                    }
                )
            }
        }
    }

    override fun setupViews() {}

    override fun setupObservers() {}

    override fun setupListeners() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with an inflater built from the fragment context and no parent container,
        // rather than with the supplied inflater.
        _binding = ExerciseSelectCoroutine.inflate(LayoutInflater.from(requireContext()))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view hierarchy is not kept alive by the
        // fragment.
        _binding = null
    }


    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?
    ) {
        // A billing callback can arrive after the fragment is gone, so nothing runs when
        // isFragmentReady reports false.
        if (!isFragmentReady(this)) return
        // Loading is raised before branching; only the cancel, already-owned and error branches
        // lower it again, while success keeps it up until the activity restarts.
        offerViewModel.loadingFlow.value = true

        // Both conditions must hold: an OK code with a null purchase list matches none of the
        // later codes and falls through to the error dialog.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            if (isFragmentReady(this)){
                // Persists that the cancel offer was bought.
                mSharedPreferences.sharedPreferences.edit().putBoolean("HAS_PURCHASE_CANCEL_OFFER", true).apply()
                purchases.forEach { purchase ->
                    purchaseViewModel.logSubscriptionPurchase(
                        purchase.products.first().toString()
                    )
                }
                FirebaseAnalytics.getInstance(requireContext()).logEvent("changeSuscription", android.os.Bundle())
                val successMsg = getString(R.string.subscription_success)
                showToast(successMsg)
                // NEW_TASK with CLEAR_TASK discards the current task so MenuActivity becomes its
                // only activity.
                startActivity(
                    Intent(requireContext(), MenuActivity::class.java).apply {
                        flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                )
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            offerViewModel.loadingFlow.value = false

        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            offerViewModel.loadingFlow.value = false
        } else {
            // Any other response code re-syncs purchases and clears both loading indicators before
            // the dialog is shown.
            purchaseViewModel.syncPurchases()
            setLoading(false)
            offerViewModel.loadingFlow.value = false
            val dialog = Dialog(requireContext())
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_try_again_later)
            dialog.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())


            dialog.show()


            val btnAccept = dialog.findViewById<Button>(R.id.btn_accept)
            val textTitle = dialog.findViewById<TextView>(R.id.text_dialog_title)
            val textMessage = dialog.findViewById<TextView>(R.id.text_dialog_message)
            val textInformation =
                dialog.findViewById<TextView>(R.id.text_dialog_information)
            textMessage.text = getString(R.string.dialog_main_text)
            textInformation.text = getString(R.string.dialog_secondary_text)

            btnAccept.setOnClickListener {
                dialog.dismiss()
            }
            // Tapping the dialog title triggers another purchase sync without closing the dialog.
            textTitle.setOnClickListener {
                purchaseViewModel.syncPurchases()
            }
            // The raw result is also handed to the paywall view model after the dialog is set up.
            purchaseViewModel.onBillingResult(billingResult)
        }
    }

}
