/*
 * Runs one of sixteen click actions, chosen by the integer `branch` fixed at construction: 0 to
 * 14, with any other value falling to the last. The six untyped slots `first` to `sixth` hold that
 * action's inputs, and each branch casts them back to the types it expects. The secondary
 * constructors fix the slot order, and usually the branch number, for several of the actions. Work
 * that has to suspend is wrapped in a task object and launched in a coroutine scope, on IO for
 * rating, weight and image work and on Main for branch 7, so `invoke` returns without waiting for
 * it.
 */
package app.ui.compose2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.zalretec.UpdateZalreTecState
import app.billing.ui.PaywallUiState
import app.callbacks5.DismissFragmentAction
import app.dialogs.SpinnerDialogFragment
import app.family.FamilyInviteIntents
import app.feedback.RatingViewModel
import app.feedback.SubmitRatingTask
import app.format.DecimalTextUtils
import app.healthconnect2.LogEventTracker
import app.navigation.NavBackStack
import app.network.ConnectivityUtils
import app.nutrition.progress.ProgressTrackerViewModel
import app.nutrition.progress.UpdateWeightTask
import app.paywall.ManageCancellationSpecialOfferForYou
import app.paywall.ManageFinalConfirmation
import app.paywall.PaywallCallback
import paywalldata.SubscriptionStatus
import app.progress.ui.MoreShareAction
import app.progress.ui.SaveImageAction
import app.progress.ui.ScrollEndEffect
import app.recipe.RecipeDescriptionViewModel
import app.user.UserPreferencesHelper
import paywall.PaywallViewModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import com.dalrivo.technologies.Draleto.refactor.data.local.models.family.FamilyPlan
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.ReportedAtributionSealed
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallProductUiState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dataclass.FamilyPlanUIState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInUIState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.compose.foundation.pager.PagerState

// Click handler shared by several screens; [branch] selects which action runs.
class ActionDispatcher2(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val sixth: Any?,
    @JvmField val branch: Int
) : Function0<Unit> {

    /**
     * Places the image-saving inputs for branch 14: scope goes to `first`, layer to `second`,
     * context to `third`, the saved callback to `fourth`, `onEvent` to `fifth` and the saving
     * state to `sixth`.
     */
    constructor(
        onEvent: (String) -> Unit,
        scope: CoroutineScope,
        graphicsLayer: GraphicsLayer,
        context: Context,
        onImageSaved: (Any?) -> Unit,
        savingState: MutableState<*>
    ) : this(scope, graphicsLayer, context, onImageSaved, onEvent, savingState, 14)

    /**
     * Serves both survey branches, 10 and 11, so `reportedAttribution` is `Any?`. Branch 10 reads
     * it as a list and uses its last element, while branch 11 casts it directly to a
     * `ReportedAtributionWithText`.
     */
    constructor(
        onChangeMessageToShowInToast: (String) -> Unit,
        textSelectAnOption: String,
        reportedAttribution: Any?,
        textWriteYourAnswer: String,
        onConfirm: () -> Unit,
        principalOptionSelected: MutableState<String>,
        branch: Int
    ) : this(
        onConfirm,
        reportedAttribution,
        textWriteYourAnswer,
        textSelectAnOption,
        onChangeMessageToShowInToast,
        principalOptionSelected,
        branch
    )

    /**
     * Fixes branch 7. `invoke` later reorders these slots into the `UpdateZalreTecState` argument
     * order of state, ref, value, `onSuccess`, `onDismiss`.
     */
    constructor(
        coroutineScope: CoroutineScope,
        state: MutableState<*>,
        viewModelRef: Ref.ObjectRef<*>,
        zalreTec: ZalreTec,
        onSuccess: () -> Unit,
        onDismiss: () -> Unit
    ) : this(onSuccess, coroutineScope, state, viewModelRef, zalreTec, onDismiss, 7)

    /**
     * Fixes branch 13. `onScrollEnd` lands in `first`, the scope in `second`, the two pager states
     * in `third` and `fifth`, and the items in `fourth`.
     */
    constructor(
        scope: CoroutineScope,
        pagerState: PagerState,
        items: List<*>,
        onScrollEnd: () -> Unit,
        scrollTarget: androidx.compose.foundation.pager.PagerState,
        scrollHandler: f0.G0_2
    ) : this(onScrollEnd, scope, pagerState, items, scrollTarget, scrollHandler, 13)

    /**
     * Fixes branch 1. The selection list sits in `second` and the two flags sit in `fourth` and
     * `sixth`, matching the casts in `invoke`.
     */
    constructor(
        selectedItems: List<*>,
        onTooFewSelected: () -> Unit,
        feedback: androidx.compose.ui.hapticfeedback.HapticFeedback,
        onContinue: (List<*>) -> Unit,
        showError: MutableState<Boolean>,
        confirmed: MutableState<Boolean>
    ) : this(onTooFewSelected, selectedItems, feedback, showError, onContinue, confirmed, 1)

    /**
     * Fixes branch 12. `onEditFinished` runs only when the check-in is in edit mode.
     */
    constructor(
        dates: List<String>?,
        pagerState: PagerState,
        weightsState: MutableState<*>,
        viewModelRef: Ref.ObjectRef<*>,
        checkInState: MutableState<*>,
        onEditFinished: () -> Unit
    ) : this(onEditFinished, dates, pagerState, weightsState, viewModelRef, checkInState, 12)

    /**
     * Fixes branch 9. `onSkip` is stored in `first` so that the empty-code path can call it.
     */
    constructor(
        logEventTracker: LogEventTracker?,
        onSkip: () -> Unit,
        fragment: Fragment?,
        paywallViewModel: PaywallViewModel?,
        referralCode: MutableState<String>,
        spinnerDialog: SpinnerDialogFragment?
    ) : this(onSkip, logEventTracker, fragment, paywallViewModel, referralCode, spinnerDialog, 9)

    /**
     * Each branch assumes the slot layout that its constructor set, so a slot holding the wrong
     * type fails with ClassCastException at the cast.
     */
    override fun invoke() {
        when (branch) {
            0 -> {
                // The rating is read from `sixth` at click time, not captured at construction.
                val ratingSelected = sixth as MutableIntState
                // The value 10 is handled apart from all others: it only calls `first` and submits
                // nothing.
                if (ratingSelected.intValue == 10) {
                    (first as () -> Unit).invoke()
                } else {
                    val ratingViewModel = second as RatingViewModel?
                    if (ratingViewModel != null) {
                        val rating = ratingSelected.intValue
                        // Submission runs in the rating view model's own scope on IO, so `fifth`
                        // is called right away without waiting. For example, rating 4 launches the
                        // task with 4 and then calls `fifth(4)`.
                        ratingViewModel.viewModelScope.launch(
                            Dispatchers.IO,
                            block = SubmitRatingTask(ratingViewModel, rating, third as User?, fourth as String?, null)
                        )
                    }
                    (fifth as (Int) -> Unit).invoke(ratingSelected.intValue)
                }
            }
            1 -> {
                val showError = fourth as MutableState<Boolean>
                val confirmed = sixth as MutableState<Boolean>
                val selectedItems = second as List<*>
                // Five selected items is the minimum. With 4, the error flag is set, `first` runs
                // and a long-press haptic plays, while with 5 or more the list is handed on.
                if (selectedItems.size < 5) {
                    showError.value = true
                    (first as () -> Unit).invoke()
                    (third as androidx.compose.ui.hapticfeedback.HapticFeedback).performHapticFeedback(androidx.compose.ui.hapticfeedback.HapticFeedbackType.LongPress) // 0
                } else {
                    (fifth as (List<*>) -> Unit).invoke(selectedItems)
                    // `confirmed` is set only after `onContinue` has received the list.
                    confirmed.value = true
                }
            }
            2 -> {
                val userState = second as State<User>
                val fatsText = third as State<TextFieldValue>
                val carbsText = fourth as State<TextFieldValue>
                val proteinsText = fifth as State<TextFieldValue>
                val selectedOption = sixth as State<String?>
                val preferences = userState.value.preferences!!
                // Prints the calories goal as it stands before any macro goal below is written.
                println("GOALCALORIES " + preferences.caloriesAndMacrosPreference.caloriesGoal)
                // An empty or non-numeric field saves nothing, as in SwitchableLambda.
                val fats = DecimalTextUtils.normalize(fatsText.value.text).toDoubleOrNull() ?: return
                // All three fields are parsed before any goal is written, so one bad field leaves
                // fats, carbs and proteins all unchanged.
                val carbs = DecimalTextUtils.normalize(carbsText.value.text).toDoubleOrNull() ?: return
                val proteins = DecimalTextUtils.normalize(proteinsText.value.text).toDoubleOrNull() ?: return
                // Each goal is written through `UserPreferencesHelper.caloriesAndMacros` on the
                // current user value. `first` then receives that same user together with the
                // selected option.
                UserPreferencesHelper.caloriesAndMacros(userState.value).fatsGoal =
                    fats
                UserPreferencesHelper.caloriesAndMacros(userState.value).carbsGoal =
                    carbs
                UserPreferencesHelper.caloriesAndMacros(userState.value).proteinsGoal =
                    proteins
                (first as (User, String?) -> Unit).invoke(userState.value, selectedOption.value)
            }
            3 -> {
                // Re-registers the saved value when the registry or the key changed.
                val holder = first as f1.a_2
                // The registry in `third` is compared by reference (`!==`) and the key in `fourth`
                // by value (`!=`), and either difference sets `changed`.
                var changed = false
                val registry = third as f1.f_2
                if (holder.e !== registry) {
                    holder.e = registry
                    changed = true
                }
                val key = fourth as String
                if (holder.f != key) {
                    holder.f = key
                    changed = true
                }
                // `d`, `g` and `h` are overwritten on every call, before the check below, so the
                // `holder.d()` call further down runs the newly assigned value.
                holder.d = second as f1.j_2
                holder.g = fifth
                holder.h = sixth as Array<Any?>
                val entry = holder.i
                // On a change, `X()` is called on the stored entry and `i` is cleared before `d`
                // runs. With nothing stored or nothing changed, only the fields are updated.
                if (entry != null && changed) {
                    (entry as c2.m_2).X()
                    holder.i = null
                    holder.d()
                }
            }
            4 -> {
                val context = first as Context
                val isFavorite = third as MutableState<Boolean>
                val recipeDetailViewModel = fourth as RecipeDescriptionViewModel
                val recipeUiState = fifth as State<RecipeUiState>
                val favoriteChanged = sixth as MutableState<Boolean>
                // The toggle is skipped while the recipe is loading or the device is offline, and
                // then neither flag changes.
                if (!recipeUiState.value.isLoading && ConnectivityUtils.isOnline(context)) {
                    isFavorite.value = !isFavorite.value
                    favoriteChanged.value = true
                    // The check reads the view model's state, but the save goes through the
                    // callback in the passed UI state. For example, if `isFavorite` was false, the
                    // callback receives true.
                    if (recipeDetailViewModel.uiState.value.recipe != null) {
                        recipeUiState.value.saveRecipeInFavorite.invoke(isFavorite.value)
                    }
                }
            }
            5 -> {
                val backstack = third as NavBackStack<*>
                val context = sixth as Context
                val familyPlanState = first as State<FamilyPlanUIState?>?
                if (familyPlanState?.value?.familyPlan != null) {
                    val masterUserId = familyPlanState.value?.familyPlan?.fetchMaster()?.userId
                    val userState = second as State<User?>?
                    val userId = userState?.value?.userID
                    if (masterUserId == userId) {
                        backstack.navigate(ManageFinalConfirmation)
                        return
                    }
                }
                val paywallProductUiState = fourth as PaywallProductUiState?
                val subscriptionState = fifth as State<SubscriptionStatus?>?
                if (paywallProductUiState != null) {
                    // A missing subscription status counts as not cancelled, so
                    // `isCancelSubscription` receives false.
                    val cancelFlag = subscriptionState!!.value?.cancelFlag ?: false
                    if (paywallProductUiState.isCancelSubscription(cancelFlag)) {
                        backstack.navigate(ManageFinalConfirmation)
                        return
                    }
                }
                // The special offer screen is reached only when neither earlier check matched and
                // `specialOffer` returns a value. Every path through this branch navigates exactly
                // once.
                val specialOffer = subscriptionState?.value?.specialOffer(context)
                if (specialOffer != null) {
                    backstack.navigate(ManageCancellationSpecialOfferForYou)
                } else {
                    backstack.navigate(ManageFinalConfirmation)
                }
            }
            6 -> {
                val paywallViewModelRef = third as Ref.ObjectRef<PaywallViewModel?>
                val productSelected = sixth as MutableState<String?>
                val temporaryDiscountState = first as State<TemporaryDiscount?>?
                val discountType = temporaryDiscountState?.value?.type
                // Maps the temporary discount type to a store offer ID, and a missing discount or
                // unlisted type gets "P1Y_ab_testing". For example, type 14 gives
                // "P1Y_free_trial_extended".
                val offerId = when (discountType) {
                    11, 10 -> "P1Y_fourty_percent_offer"
                    13 -> "P1M_fifty_percent_offer"
                    14 -> "P1Y_free_trial_extended"
                    15 -> "P1Y_fourty_percent_offer"
                    16 -> "P1Y_30_days_free"
                    17 -> "P1M_fifty_percent_offer"
                    else -> "P1Y_ab_testing"
                }
                val activity = fourth as e.l?
                if (temporaryDiscountState?.value?.type != 11 &&
                    temporaryDiscountState?.value?.type != 10 &&
                    temporaryDiscountState?.value?.type != 13
                ) {
                    val products = fifth as ArrayList<ProductBillingClient>?
                    if (products != null) {
                        // If no product matches the offer ID, nothing happens and
                        // `productSelected` keeps its value.
                        val client = products.firstOrNull { it.storeID == offerId }
                        if (client != null) {
                            // The selection is recorded even when the paywall view model reference
                            // is empty and no purchase starts.
                            productSelected.value = client.storeID
                            val paywallViewModel = paywallViewModelRef.element
                            if (paywallViewModel != null) {
                                paywallViewModel.launchPurchase(activity!!, client)
                            }
                        }
                    }
                    return
                }
                // For types 10, 11 and 13, the current product's store ID and the mapped offer ID,
                // for example "P1M_fifty_percent_offer" for type 13, go to `changeSubscription`.
                val currentProduct = (second as MutableState<PaywallUiState>).value.currentProduct
                val storeId = currentProduct?.storeID
                paywallViewModelRef.element!!.changeSubscription(activity!!, storeId, offerId, PaywallCallback(15))
            }
            7 -> {
                val coroutineScope = second as CoroutineScope
                // The update runs on Main, and the success and dismiss callbacks come from `first`
                // and `sixth`.
                coroutineScope.launch(
                    Dispatchers.Main,
                    block = UpdateZalreTecState(
                        third as MutableState<*>,
                        fourth as Ref.ObjectRef<*>,
                        fifth as ZalreTec,
                        first as () -> Unit,
                        sixth as () -> Unit,
                        null
                    )
                )
            }
            8 -> {
                val context = first as Context
                val isLoading = third as MutableState<Boolean>
                val buttonText = fourth as MutableState<String>
                val paywallViewModelRef = fifth as Ref.ObjectRef<PaywallViewModel?>
                // The loading flag and the button text from the string resource are set before the
                // family plan is checked, so they change even when no plan exists.
                isLoading.value = true
                buttonText.value = context.getString(2132020621)
                val familyPlanState = second as State<FamilyPlan?>?
                if (familyPlanState != null && familyPlanState.value != null) {
                    val logEventTracker = paywallViewModelRef.element?.logEventTracker
                    if (logEventTracker != null) {
                        // The invite is logged with source "paywall" before the invite activity
                        // starts. Without a fragment, the event is still logged but no activity
                        // opens.
                        logEventTracker.logFamilyInvite("paywall", familyPlanState.value?.id!!)
                    }
                    val fragment = sixth as Fragment?
                    if (fragment != null) {
                        val familyPlanId = familyPlanState.value!!.id
                        fragment.startActivity(
                            FamilyInviteIntents.createInviteIntent(
                                context,
                                familyPlanState.value!!.inviteCode,
                                familyPlanId
                            )
                        )
                    }
                }
            }
            9 -> {
                val referralCode = fifth as State<String>
                val logEventTracker = second as LogEventTracker?
                if (referralCode.value.isEmpty()) {
                    if (logEventTracker != null) {
                        // Any exception from analytics is printed and dropped, so a logging
                        // failure still reaches `onSkip`.
                        try {
                            println("====== logevent  onboardingReferralCodeSkip ===== ")
                            logEventTracker.analytics().logEvent(Bundle(), "onboardingReferralCodeSkip")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    (first as () -> Unit).invoke()
                } else {
                    // For a non-empty code, the entry is logged first and the spinner is shown
                    // only when both a fragment and a spinner exist.
                    logEventTracker?.onReferralCodeEntered()
                    val fragment = third as Fragment?
                    val spinnerDialog = sixth as SpinnerDialogFragment?
                    if (fragment != null && spinnerDialog != null) {
                        spinnerDialog.show(fragment.parentFragmentManager, "")
                    }
                    // Redeeming goes through the paywall view model, and the
                    // `DismissFragmentAction` wraps the spinner, which may be null.
                    val paywallViewModel = fourth as PaywallViewModel?
                    paywallViewModel?.redeemCode(referralCode.value, DismissFragmentAction(spinnerDialog, 0))
                }
            }
            10 -> {
                val onChangeMessageToShowInToast = fifth as (String) -> Unit
                val textSelectAnOption = fourth as String
                val textWriteYourAnswer = third as String
                val onConfirm = first as () -> Unit
                val principalOptionSelected = sixth as State<String>
                // Validation runs in order: an empty selection shows the "select" message, "OTHER"
                // needs non-empty text, and any other value confirms. Each click ends in exactly
                // one message or one `onConfirm`.
                if (principalOptionSelected.value.isEmpty()) {
                    Log.d("Survey", "ok button break 1")
                    onChangeMessageToShowInToast(textSelectAnOption)
                } else if (principalOptionSelected.value == "OTHER") {
                    // Only the last element of the attribution list is checked for the written
                    // answer.
                    val attribution = (second as List<*>).lastOrNull()
                        as ReportedAtributionSealed.ReportedAtributionWithText
                    if (attribution.text.isEmpty()) {
                        Log.d("Survey", "ok button break 3")
                        onChangeMessageToShowInToast(textWriteYourAnswer)
                    } else {
                        onConfirm()
                    }
                } else {
                    onConfirm()
                }
            }
            11 -> {
                val onChangeMessageToShowInToast = fifth as (String) -> Unit
                val textSelectAnOption = fourth as String
                // Unlike branch 10, the attribution here is the single object passed in, not a
                // list.
                val attribution = second as ReportedAtributionSealed.ReportedAtributionWithText
                val textWriteYourAnswer = third as String
                val onConfirm = first as () -> Unit
                val principalOptionSelected = sixth as State<String>
                if (principalOptionSelected.value.isEmpty()) {
                    println("ok button break")
                    onChangeMessageToShowInToast(textSelectAnOption)
                } else if (principalOptionSelected.value == "OTHER") {
                    if (attribution.text.isEmpty()) {
                        println("ok button break")
                        onChangeMessageToShowInToast(textWriteYourAnswer)
                    } else {
                        onConfirm()
                    }
                } else {
                    onConfirm()
                }
            }
            12 -> {
                val viewModelRef = fifth as Ref.ObjectRef<ProgressTrackerViewModel?>
                val dates = second as List<String>?
                val selectedDate = dates?.get(((third as PagerState).d.g as MutableIntState).intValue)
                val weightsState = fourth as State<Map<String, WeightImmutable>?>?
                val editedWeight = weightsState?.value?.get(selectedDate)?.copy(images = emptyList())
                if (editedWeight != null) {
                    val progressViewModel = viewModelRef.element!!
                    val weight = editedWeight.toWeight()
                    // The weight save runs on IO in the view model's scope, and the check-in state
                    // is updated at once without waiting for it.
                    progressViewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = UpdateWeightTask(null, weight, progressViewModel)
                    )
                    val checkInWithWeight = viewModelRef.element!!.checkInUiState.value
                    viewModelRef.element!!.updateCheckInUiState(
                        checkInWithWeight?.copy(selectedWeight = editedWeight, showWeightBottomSheet = false)
                    )
                }
                // This runs whether or not a weight was found. It reads the state that may have
                // just been updated, so a newly selected weight is kept while the sheet is hidden.
                val checkIn = viewModelRef.element!!.checkInUiState.value
                viewModelRef.element!!.updateCheckInUiState(checkIn?.copy(showWeightBottomSheet = false))
                val checkInState = (sixth as State<CheckInUIState?>).value
                // Only in edit mode is a dialog refresh requested and `onEditFinished` called. The
                // refresh is skipped if the view model reference is empty, but the callback still
                // runs.
                if (checkInState != null && checkInState.isEditMode) {
                    val progressViewModel = viewModelRef.element
                    if (progressViewModel != null) {
                        progressViewModel.updateWeightDialogState(
                            progressViewModel.weightDialogState?.value?.copy(refreshRequested = true)
                        )
                    }
                    (first as () -> Unit).invoke()
                }
            }
            13 -> {
                val scope = second as CoroutineScope
                // No dispatcher is given, so the effect runs in the scope's own context.
                scope.launch(
                    block = ScrollEndEffect(
                        third as PagerState,
                        fourth as List<*>,
                        first as () -> Unit,
                        fifth as androidx.compose.foundation.pager.PagerState,
                        sixth as f0.G0_2,
                        null
                    ) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
                )
            }
            14 -> {
                val scope = first as CoroutineScope
                val graphicsLayer = second as GraphicsLayer
                val context = third as Context
                val savingState = sixth as MutableState<*>
                val onEvent = fifth as (String) -> Unit
                // The "saveImage" event is sent synchronously, before the save work is launched on
                // IO.
                onEvent("saveImage")
                scope.launch(
                    Dispatchers.IO,
                    block = SaveImageAction(graphicsLayer, context, onEvent, fourth as (Any?) -> Unit, savingState, null)
                )
            }
            else -> {
                // The share action uses a different slot order from branch 14: the activity is in
                // `second`, the layer in `third`, the context in `fourth`, and the two callbacks
                // in `fifth` and `sixth`.
                val scope = first as CoroutineScope
                val graphicsLayer = third as GraphicsLayer
                val context = fourth as Context
                scope.launch(
                    Dispatchers.IO,
                    block = MoreShareAction(
                        second as Activity?,
                        graphicsLayer,
                        context,
                        fifth as (Any?) -> Unit,
                        sixth as (Any?) -> Unit,
                        null
                    )
                )
            }
        }
    }
}
