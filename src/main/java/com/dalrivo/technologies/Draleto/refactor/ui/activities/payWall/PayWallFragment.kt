/*
 * Shows a paywall screen whose body is a Compose view hosted inside an XML layout, driven by
 * navigation arguments and by a PaywallViewModel shared with the host activity. Arguments are read
 * lazily from the fragment's bundle through PayWallFragmentArgs. onCreateView checks that the
 * required child views exist before building the binding, and onDestroyView releases it.
 * setupViews logs analytics for the paywall source, handles onboarding and family-plan state,
 * picks a temporary discount, starts loading the paywall, loads reviews, mounts the Compose
 * content and records special-offer and referral data in the view model.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall

import paywall.PayWallFragmentBase
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.dalrivo.technologies.Draleto.databinding.FragmentPayWallBinding
import com.google.gson.Gson
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PaywallReviews
import dagger.hilt.android.AndroidEntryPoint
import constants.OnBoardingStepEnum as OnboardingEvent
import enums.PaywallSource
import enums.SpecialOffer
import extensions.setVisible
import app.callbacks5.FamilyPlanMethod
import com.dalrivo.technologies.Draleto.databinding.PaywallFlagsBinding
import java.util.ArrayList
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch
import onboarding2.OnBoardingViewModel
import repository.PaywallShareDataRepository
import paywall.FamilyPlanSource as FamilyPlanBottomSheetSource
import paywall.PaywallViewModel
import app.healthconnect.AssetJsonLoader as AssetJsonReader
import androidx.activity.result.contract.ActivityResultContracts

@AndroidEntryPoint
class PayWallFragment : PayWallFragmentBase() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through ?. so calls made
     * while no view exists do nothing.
     */
    var binding : FragmentPayWallBinding? = null
    /**
     * activityViewModels gives the instance scoped to the host activity, so it is shared with
     * other fragments there; the onboarding view model below is scoped to this fragment only.
     */
    val paywallViewModel: PaywallViewModel by activityViewModels()
    private val onboardingViewModel: OnBoardingViewModel by viewModels()
    /**
     * Each lazy argument is parsed from the arguments bundle on first read and cached;
     * requireArguments throws IllegalStateException if the fragment was created without arguments.
     */
    val isPaywallEnabled by lazy { PayWallFragmentArgs.fromBundle(requireArguments()).isPaywallEnabled }
    val isOnboardingFlow: Boolean by lazy { PayWallFragmentArgs.fromBundle(requireArguments()).isPaywallEnabled }
    val isPremiumFlow by lazy { PayWallFragmentArgs.fromBundle(requireArguments()).isPremiumFlow }
    private val homeDesing by lazy { PayWallFragmentArgs.fromBundle(requireArguments()).homeDesign }
    private val isTallariaDiscountEnabled by lazy { PayWallFragmentArgs.fromBundle(requireArguments()).isTallariaDiscountEnabled }
    private val isDiscountEnabled by lazy { PayWallFragmentArgs.fromBundle(requireArguments()).isDiscountEnabled }

    val paywallSource: PaywallSource by lazy { PayWallFragmentArgs.fromBundle(requireArguments()).paywallSource }
    private val redeemCoupon by lazy { PayWallFragmentArgs.fromBundle(requireArguments()).redeemCoupon }

    val specialOffer: SpecialOffer? by lazy { PayWallFragmentArgs.fromBundle(requireArguments()).specialOffer }

    /**
     * Filled only in setupViews, and only when the offer explanation has not been shown; stays
     * null otherwise.
     */
    private var temporaryDiscount: TemporaryDiscount? = null

    @Inject
    lateinit var paywallShareDataRepository: PaywallShareDataRepository

    /**
     * Captured when the fragment object is constructed, in milliseconds since the epoch, not when
     * the view is shown.
     */
    private val openedAt = Date().time
    private val items = ArrayList<Any>()

    private val user by lazy { PayWallFragmentArgs.fromBundle(requireArguments()).user }
    private val purchaseArguments by lazy { PayWallFragmentArgs.fromBundle(requireArguments()).purchaseArguments }
    var viewCreated = false

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment reaches CREATED; the result callback ignores what comes back.
     */
    private val launchActivityPaywallSetup = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_pay_wall, container, false)
        // id always holds the view currently being checked, so the exception below names the first
        // missing one; for example, if compose_view_paywall exists but guideline17 does not, id is
        // R.id.guideline17 when the loop of checks falls through.
        var id = 2131362873
        if (ViewBindings.findChildViewById<ComposeView>(view, id) != null) {
            id = R.id.compose_view_paywall
            val composeView = ViewBindings.findChildViewById<ComposeView>(view, id)
            if (composeView != null) {
                id = R.id.guideline17
                if (ViewBindings.findChildViewById<Guideline>(view, id) != null) {
                    id = R.id.paywallFlags
                    val paywallFlags = ViewBindings.findChildViewById<View>(view, id)
                    if (paywallFlags != null) {
                        // Inicializar el binding
                        val root = view as ConstraintLayout
                        // Reached only when every required child was found, so the ComposeView and
                        // flags view passed here are non-null.
                        binding = FragmentPayWallBinding(
                            root,
                            composeView,
                            PaywallFlagsBinding.bind(paywallFlags),
                            2
                        )
                        return root
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if the id is not a known resource,
        // which would replace the NullPointerException below.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCreated = false
        // Dropping the binding lets the old view tree be collected while the fragment itself lives
        // on, for example on the back stack.
        binding = null // Limpiar la referencia
    }

    override fun onPause() {
        super.onPause()
        Log.d("AUTOSCROLL", "STOP AUTO SCROLL")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            setVisible(it.paywallFlags.group, true)
        }
        // Observing with viewLifecycleOwner ties the observer to this view, so it is removed when
        // the view is destroyed and a new one is added on the next onViewCreated.
        paywallViewModel.loadPaywallData().observe(viewLifecycleOwner) {
        }
        // lifecycleScope follows the fragment's lifecycle, not the view's, so work launched here
        // outlives onDestroyView until the fragment is destroyed.
        lifecycleScope.launch {

        }
    }




    /**
     * Runs in a fixed order: source analytics, onboarding handling, discount choice, coupon,
     * free-logs analytics, loadPaywall, reviews, Compose content, special offer, referral code;
     * the Compose content is set after reviews are stored.
     */
    override fun setupViews() {


        // FASTINGS is matched by key while TALLARIA_VOICE is matched by identity.
        if(paywallSource.key == PaywallSource.FASTINGS.key){
            draletoAnalyticsManager.eventLogger().logEvent(Bundle(), "fastingPaywall")
        }else if(paywallSource == PaywallSource.TALLARIA_VOICE){
            val analyticsManager = draletoAnalyticsManager
            Log.d("LogEvent", "========== logevent setTallariaVoicePaywall =========")
            analyticsManager.eventLogger().logEvent(Bundle(), "tallariaVoicePaywall")
        }
        //Validadar Analytics
        if (isOnboardingFlow) {
            // Passes isPaywallEnabled along with the ONBOARDING_PAYWALL step.
            onboardingViewModel.logLastEvent(OnboardingEvent.ONBOARDING_PAYWALL, isPaywallEnabled)
            // Consumes back presses while the onboarding paywall is shown
            activity?.onBackPressedDispatcher?.addCallback(object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                }
            })
            // A null user makes the safe call yield null, so the comparison is false and the
            // tutorial flag is not set.
            if (user?.useCase == "trackCalories") {
                Log.d("FLOWTRACK", "isTutorialTallariaDone SIGNUP")
                mSharedPreferences.setTutorialTallariaDone("paywall")
            }
            val analyticsManager = draletoAnalyticsManager
            val preferences = analyticsManager.sharedPreferences
            // One-time flag: the first onboarding paywall logs "onboardingPaywall" and stores
            // true, so later opens skip the event; apply writes the flag asynchronously.
            if (!preferences.prefs.getBoolean("ONBOARDING_PAYWALL", false)) {
                val bundle = Bundle()
                Log.d(
                    "LogEvent",
                    "======== logevent setOnBoardingPaywall $bundle ======="
                )
                analyticsManager.eventLogger().logEvent(bundle, "onboardingPaywall")
                preferences.prefs.edit().putBoolean("ONBOARDING_PAYWALL", true).apply()
            }

            mSharedPreferences.setHasLosingBenefits(true)

            mSharedPreferences.setOnPaywall(true)
            // JOIN_MEMBER sets the view model flag and clears the state; FULL or ALREADY_PREMIUM
            // shows the family-plan bottom sheet and leaves the state as is; any other non-null
            // value is just cleared; null does nothing.
            if (paywallShareDataRepository.familyPlanState.value != null) {
                if (paywallShareDataRepository.familyPlanState.value == FamilyPlanMethod.FAMILY_PLAN_JOIN_MEMBER) {
                    paywallViewModel.setFamilyPlanJoinMember(true)
                    paywallShareDataRepository.updateFamilyPlanState(null)
                } else if (paywallShareDataRepository.familyPlanState.value == FamilyPlanMethod.FAMILY_PLAN_FULL ||
                    paywallShareDataRepository.familyPlanState.value == FamilyPlanMethod.FAMILY_PLAN_ALREADY_PREMIUM
                ) {
                    val familyPlanMethod = paywallShareDataRepository.familyPlanState.value!!
                    val eventSource = FamilyPlanBottomSheetSource.PAYWALL
                    val sheet = FamilyPlanBottomSheet()
                    val bundle = Bundle()
                    // The sheet gets the method and the PAYWALL source as serializable arguments
                    // under these exact keys.
                    bundle.putSerializable("FAMILY_PLAN_METHOD", familyPlanMethod)
                    bundle.putSerializable("FamilyPlanBottomSheetSource", eventSource)
                    sheet.arguments = bundle
                    sheet.show(parentFragmentManager, "")

                } else {
                    paywallShareDataRepository.updateFamilyPlanState(null)
                }
            }
        }
        // In the onboarding branch this flag was already set, so this line only adds it for
        // non-onboarding opens.
        if (isPaywallEnabled) {
            mSharedPreferences.setHasLosingBenefits(true)
        }
        Log.d("PAYWALLCOMESFROM","mPaywallComesFrom ${paywallSource}")


        //Validar OfferExplanation and Discount
        if(!mSharedPreferences.isShowOfferExplanation){
            // Type 6 is always kept. Types 7 and 8 are kept only when the Tallaria discount is
            // enabled. Any other type, or no discount, leaves temporaryDiscount null.
            temporaryDiscount = if(paywallViewModel.temporaryDiscount.value?.type == 6){
                // ?.type == 6 can only be true when value is non-null, so the !! here and in the
                // branches below cannot throw on a null value.
                paywallViewModel.temporaryDiscount.value!! as TemporaryDiscount
            }else if(paywallViewModel.temporaryDiscount.value?.type == 7 && isTallariaDiscountEnabled){
                paywallViewModel.temporaryDiscount.value!! as TemporaryDiscount
            }else if(paywallViewModel.temporaryDiscount.value?.type == 8 && isTallariaDiscountEnabled){
                paywallViewModel.temporaryDiscount.value!!
            }else{
                null
            }

            if(temporaryDiscount != null){
                temporaryDiscount!!.endDate.time
                temporaryDiscount!!.startDate.time
            }
        }

        // Overwrites the "RedeemCupon" extra on the host activity's intent with false and raises
        // the syncing flag; with no activity attached the intent step is skipped.
        if (redeemCoupon) {
            activity?.intent?.putExtra("RedeemCupon",false)
            paywallViewModel.setSyncingFlag(true)
        }

        // True for four sources: TALLARIA_VOICE, TALLARIA_TEXT, DRALETO_BELDERIA and FREELOGS; the
        // value is handed to PayWallContent below.
        val freeLogsPaywall = paywallSource == PaywallSource.TALLARIA_VOICE || paywallSource == PaywallSource.TALLARIA_TEXT || paywallSource == PaywallSource.DRALETO_BELDERIA || paywallSource == PaywallSource.FREELOGS

        if(paywallSource == PaywallSource.FREELOGS){
            val analyticsManager = paywallViewModel.draletoAnalyticsManager
            // Any exception from reading the count or logging is printed and does not stop the
            // rest of setup.
            try {
                val bundle = Bundle()
                bundle.putInt("logs", analyticsManager.sharedPreferences.freeLogsPaywall) // the free user's food-log count (freeLogsPaywall)
                Log.d("LogEvent", " === =addFoodPaywallOpened =====")
                analyticsManager.eventLogger().logEvent(bundle, "addFoodPaywallOpened")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Passes this fragment along with the purchase arguments from navigation.
        paywallViewModel.loadPaywall(purchaseArguments, this)



        val currentUser = paywallViewModel.currentUser.value
        // Reviews are loaded only when a current user is present; otherwise reviews keeps its
        // previous value.
        if (currentUser != null) {
            val viewModel = paywallViewModel
            val json = AssetJsonReader(viewModel.context).readAsset("reviews.json")
            // reviews!! requires reviews.json to hold a JSON array, since Gson returns null for
            // empty input.
            val reviews = Gson().fromJson(json, Array<PaywallReviews>::class.java)
            viewModel.reviews.value =
                PaywallReviews.fetchReviews(reviews!!.toList(), currentUser).toMutableStateList()
        }


        // With no binding the Compose content is not set; otherwise it replaces any content set on
        // an earlier run.
        binding?.composeViewPaywall?.setContent {
            PayWallContent(freeLogs = freeLogsPaywall)
        }


        // For COMEBACK, HEAVY_USER and DAY_COMPLETED, the event is logged only while the matching
        // "shown" flag is true, and the flag is then reset to false; for example, COMEBACK with
        // isWelcomeOfferShown true logs showOfferWelcomeBack once, and the next open logs nothing
        // while the flag stays false.
        if (specialOffer != null) {
            Log.d("VALIDATE_DAY_COMPLETED","special offer " +specialOffer +" temporartOffer ${paywallViewModel.temporaryDiscount.value}" )
            if (specialOffer == SpecialOffer.COMEBACK) {
                if (mSharedPreferences.prefs.getBoolean("isWelcomeOfferShown", false)) {
                    try {
                        Log.d("LogEvent", "====== showOfferWelcomeBack ======== ")
                        draletoAnalyticsManager.eventLogger().logEvent(Bundle(), "showOfferWelcomeBack")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    mSharedPreferences.setWelcomeOfferShown(false)
                }
            } else if (specialOffer == SpecialOffer.HEAVY_USER) {
                if (mSharedPreferences.prefs.getBoolean("isHeavyUserOffershown", false)) {
                    val prefs = mSharedPreferences.prefs
                    val editor = prefs.edit()
                    editor.putBoolean("isHeavyUserOffershown", false).apply()
                    editor.apply()
                    try {
                        Log.d("LogEvent", "====== showOfferHeavyUser ======== ")
                        draletoAnalyticsManager.eventLogger().logEvent(Bundle(), "showOfferHeavyUser")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }else if(specialOffer == SpecialOffer.DAY_COMPLETED){
                if (mSharedPreferences.prefs.getBoolean("isDayCompletedOffershown", false)) {
                    val prefs = mSharedPreferences.prefs
                    val editor = prefs.edit()
                    editor.putBoolean("isDayCompletedOffershown", false).apply()
                    editor.apply()
                    try {
                        Log.d("LogEvent", " ====== showOfferDayCompleted ======")
                        draletoAnalyticsManager.eventLogger().logEvent(Bundle(), "showOfferDayCompleted")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }

            // copy keeps every other field of the current UI state and replaces only specialOffer;
            // this runs for any non-null offer, whether or not an event was logged.
            paywallViewModel.updateUiState(paywallViewModel.state.value.copy(specialOffer = specialOffer))
        }

        val referralCode = purchaseArguments.referralCode

        if(referralCode != null){
            // tryEmit emits without suspending, which lets it run here outside a coroutine.
            paywallViewModel.referralCode.tryEmit(referralCode)
        }




    }

    override fun setupObservers() {
    }

    override fun setupListeners() {

    }

}
