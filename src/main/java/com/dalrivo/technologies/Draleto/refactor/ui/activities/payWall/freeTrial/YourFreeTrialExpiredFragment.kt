/*
 * Shows a bottom sheet for a user whose free trial has ended, with routes back to the paywall.
 * When the view is created, it fixes the selected product on the shared paywall view model. It
 * then wires two controls to the regular and free-trial paywall destinations and observes whether
 * purchasing is possible. Each emission of that signal looks up the selected product among the
 * available ones and, if one is found, observes a billing flow started with the hosting activity.
 * The billing outcomes are received but lead to no action.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.freeTrial

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.android.billingclient.api.BillingClient
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalrivo.technologies.Draleto.R
import dagger.hilt.android.AndroidEntryPoint
import com.dalrivo.technologies.Draleto.databinding.CompareFoodsBinding
import app.dialogs.SpinnerDialogFragment
import extensions.setDebouncedClick
import paywall.PaywallViewModel
import app.paywall.sheets.YourFreeTrialExpiredSheetBase

@AndroidEntryPoint
class YourFreeTrialExpiredFragment : YourFreeTrialExpiredSheetBase() {


    /**
     * Shared with the activity, so the product selected here is visible to the paywall screens
     * this sheet navigates to.
     */
    private val viewModel: PaywallViewModel by activityViewModels()
    private var binding: CompareFoodsBinding?=null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Stored in a nullable field and read with !!, so listeners must be set only after this
        // point.
        binding = CompareFoodsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : BottomSheetDialog(requireContext(), theme) {}


        return dialog
    }



    fun getViewModel():PaywallViewModel{


        return  viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Configura el estilo antes de onCreateView()
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.CustomBottomSheetDialog
        )
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Selected before observers start, because observeSelectedProduct reads this id as soon as
        // canPurchase emits.
        getViewModel().setProductSelected("P1Y_ab_testing")
        setupViews()
        setupListeners()
        setupObservers()
    }

    override fun setupViews() {

    }

    private var purchaseFlowStarted = false
    private var productObserved = false
    private var pendingProduct: SpinnerDialogFragment? = null



    override fun setupListeners() {


        // The button opens the standard paywall, and the image opens the free-trial paywall.
        binding!!.button.setDebouncedClick{

         findNavController().navigate(R.id.paywallFragment)

        }
        binding!!.imageView.setDebouncedClick {
            findNavController().navigate(R.id.paywallFreeTrialFragment)

        }
    }

    override fun setupObservers() {
        // Every emission, whatever its value, calls observeSelectedProduct, and each call adds an
        // observer on a new billing flow.
        getViewModel().canPurchase().observe(viewLifecycleOwner) {

            observeSelectedProduct()

        }
    }

    fun observeSelectedProduct() {
        // Throws if availableProducts has no value or no product is selected; returns without
        // action when no storeID matches.
        val product = getViewModel().availableProducts.value!!.find {
            it.storeID == getViewModel().getSelectedProductId()!!
        } ?: return

        val activity = requireActivity()

        // Yields a LiveData of Kotlin Result: success carries the billing result, and failure
        // carries the error.
        val billingFlow = getViewModel().observeBillingFlow(activity, product)
        billingFlow.observe(viewLifecycleOwner) { result ->
            result.onSuccess { billingResult ->
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                    }

                    BillingClient.BillingResponseCode.USER_CANCELED -> {
                    }

                    else -> {
                    }
                }
            }.onFailure {


            }
        }
    }


}
