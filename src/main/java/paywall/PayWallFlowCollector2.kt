/*
 * Routes each value emitted by one of the paywall's flows to a reaction chosen by the kind fixed
 * at construction. The reactions cover the no-products error dialog, the loading dialog, promotion
 * and error events, the purchase tap, post-purchase navigation and dialogs, purchase results, and
 * referral or influencer codes. Every branch reads or writes state on the activity and its
 * paywallViewModel, and most branches clear a view-model field after handling the value. The tap
 * branch (kind 3) stores the activity's purchaseArguments in replacementState before starting the
 * billing flow. The completed-purchase branch (kind 7) later reads replacementState back as the
 * upgrade arguments. Each branch casts the value to its own expected type, so a collector may only
 * be attached to a flow of that type.
 */
package paywall

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount.InfluencerCode
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount.ReferralCode
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.CreateFamilyPlanRequest
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PurchaseArguments
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallUIState
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.freeTrial.FreeTrialNotificationPermissionFragment
import app.tasks.failure.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.util3.AppUtils
import app.util3.AppUtilsPending
import enums.PayWallSource
import app.trial.ErrorNoProductsDialogFragment
import app.trial.PurchaseSuccessDialogFactory
import billing.ErrorEvent
import billing.FreeTrialManager
import billing.PayWallEvent
import billing.PromotionSuccess
import app.healthconnect2.AnalyticsSession
import app.healthconnect2.PurchaseCancelledState
import app.healthconnect2.PurchaseCompletedState
import app.healthconnect2.PurchaseFailedState
import app.healthconnect2.PurchaseIdleState
import app.healthconnect2.PurchaseLoadingState
import app.healthconnect2.PurchasePendingState
import app.healthconnect2.PurchaseResetState
import app.healthconnect2.PurchaseResult
import androidx.navigation.findNavController
import com.dalrivo.technologies.Draleto.R
import utils.ViewUtils

/**
 * A single FlowCollector type handles many flows, and kind picks the branch of emit that runs.
 */
class PayWallFlowCollector2(val activity: PayWallActivity, val kind: Int) : FlowCollector<Any?> {

    /**
     * Builds a collector for the purchase-tap branch, with kind fixed at 3.
     */
    constructor(activity: PayWallActivity, scope: CoroutineScope) : this(activity, 3)

    /**
     * Any kind outside 0 to 10 falls to the final else, which reads the value as an
     * InfluencerCode. Every branch ignores a null value except kind 7, where null reaches the last
     * else and only hides the loading group.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The nullable cast lets null through, but a non-null value that isn't a Boolean
                // throws ClassCastException.
                val showFromSubs = value as Boolean?
                if (showFromSubs != null) {
                    if (showFromSubs) {
                        // The dialog opens only when verifyingState is exactly false, so a null
                        // verifyingState shows nothing. Because it is set to true first, later
                        // true emissions don't open another copy until verifyingState goes back to
                        // false.
                        if (activity.paywallViewModel.verifyingState.value == false) {
                            activity.paywallViewModel.verifyingState.value = true
                            val errorNoProductsDialogFragment = ErrorNoProductsDialogFragment()
                            val args = Bundle()
                            errorNoProductsDialogFragment.arguments = args
                            errorNoProductsDialogFragment.show(activity.supportFragmentManager, "DialogErrorNoProductsDialogFragment")
                        }
                    }

                    // This runs for any non-null value, true or false, so the error request is
                    // cleared even when no dialog was shown.
                    activity.paywallViewModel.setShowError(null)
                }
            }
            1 -> {
                val loading = value as Boolean?
                if (loading != null) {
                    if (loading) {
                        activity.loadingDialog.show(activity.supportFragmentManager, "")
                    } else {
                        // A false value while the dialog isn't added does nothing.
                        if (activity.loadingDialog.isAdded) activity.loadingDialog.dismiss()
                    }
                }
            }
            2 -> {
                val event = value as PayWallEvent?
                val ctx = activity.applicationContext
                if (event != null) {
                    if (event is PromotionSuccess) {
                        val promotionalValue = event.promotionalValue
                        // This test is also true when promotionalValue itself is null, because
                        // both safe calls then give null, and that case finds no premium code
                        // below and does nothing. If either an influencer code or a discount is
                        // present, the else branch runs instead.
                        if (promotionalValue?.influecerCode == null && promotionalValue?.discount == null) {
                            if (promotionalValue?.premiumCode != null) {
                                val premiumCode = promotionalValue.premiumCode!!
                                // The pending action is cleared for any premium code, before
                                // codeResponse is checked. A code with any response other than 1
                                // therefore shows nothing but still clears it.
                                activity.paywallViewModel.setPendingAction(null)
                                if (premiumCode.codeResponse == 1) {
                                    val title = ctx.getString(2132020950)
                                    // The month count is passed as a format argument, so for
                                    // example 6 becomes the text "6".
                                    val message = ctx.getString(2132020951, premiumCode.months.toString())
                                    val positiveText = ctx.getString(2132017217)
                                    // The negative button gets blank text and an empty listener.
                                    // Only the positive button acts, and it finishes or navigates
                                    // onward.
                                    ViewUtils.showAlertDialog(
                                            activity,
                                            AlertDialobOject(
                                                    title = title,
                                                    message = message,
                                                    positiveButtonText = positiveText,
                                                    negativeButtonText = "",
                                                    negativeActionListener = {},
                                                    positiveActionListener = { activity.finishOrNavigate() }
                                            ),
                                            false
                                    )
                                }
                            }
                        } else {
                            // For an influencer or discount result, the loading flag is turned
                            // off. The screen is popped only when the current destination has that
                            // id, and on any other screen the back stack stays as it is.
                            activity.paywallViewModel.setLoadingFlag(false)
                            val destination = activity.findNavController(R.id.nav_host_fragment).currentDestination
                            if (destination != null && destination.id == 2131364925) {
                                activity.findNavController(R.id.nav_host_fragment).popBackStack()
                            }
                        }
                    } else if (event is ErrorEvent) {

                        val error = event.error
                        // PayWallEvent types other than PromotionSuccess and ErrorEvent are
                        // ignored. A failure type not listed below shows nothing but still clears
                        // the pending action.
                        if (error != null) {

                            if (error is Failure.DataNotFound) {
                                Toast.makeText(activity.applicationContext, ctx.getString(2132019352), Toast.LENGTH_SHORT).show()
                            }
                            if (error is Failure.ExpiredLink) {
                                val title = ctx.getString(2132020437)
                                val message = ctx.getString(2132020436)
                                val positiveText = ctx.getString(2132019176)
                                ViewUtils.showAlertDialog(
                                        activity,
                                        AlertDialobOject(
                                                title = title,
                                                message = message,
                                                positiveButtonText = positiveText
                                        ),
                                        false
                                )
                            }

                            // This dialog uses the same title id as the expired-link dialog, with
                            // its own message and button text.
                            if (error is Failure.UserNotAllowed) {
                                val title = ctx.getString(2132020437)
                                val message = ctx.getString(2132020952)
                                val positiveText = ctx.getString(2132017217)
                                ViewUtils.showAlertDialog(
                                        activity,
                                        AlertDialobOject(
                                                title = title,
                                                message = message,
                                                positiveButtonText = positiveText
                                        ),
                                        false
                                )
                            }

                            activity.paywallViewModel.setPendingAction(null)
                        }
                    }
                }
            }
            3 -> {
                if (value != null) {
                    // Tap handling needs a loaded user, so with no user the tap is dropped
                    // silently.
                    val user = activity.userViewModel.userLiveData.value
                    if (user != null) {
                        if (activity.isReferralEnabled) {
                            val analyticsManager = activity.draletoAnalyticsManager
                            val sharedPreferences = analyticsManager.sharedPreferences

                            // With referral enabled, onboardingTapPurchase fires at most once per
                            // stored preferences. The first tap logs it and sets
                            // ONBOARDING_TAP_PURHCASE, and later taps skip it.
                            if (!sharedPreferences.prefs.getBoolean("ONBOARDING_TAP_PURHCASE", false)) {
                                val bundle = Bundle()
                                Log.d("LogEvent", "======== logevent setTapPurchase $bundle =======")
                                analyticsManager.analytics.logEvent(bundle, "onboardingTapPurchase")

                                sharedPreferences.prefs.edit().putBoolean("ONBOARDING_TAP_PURHCASE", true).apply()
                            }
                        }

                        // The cast requires uiState to hold a PaywallUIState, so null or any other
                        // type throws here.
                        val productId = (activity.paywallViewModel.uiState.value as PaywallUIState).productSelected
                        if (productId == null) {
                            // When no product is selected, the selected-product value is recorded
                            // for crash reports and the error flag is raised instead of starting a
                            // purchase.
                            CrashReporter.instance().log("PRODUCTIDSELECTED", activity.paywallViewModel.getSelectedProduct().toString())
                            activity.paywallViewModel.setShowError(true)
                        } else {
                            activity.draletoAnalyticsManager.logTapPurchase(productId)
                            if (activity.paywallOrigin.name == "TALLARIA_VOICE") {
                                activity.draletoAnalyticsManager.logTallariaVoiceTapPurchase(user)
                            }

                            // The paywall-error-ok event is logged only when the products-error
                            // flag was stored earlier.
                            if (activity.sharedPreferences.prefs.getBoolean("ARGS_IS_PRODUCTS_ERROR_SHOWN", false)) {
                                activity.draletoAnalyticsManager.logPaywallErrorOk()
                            }

                            val availableproducts = activity.paywallViewModel.availableProducts.value as ArrayList<ProductBillingClient>?

                            if (availableproducts != null) {
                                val iterator = availableproducts.iterator()
                                var getResult: ProductBillingClient? = null

                                // This is a linear search for the first product whose storeID
                                // equals productId. For example, with products [A, B] and
                                // productId matching B, getResult is B after two steps.
                                while (iterator.hasNext()) {
                                    val element = iterator.next()
                                    if (element.storeID == productId) {
                                        getResult = element
                                        break
                                    }
                                }
                                if (getResult == null) {
                                    // If no product matches, the tap ends silently and
                                    // referralState is left as it was.
                                    return
                                }

                                val paywallViewModel = activity.paywallViewModel
                                val purchaseArguments = activity.purchaseArguments
                                // This must be set before the billing flow starts, because the
                                // completed-purchase branch (kind 7) reads replacementState back
                                // as its upgrade arguments.
                                paywallViewModel.replacementState.value = purchaseArguments
                                // The billing-flow result is observed with the activity as the
                                // lifecycle owner, using PayWallObserverAdapter with kind 2.
                                activity.paywallViewModel.observeBillingFlow(activity, getResult).observe(activity, PayWallObserverAdapter(activity, 2))

                                activity.paywallViewModel.referralState.value = null
                                return
                            }
                        }
                    }
                }
            }
            4 -> {
                val shouldShowSurvey = value as Boolean?
                if (shouldShowSurvey != null) {
                    // Example: with a backup present and referral disabled, even a false value
                    // calls checkBackupAfterPurchase. Without a backup, a true value finishes or
                    // navigates and a false value does nothing.
                    if (activity.userViewModel.getUserCompleteDataBackup() == null || activity.isReferralEnabled) {
                        if (shouldShowSurvey) {
                            activity.finishOrNavigate()
                        }
                    } else {
                        activity.checkBackupAfterPurchase()
                    }
                }
            }
            5 -> {
                if (value != null) {
                    // Any non-null value triggers this, and the value itself is never read.
                    activity.navigateAfterPurchase(3)
                    activity.paywallViewModel.setProcessing(null)
                }
            }
            6 -> {
                if (value != null) {
                    // Any non-null value triggers this. The analytics session is reset before the
                    // success dialog is shown, and priceState is cleared afterwards.
                    AnalyticsSession.reset()
                    PurchaseSuccessDialogFactory.newInstance(2, true, activity.isReferralEnabled)
                            .show(activity.supportFragmentManager, "PurchaseSuccessDialogFragment")
                    activity.paywallViewModel.priceState.value = null
                }
            }
            7 -> {
                // A null result falls through every type check to the final else, which only hides
                // the loading group.
                val purchaseResult = value as PurchaseResult?

                if (purchaseResult is PurchaseCompletedState) {
                    activity.sharedPreferences.setForceSubscriptionExpiredAndCancel(false)
                    val purchases = purchaseResult.purchases

                    // Every purchase in the list runs this whole block, including the preference
                    // writes and analytics. Each one also launches an IO coroutine given the full
                    // purchases list and adds a discount-code observer for that purchase. An empty
                    // list does none of this.
                    for (purchase in purchases) {
                        activity.sharedPreferences.prefs.edit().putBoolean("HAVE_TO_SHOW_SURVEY_PREMIUM_FEATURES", true).apply()
                        val sharedPreferences = activity.sharedPreferences
                        val now = System.currentTimeMillis()
                        // Stores the current time in milliseconds as the moment the user became
                        // premium, and each purchase overwrites it.
                        sharedPreferences.prefs.edit().putLong("USER_JUST_BECOME_PREMIUM_DATE", now).apply()
                        activity.sharedPreferences.setSubscriptionCancelledClose(false)
                        // Reads the arguments stored by the tap branch (kind 3). A stored value
                        // that isn't a PurchaseArguments makes the cast throw.
                        val upgradeArgs = activity.paywallViewModel.replacementState.value as PurchaseArguments?
                        if (activity.sharedPreferences.getFreeTrialResponse() == null) {
                            val freeTrialResponse = FreeTrialManager()
                            activity.sharedPreferences.setFreeTrialResponse(freeTrialResponse)
                        }
                        val selectedProduct = activity.paywallViewModel.getSelectedProduct().toString()
                        // Both free-trial product ids mark the trial as activated and purchased.
                        // The state is set to active again further down for every product.
                        if (selectedProduct == "P1Y_free_trial_offer" || selectedProduct == "P1Y_free_trial") {
                            val currentResponse = activity.sharedPreferences.getFreeTrialResponse()
                            val trialResponse = if (currentResponse != null) {
                                currentResponse
                            } else {
                                null
                            }
                            // The safe calls make this a no-op when no record is read back, and in
                            // that case null is written back.
                            trialResponse?.isFreeTrialActivatedAndPurchased = true
                            trialResponse?.state = "SUBSCRIPTION_STATE_ACTIVE"
                            activity.sharedPreferences.setFreeTrialResponse(trialResponse)
                        }
                        if (activity.isReferralEnabled && selectedProduct == "P1Y_fourty_percent_offer") {
                            val analyticsManager = activity.draletoAnalyticsManager
                            try {
                                Log.d("LogEvent", "=== abTestOfferPurchaseOneYear40V2 =====")
                                analyticsManager.analytics.logEvent(Bundle(), "abTestOfferPurchaseOneYear40V2")
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                            }
                        }
                        val currentUser = activity.userViewModel.userLiveData.value
                        val useCase = currentUser?.useCase
                        // Only users with the calorie-tracking use case and referral enabled get
                        // forceLogV3Status set to "asis" and the tutorial marked "incompleted".
                        if (useCase == "trackCalories") {
                            if (activity.isReferralEnabled) {
                                Log.d("FLOWTRACK", "isTutorialTallariaDone CALORIE_TUTORIAL_INCOMPLETED")
                                val prefs = activity.sharedPreferences.prefs
                                val editor = prefs.edit()
                                editor.putString("forceLogV3Status", "asis")
                                editor.apply()
                                activity.sharedPreferences.setTutorialTallariaDone("incompleted")
                            }
                        }
                        // For the cancelled-subscription origin, the banner reactivation is logged
                        // with the remaining days converted to Int, so 5 days gives 5. Nothing is
                        // logged if there is no record or no day count.
                        if (activity.paywallOrigin == PayWallSource.SUSCRIPTION_CANCELLED) {
                            val freetrialResponse = activity.sharedPreferences.getFreeTrialResponse()
                            if (freetrialResponse != null) {
                                val daysCount = freetrialResponse.getRemainingDays()
                                if (daysCount != null) {
                                    val remaining = daysCount.toInt()
                                    activity.draletoAnalyticsManager.logBannerReactivatePurchase(remaining, activity.paywallOrigin.key)
                                }
                            }
                        }
                        // Reactivation is logged when the flag is set or the reactivation screen is showing.
                        if (activity.isTrialFlagEnabled ||
                                activity.findNavController(R.id.nav_host_fragment).currentDestination?.id == 2131364928
                        ) {
                            val analyticsManager = activity.draletoAnalyticsManager
                            try {
                                Log.d("LogEvent", " ======= subExpiredReactivatePurchase ==========")
                                analyticsManager.analytics.logEvent(Bundle(), "subExpiredReactivatePurchase")
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                            }
                        }
                        val latestResponse = activity.sharedPreferences.getFreeTrialResponse()
                        val activeResponse = if (latestResponse != null) {
                            latestResponse
                        } else {
                            null
                        }
                        // For every product, the stored record ends up active and holds the label
                        // AppUtilsPending gives for the selected product.
                        activeResponse?.state = "SUBSCRIPTION_STATE_ACTIVE"
                        if (activeResponse != null) {
                            activeResponse.lastProductIdPurchased = AppUtilsPending.getStoreLabel(selectedProduct)
                        }
                        activity.sharedPreferences.setFreeTrialResponse(activeResponse)
                        // Either family-plan id creates a family plan for the current user, and
                        // the empty callback ignores the result. user!! throws if the user
                        // LiveData holds nothing.
                        val isFamilyPlan = selectedProduct == "family_plan" || selectedProduct == "family_plan_free_trial"
                        if (isFamilyPlan) {
                            val viewModel = activity.paywallViewModel
                            val user = activity.userViewModel.userLiveData.value
                            val createRequest = CreateFamilyPlanRequest(user!!.userID)
                            viewModel.createFamilyPlan(createRequest) {}
                        }

                        // The family-plan reminder purchase event needs a family-plan product and
                        // either an active free trial or an active subscription.
                        if ((activity.isFreeTrialActive || activity.isSubscriptionActive) && isFamilyPlan) {
                            val analyticsManager = activity.draletoAnalyticsManager
                            try {
                                Log.d("LogEvent", " ====== familyPlanReminderPurchase =====")
                                analyticsManager.analytics.logEvent(Bundle(), "familyPlanReminderPurchase")
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                            }
                        }
                        // The stored device ids are cleared after each purchase.
                        activity.sharedPreferences.setUserDevicesId(null)

                        // This runs in a new IO scope that is not tied to the activity's
                        // lifecycle. It receives the whole purchases list, the upgrade arguments
                        // read above, and null.
                        CoroutineScope(Dispatchers.IO).launch(block = PayWallLoadCoroutineHolder(activity, purchases, upgradeArgs, null))
                        // The discount-code result for this purchase is observed with the activity
                        // as the lifecycle owner, using PurchaseStateCollector with kind 4.
                        activity.paywallViewModel.observeDiscountCode(upgradeArgs, activity.paywallViewModel.getSelectedProduct().toString()).observe(activity, PurchaseStateCollector(activity, purchase, selectedProduct, upgradeArgs, 4))
                    }
                } else if (purchaseResult is PurchaseCancelledState) {
                    println("USER CANCELED ")
                    // Cancelled, idle, reset, loading, pending and any other results only hide the
                    // loading group.
                    ViewUtils.setVisible(activity.binding.loadingGroup as Group, false)
                } else if (purchaseResult is PurchaseIdleState) {
                    ViewUtils.setVisible(activity.binding.loadingGroup as Group, false)
                } else if (purchaseResult is PurchaseFailedState) {
                    // A failed purchase resyncs purchases, clears both loading indicators, sets
                    // restoreState and logs purchaseFail every time. With referral enabled it also
                    // logs onboardingPurchaseFail once per stored ONBAORDING_ON_PURHCASE_FAIL
                    // flag. It then hands the billing result to the view model.
                    activity.paywallViewModel.syncPurchases()
                    ViewUtils.setLoading(activity, false)
                    ViewUtils.setVisible(activity.binding.loadingGroup as Group, false)
                    activity.paywallViewModel.restoreState.value = true
                    val analyticsManager = activity.draletoAnalyticsManager
                    Log.d("LogEvent", "======== logevent setPurchaseFail =======")
                    analyticsManager.analytics.logEvent(Bundle(), "purchaseFail")
                    if (activity.isReferralEnabled) {
                        val onboardingAnalytics = activity.draletoAnalyticsManager
                        val sharedPreferences = onboardingAnalytics.sharedPreferences
                        if (!sharedPreferences.prefs.getBoolean("ONBAORDING_ON_PURHCASE_FAIL", false)) {
                            val bundle = Bundle()
                            Log.d("LogEvent", "========= logevent setOnboardingPurchaseFail $bundle =======")
                            onboardingAnalytics.analytics.logEvent(bundle, "onboardingPurchaseFail")

                            sharedPreferences.prefs.edit().putBoolean("ONBAORDING_ON_PURHCASE_FAIL", true).apply()
                        }
                    }

                    val billingResult = purchaseResult.billingResult

                    activity.paywallViewModel.onBillingResult(billingResult)
                } else if (purchaseResult is PurchaseResetState) {
                    ViewUtils.setVisible(activity.binding.loadingGroup as Group, false)
                } else if (purchaseResult is PurchaseLoadingState) {
                    println("LAODINGGGGG")
                    ViewUtils.setVisible(activity.binding.loadingGroup as Group, false)
                } else if (purchaseResult is PurchasePendingState) {
                    ViewUtils.setVisible(activity.binding.loadingGroup as Group, false)
                } else {
                    ViewUtils.setVisible(activity.binding.loadingGroup as Group, false)
                }
            }
            8 -> {
                if (value != null) {
                    // This follows the same backup rule as kind 4, except that any non-null value
                    // acts. Without a backup, or with referral enabled, it finishes or navigates,
                    // otherwise it checks the backup, and in both cases it then clears
                    // finishEvent.
                    if (activity.userViewModel.getUserCompleteDataBackup() == null || activity.isReferralEnabled) {
                        activity.finishOrNavigate()
                    } else {
                        activity.checkBackupAfterPurchase()
                    }
                    activity.paywallViewModel.finishEvent.value = null
                }
            }
            9 -> {
                val open = value as Boolean?
                if (open != null) {
                    // Only true opens the notification-permission dialog, and false still clears
                    // familyPlanState.
                    if (open) {
                        val args = Bundle()
                        val permissionFragment = FreeTrialNotificationPermissionFragment()
                        permissionFragment.arguments = args
                        permissionFragment.show(activity.supportFragmentManager, "FreeTrialNotificationPermissionFragment")
                    }
                    activity.paywallViewModel.familyPlanState.value = null
                }
            }
            10 -> {
                val referralCode = value as ReferralCode?
                if (referralCode != null) {
                    // The code is stored on purchaseArguments, which the tap branch (kind 3) later
                    // copies into replacementState.
                    activity.purchaseArguments.setReferralCode(referralCode)
                    activity.paywallViewModel.freeTrialState.value = null
                }
            }
            else -> {
                // Any kind other than 0 to 10 lands here, and the value must be an InfluencerCode
                // or null. Both the influencer's id and its code are copied into
                // purchaseArguments.
                val influencer = value as InfluencerCode?
                if (influencer != null) {
                    activity.purchaseArguments.setInfluencerID(influencer.id)
                    activity.purchaseArguments.setInfluencerCode(influencer.code)
                    activity.paywallViewModel.upgradeState.value = null
                }
            }
        }
    }
}
