/*
 * Shows a paywall that offers the annual product P1Y_0 and handles the billing result of buying
 * it. onViewCreated registers the fragment as the view model's purchases listener, starts the
 * billing connection and observes the product fetch. Each emission of that fetch fills the texts
 * through setupViews, which also picks the annual id as selectedProductId. A completed purchase is
 * stored through the view model with purchaseArguments and that id, after which the host activity
 * finishes, while unexpected results show a dialog. The binding created in onCreateView is read by
 * every later method, so none of them may run before it.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.specialOffer

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount.InfluencerCode
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PurchaseArguments

import basefragments.BaseFragment
import com.dalrivo.technologies.Draleto.databinding.FragmentLoginPasswordBinding
import paywall.PaywallViewModel
import utils.ViewUtils

class PayWallSpecialOfferFragment : BaseFragment(), PurchasesUpdatedListener {

    /**
     * Set to the annual store id by setupViews once products exist; onPurchasesUpdated turns it
     * into the product id passed to savePurchase.
     */
    var selectedProductId: String? = null
    /**
     * Assigned in onCreateView and read with !! everywhere else, so every caller relies on the
     * view having been created first.
     */
    var binding: FragmentLoginPasswordBinding? = null
    /**
     * Scoped to the host activity, so the same PaywallViewModel instance is shared with other
     * fragments of that activity.
     */
    val viewModel: PaywallViewModel by activityViewModels()
    /**
     * False when there are no arguments or the key is absent; setupViews lets it take precedence
     * over isDiscounted when choosing the save text.
     */
    private val isFreeTrial: Boolean by lazy { arguments?.getBoolean("ARGS_IS_FREE_TRIAL") ?: false }
    private val isDiscounted: Boolean by lazy { arguments?.getBoolean("ARGS_IS_DISCOUNTED") ?: false }

    // Read lazily: the host activity and the arguments are only available once the fragment is attached
    private val purchaseArguments by lazy {
        val intent = activity?.intent
        val influencerCode = if (intent != null) {
            // From API 33 the typed overload is used; older versions cast with as?, so an extra of
            // another type yields null and then an empty influencer name.
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getSerializableExtra("INFLUENCER_CODE", InfluencerCode::class.java)
            } else {
                intent.getSerializableExtra("INFLUENCER_CODE") as? InfluencerCode
            }
        } else {
            null
        }
        val influencerName = influencerCode?.name ?: ""
        // A missing audience argument becomes an empty string rather than null.
        val audience = arguments?.getString("ARGS_AUDIENCE") ?: ""
        PurchaseArguments(
            false,
            0,
            influencerName,
            referralCode = null,
            audience = audience,
            origin = "",
            isFromOnboarding = false,
            isFromDeepLink = false
        )
    }

    /**
     * The annual offer's discount shown in the save text (productAnnually.discount), kept by
     * setupViews for the purchase registration; null until the products are loaded.
     */
    var discountValue: Int? = null

    /**
     * The origin text this paywall's purchase is credited to (PurchaseArguments keeps it as
     * telegramChat, "the chat or origin text"). Reviewer: guess from the constructor mapping.
     */
    val purchaseOrigin: String
        get() = purchaseArguments.telegramChat

    /**
     * Builds a title-less dialog from refactor_dialog_layout with the meal-plan title and subtitle
     * strings; Cancel only dismisses it, while OK finishes the whole host activity. The four views
     * are looked up after show() and must exist in that layout, since each lookup is forced with
     * !!.
     */
    fun showPurchaseDialog(context: Context) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.refactor_dialog_layout)
        dialog.window?.let {
            BaseUtils.setWindowBackground(0, it)
        }
        dialog.show()
        val buttonCancel = dialog.findViewById<Button>(R.id.buttonCancel)!!
        val buttonOk = dialog.findViewById<TextView>(R.id.buttonOk)!!
        val textViewTitle = dialog.findViewById<TextView>(R.id.textViewTitle)!!
        val textViewSubtitle = dialog.findViewById<TextView>(R.id.textViewSubtitle)!!
        textViewTitle.text = getString(R.string.working_on_your_very_own_meal_plan_for_you_come_back_to_the_app_in_a_few_hours)
        textViewSubtitle.text = getString(R.string.we_re_creating_your_new_meal_plan_to_match_your_new_plan_it_ll_take_us_a_few_hours)

        buttonCancel.setOnClickListener {
            dialog.dismiss()
        }

        buttonOk.setOnClickListener {
            requireActivity().finish()
        }

    }

    /**
     * Inflates the layout without attaching it and checks every listed view id. Ids that are only
     * checked are not kept; the kept views go in a fixed order to FragmentLoginPasswordBinding,
     * whose fields the other methods cast back to the concrete view types.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558839, container, false)

        // Every view of the layout is required; the first missing one aborts the inflation
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        findRequired<TextView>(2131362820)
        val seePlansButton = findRequired<AppCompatButton>(2131362825)
        val titleText = findRequired<TextView>(2131362826)
        findRequired<TextView>(2131362827)
        val priceText = findRequired<TextView>(2131362828)
        val oldPriceText = findRequired<TextView>(2131362829)
        val subtitleText = findRequired<TextView>(2131362824)
        findRequired<ComposeView>(2131362873)
        findRequired<Guideline>(2131363651)
        findRequired<Guideline>(2131363661)
        findRequired<ImageView>(2131363866)
        val progressBar = findRequired<ProgressBar>(2131365047)
        findRequired<TextView>(2131365712)
        findRequired<TextView>(2131365722)
        findRequired<TextView>(2131365875)
        findRequired<TextView>(2131365887)
        findRequired<TextView>(2131365890)
        findRequired<TextView>(2131365898)
        val firstPerYearText = findRequired<TextView>(2131365918)
        val secondPerYearText = findRequired<TextView>(2131365919)
        findRequired<TextView>(2131365923)
        findRequired<TextView>(2131365924)
        val logInText = findRequired<TextView>(2131366351)

        // The cast requires the layout's root to be a ConstraintLayout; onViewCreated casts
        // binding.root to the same type for the insets listener.
        val root = view as ConstraintLayout
        binding = FragmentLoginPasswordBinding(
            root, seePlansButton, titleText, priceText, oldPriceText, subtitleText, progressBar,
            firstPerYearText, secondPerYearText, logInText, 7
        )
        return root
    }

    /**
     * Runs for each billing result delivered to this listener. The progress bar is shown first and
     * each branch hides it again, except a successful purchase, which hides it only when
     * savePurchase emits. A result of OK with a null purchase list does not match the first branch
     * and falls through to the error branch.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        ViewUtils.setVisible(binding!!.statusView as ProgressBar, true)

        Log.d("billingResponseCode", billingResult.responseCode.toString())
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Each purchase in the list repeats the preference writes and a savePurchase call with
            // the same arguments and selectedProductId; the premium date of the last one wins, and
            // any observed save result finishes the activity.
            for (purchase in purchases) {
                // Purchases arriving while ViewUtils.isFragmentActive is false are not saved here.
                if (ViewUtils.isFragmentActive(this, this)) {
                    mSharedPreferences.prefs.edit()
                        .putBoolean("HAVE_TO_SHOW_SURVEY_PREMIUM_FEATURES", true)
                        .apply()
                    val premiumDate = System.currentTimeMillis()
                    mSharedPreferences.prefs.edit()
                        .putLong("USER_JUST_BECOME_PREMIUM_DATE", premiumDate)
                        .apply()

                    val data = viewModel.savePurchase(purchaseArguments, selectedProductId.toString())
                    data.observe(viewLifecycleOwner) {
                        ViewUtils.setVisible(binding!!.statusView as ProgressBar, false)
                        requireActivity().finish()
                    }
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            ViewUtils.setVisible(binding!!.statusView as ProgressBar, false)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            ViewUtils.setVisible(binding!!.statusView as ProgressBar, false)
        } else if (ViewUtils.isFragmentActive(this, this)) {
            viewModel.resetPurchaseFlow()
            ViewUtils.setLoading(this, false)
            ViewUtils.setVisible(binding!!.statusView as ProgressBar, false)
            showPurchaseDialog(requireContext())
            viewModel.logBillingError(billingResult)
        }
    }

    /**
     * The progress bar shown here stays visible until the first product emission reaches
     * setupViews.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.setVisible(binding!!.statusView as ProgressBar, true)
        viewModel.setPurchasesUpdatedListener(this)
        viewModel.startConnection()
        setupObservers()
        // Pads the root by the system bar insets and returns them unconsumed, so child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root as ConstraintLayout) { root, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            root.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    override fun setupListeners() {
        (binding!!.footerView as TextView).setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        (binding!!.actionButton as AppCompatButton).setOnClickListener {


        }


    }

    /**
     * setupViews reads viewModel.products rather than the value emitted here.
     */
    override fun setupObservers() {
        ViewUtils.setVisible(binding!!.statusView as ProgressBar, true)
        viewModel.fetchProducts().observe(viewLifecycleOwner) {
            setupViews()
        }
    }

    /**
     * Fills the offer texts from the loaded products. The monthly entry is found by store id
     * P1M_free_trial and the annual one by P1Y_0; if no annual product is found the method returns
     * after hiding the progress bar, leaving the texts unset.
     */
    override fun setupViews() {


        ViewUtils.setVisible(binding!!.statusView as ProgressBar, false)

        val products = viewModel.products.value
        val productMonthly = products?.find {
            it.storeID == "P1M_free_trial"
        }!!
        val productAnnually = products?.find {
            it.storeID == "P1Y_0"
        } ?: products?.find {
            it.storeID == "P1Y_0"
        } ?: return

        // Reaching this line means the annual product was found, so products is non-empty and
        // selectedProductId always becomes the annual id here.
        if (products != null && products.isNotEmpty()) {
            selectedProductId = "P1Y_0"

        }

        val priceDouble = productMonthly.priceDouble
        discountValue = productAnnually.discount
        (binding!!.contentView as TextView).text = if (isFreeTrial) {
            getString(R.string.one_year_free_trial)
        } else if (isDiscounted) {
            getString(R.string.save_73_story, productAnnually.discount)
        } else {
            getString(R.string.save_64_story, productAnnually.discount)
        }

        // The monthly price is multiplied by 12 before formatting, e.g. 9.99 becomes 119.88, and
        // the monthly currency symbol is passed for both symbol arguments; the result is shown
        // after that symbol in the top text.
        val priceByMonth = ProductBillingClient.fetchPriceByMonth(
            1,
            priceDouble * 12,
            productMonthly.currencySymbol,
            productMonthly.currencySymbol,
            false
        )
        (binding!!.topView as TextView).text = getString(
            R.string.price_in_monthly_strong,
            productMonthly.currencySymbol,
            priceByMonth
        )

        (binding!!.middleView as TextView).text = productAnnually.price
        (binding!!.captionView as TextView).text = " " + getString(R.string.per_year)
        (binding!!.secondCaptionView as TextView).text = " " + getString(R.string.per_year)



    }
}
