/*
 * Shows the referral offer as a modal bottom sheet. Its texts depend on the user's premium status,
 * and its image, description and main button depend on a referral type. That type comes from the
 * pay-wall view model shared with the activity when it is non-blank, otherwise from the
 * referral_type argument. onViewCreated runs setupViews and then setupListeners, and each starts a
 * view-model load on an IO coroutine. Tapping the image or the main button forwards the type to
 * the next destination and then dismisses the sheet.
 */
package app.referral.ui

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.analytics.trackEvent
import app.compare.foods.BottomSheetAttachDialog
import app.planner.tallaria.BottomSheetShowListener
import extensions.setVisible
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.PlanFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import paywall.PayWallViewModel

class ReferralBottomSheetFragment : InjectableBottomSheet() {
    private var _binding: PlanFragmentBinding? = null
    /**
     * _binding is set in onCreateView, so reading binding before then throws.
     */
    val binding get() = _binding!!

    private val viewModel: PayWallViewModel by activityViewModels()

    private val centerOffsetPx: Int by lazy {
        (resources.displayMetrics.density * 41).toInt()
    }

    private var note: String = ""
    var label: String = ""
    /**
     * Resolved once on first access and kept for the fragment's life. For example, a blank
     * view-model value and an AUTOMATIC argument give AUTOMATIC.
     */
    private val referralType: String by lazy {
        val bundleType = arguments?.getString("referral_type").orEmpty()
        viewModel.referralType.value?.takeIf { it.isNotBlank() } ?: bundleType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so that the style is in place before onCreateDialog builds the dialog
        // with theme.
        setStyle(STYLE_NORMAL, R.style.Widget_MaterialComponents_BottomSheet_Modal)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        // The dialog is kept in mBottomSheetDialog and gets its show listener before it is
        // returned.
        return BottomSheetAttachDialog(this, ctx, theme, 27).also { dialog ->
            mBottomSheetDialog = dialog
            dialog.setOnShowListener(BottomSheetShowListener(this, 21))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without the container as parent.
        _binding = PlanFragmentBinding.inflate(LayoutInflater.from(requireContext()))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
    }

    override fun setupViews() {
        // Premium texts need isPremium to be exactly true, so a null user view model picks the
        // free texts.
        binding.noteTextView.text = if (mUserViewModel?.isPremium == true) {
            getString(R.string.referral_title_premium)
        } else {
            getString(R.string.header_referral_feature_free)
        }
        binding.btnUseNow.text = if (mUserViewModel?.isPremium == true) {
            getString(R.string.text_referal_btn2)
        } else {
            getString(R.string.text_referal_btn)
        }
        // Payouts load without being awaited, and the content is made visible at once while the
        // progress bar is hidden.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadReferralPayouts()
        }
        binding.scroll.setVisible(true)
        binding.refreshProgressBar.setVisible(false)
        // Only the exact string AUTOMATIC picks the automatic layout, and any other value,
        // including empty, falls to the manual branch.
        if (referralType == "AUTOMATIC") {
            binding.mediaImageView.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_referral_automatic)
            )
            val draletoAnalyticManager = this.draletoAnalyticManager
            Log.d("LOGEVENT", "referralBottomSheetShowed ")
            draletoAnalyticManager.analytics.trackEvent("referralBottomSheetShowed")
            // Uses 1 when no plan is loaded or its count is null, so the description then reads
            // with 1.
            val count = mPlanViewmodel.uiState.value.plan?.connectedCount ?: 1
            binding.descriptionTextView.text = getString(R.string.referral_make_count_claims, count.toString())
        } else {
            binding.mediaImageView.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_referral_manual)
            )
            binding.descriptionTextView.text = getString(R.string.referral_manual_description)
        }
        // Hands the same referral type to the instruction screen and closes the sheet after
        // navigating.
        binding.mediaImageView.setOnClickListener {
            val bundle = Bundle().apply {
                putString("referral_type", referralType)
            }
            findNavController().navigate(R.id.action_nav_referral_bottom_sheet_to_instructionReferralPlanFragment, bundle)
            dismiss()
        }
        // Keep the status text clear of the system bars
        ViewCompat.setOnApplyWindowInsetsListener(binding.statusTextView) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the bottom padding changes, to the system bar height, and the insets are
            // returned so they still pass on to other views.
            view.updatePadding(bottom = systemBars.bottom)
            insets
        }
    }

    /**
     * Nothing is observed here, because the pay-pal event is collected in setupListeners.
     */
    override fun setupObservers() {}

    override fun setupListeners() {
        // Earnings load on IO each time listeners are set up.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadReferralEarnings()
        }
        binding.btnUseNowContainer.setOnClickListener {
            // AUTOMATIC goes to the share-platform sheet with a bundle, and any other type goes to
            // the PayPal payout through generated directions. Both paths dismiss after navigating.
            if (referralType == "AUTOMATIC") {
                val bundle = Bundle().apply {
                    putString("referral_type", referralType)
                }
                findNavController().navigate(R.id.action_nav_referral_bottom_sheet_to_sharePlatformBottomSheetFragment, bundle)
                dismiss()
            } else {
                val action = ReferralBottomSheetFragmentDirections.actionNavReferralBottomSheetToNavPaypalPayout(
                    referralType = referralType
                )
                findNavController().navigate(action)
                dismiss()
            }
        }
        // Collected in the fragment's lifecycleScope rather than the view's. A true value is only
        // reset to false, so each trigger is consumed once.
        lifecycleScope.launch {
            viewModel.openPayPalEvent.collectLatest { openPayPal ->
                if (openPayPal) {
                    viewModel.setOpenPaypal(false) // Reset the trigger
                }
            }
        }
        // Tapping the shimmer container closes the sheet without navigating.
        binding.shimmerContainerMedia.setOnClickListener { dismiss() }
    }
}
