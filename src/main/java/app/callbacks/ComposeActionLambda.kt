/*
 * Packs one of many Compose click callbacks into a single function object. A constructor stores an
 * integer kind and up to four untyped slots, and invoke dispatches on kind, casting each slot back
 * to the type that branch expects. The typed constructors fix the kind (7, 10, 2, 12, 3, 5 or 6)
 * and the slot order. The two generic constructors take kind from the caller, so the caller must
 * put values in the slots the matching branch reads. Branches navigate a subscription back stack,
 * launch activity-result launchers, update Compose state, or start coroutine tasks on a given
 * scope.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.backstack.SubscriptionBackStack
import coach.DailyRecordSyncCoroutine
import app.database.tab.DatabaseViewModel
import app.gallery.GalleryLauncher
import app.menu.MenuAction
import app.paywall.FamilyPlanCancellationSubscription
import app.paywall.HelpUsToImprove
import app.paywall.ManageSubscriptionAfterPurchaseCancellationOffer
import app.paywall.PaywallOption
import app.paywall.RenewalSubscription
import app.paywall.state.PaywallState
import app.support.PermissionChecker
import app.photos.PhotoGalleryState
import app.plan.PlanViewModel
import app.database.migrations.AppPreferences
import app.profile.ProfileViewModel
import app.progress.SaveCheckInTask
import app.progress.ScrollTarget
import app.progress.ScrollToTargetTask
import app.rechange.RechangeCountDownTimer
import app.share2.ShareDataParam
import app.share.ShareTarget
import app.subscription.SendCancellationReasonTask
import app.subscription.SubscriptionViewModel
import app.user.RefreshUserPlanTask
import app.util3.AppUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallProductUiState
import com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault.CameraDefaultActivity
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.RalveVelWithPhotoActivity
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dataclass.FamilyPlanUIState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInUIState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.compose.foundation.pager.PagerState

// Several Compose callbacks share this class; [kind] selects which one runs.
class ComposeActionLambda : () -> kotlin.Unit {
    /**
     * Branch selector read on each invoke. Values 0 through 13 have their own branch, and any
     * other value runs the fallback that launches DailyRecordSyncCoroutine.
     */
    @JvmField val kind: Int
    /**
     * The four slots change meaning with kind. For example, in kind 7 first holds the gallery
     * state and fourth the sheet flag, while in kind 12 first holds the popup flag and fourth the
     * Context. Nothing checks types at construction.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?

    constructor(
        galleryState: MutableState<*>?,
        galleryMultiplePhotoPickerLauncher: ActivityResultLauncher<*>,
        gallerySinglePhotoPickerLauncher: ActivityResultLauncher<*>,
        sheetVisible: MutableState<*>
    ) {
        // Slot order for kind 7: first is the gallery state, second the multi-photo launcher,
        // third the single-photo launcher and fourth the sheet visibility flag.
        kind = 7
        first = galleryState
        second = galleryMultiplePhotoPickerLauncher
        third = gallerySinglePhotoPickerLauncher
        fourth = sheetVisible
    }

    /**
     * Kind 10 check-in dismiss callback. The view-model reference goes to second and the dismiss
     * lambda to fourth, matching the casts in branch 10.
     */
    constructor(
        checkInState: MutableState<*>?,
        coroutineScope: CoroutineScope,
        onDismiss: () -> Any?,
        viewModelRef: Ref.ObjectRef<*>
    ) {
        kind = 10
        first = checkInState
        third = coroutineScope
        fourth = onDismiss
        second = viewModelRef
    }

    /**
     * Kind 2 cancellation routing. Branch 2 reads the back stack from third and the subscription
     * and profile view-model references from second and fourth.
     */
    constructor(
        paywallState: MutableState<*>?,
        backstack: SubscriptionBackStack,
        subscriptionViewModelRef: Ref.ObjectRef<*>,
        profileViewModelRef: Ref.ObjectRef<*>
    ) {
        kind = 2
        first = paywallState
        third = backstack
        second = subscriptionViewModelRef
        fourth = profileViewModelRef
    }

    /**
     * Kind 12 weight-photo callback. The popup flag goes to first and the Context to fourth.
     */
    constructor(
        weight: WeightImmutable?,
        context: Context,
        responsePackagePhoto: ActivityResultLauncher<*>,
        isPopupShown: MutableState<*>
    ) {
        kind = 12
        second = weight
        fourth = context
        third = responsePackagePhoto
        first = isPopupShown
    }

    /**
     * Kind 3 cancellation-reason callback. The option list goes to third, the dismiss lambda to
     * fourth and the free-text state to first.
     */
    constructor(
        options: SnapshotStateList<PaywallOption>,
        subscriptionViewModelRef: Ref.ObjectRef<*>,
        onDismiss: () -> Any?,
        otherTextBox: MutableState<*>
    ) {
        kind = 3
        third = options
        second = subscriptionViewModelRef
        fourth = onDismiss
        first = otherTextBox
    }

    /**
     * Kind 5 plan refresh. The user state goes to first, and the scope and view models go to
     * second through fourth.
     */
    constructor(
        coroutineScope: CoroutineScope,
        databaseViewModel: DatabaseViewModel?,
        planViewModel: PlanViewModel,
        userState: MutableState<*>
    ) {
        kind = 5
        second = coroutineScope
        third = databaseViewModel
        fourth = planViewModel
        first = userState
    }

    /**
     * Generic constructor for kinds without a typed constructor. Only first and fourth are typed,
     * as MutableState, so kind must name a branch that reads state from those two slots.
     */
    constructor(second: Any?, third: Any?, first: MutableState<*>?, fourth: MutableState<*>?, kind: Int) {
        this.kind = kind
        this.second = second
        this.third = third
        this.first = first
        this.fourth = fourth
    }

    /**
     * Fully untyped variant. The parameter order puts second before first, so callers must pass
     * arguments in this order and not in slot order.
     */
    constructor(second: Any?, first: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.second = second
        this.first = first
        this.third = third
        this.fourth = fourth
    }

    /**
     * Kind 6 barcode-not-found callback. Here the launcher sits in first and the Context in
     * fourth.
     */
    constructor(
        barcode: String?,
        context: Context,
        responseLauncherScanCreateFood: ActivityResultLauncher<*>,
        databaseViewModel: DatabaseViewModel?
    ) {
        kind = 6
        second = barcode
        fourth = context
        first = responseLauncherScanCreateFood
        third = databaseViewModel
    }

    /**
     * Slots are cast only when the callback runs. A wrong slot type, or a null reaching a non-null
     * cast, throws here and not at construction.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            // Logs the invite share with source "settings" only when the profile view model and
            // its analytics exist. It then starts the invite intent only if a Fragment was
            // supplied, with an empty code and id 0 when plan data is missing.
            0 -> {
                val profileViewModelRef = second as Ref.ObjectRef<*>
                val context = fourth as Context
                val profileViewModel = profileViewModelRef.element as ProfileViewModel?
                val familyPlanState = first as MutableState<*>
                if (profileViewModel != null) {
                    val familyPlanAnalytics = profileViewModel.familyPlanAnalytics
                    if (familyPlanAnalytics != null) {
                        val familyPlanId = (familyPlanState.value as FamilyPlanUIState?)?.familyPlan?.id
                        familyPlanAnalytics.logInviteShared("settings", familyPlanId)
                    }
                }
                val fragment = third as Fragment?
                if (fragment != null) {
                    val inviteCode = (familyPlanState.value as FamilyPlanUIState?)?.familyPlan?.inviteCode ?: ""
                    val familyPlanId = (familyPlanState.value as FamilyPlanUIState?)?.familyPlan?.id ?: 0
                    fragment.startActivity(AppUtils.familyPlanInviteIntent(context, inviteCode, familyPlanId))
                }
            }
            // Example with bounds 1000f..4000f. A selection of 1200..1250 is only 50 wide, so end
            // becomes 1300 and the result is 1200..1300. An inverted selection of 1500..1400 first
            // collapses to 1500..1500 and then widens to 1500..1600.
            1 -> {
                val valueRange = second as ClosedFloatingPointRange<Float>
                val composeParams = third as ComposeParams
                val selectedRangeState = first as MutableState<*>
                val countDownTimerState = fourth as MutableState<*>
                // A null selected range throws here.
                val selectedRange = (selectedRangeState.value as ClosedFloatingPointRange<Float>?)!!
                val start = selectedRange.start
                var endInclusive = selectedRange.endInclusive
                // An inverted range is collapsed onto its start before the 100-wide minimum is
                // applied.
                if (endInclusive < start) {
                    endInclusive = start
                }
                // Keep both ends at least 100 apart
                val end = if (endInclusive - start < 100.0) 100.0f + start else endInclusive
                // The end is clamped first and start is then bounded by coercedEnd, which keeps
                // start at or below end. Near the top the gap can drop under 100: 3950..3960 gives
                // 3950..4000.
                val coercedEnd = end.coerceIn(valueRange.start, valueRange.endInclusive)
                val coercedStart = start.coerceIn(valueRange.start, coercedEnd)
                val newRange = coercedStart..coercedEnd
                composeParams.rechangeViewModel!!.setCalorieRange(newRange)
                // The range is flagged as user-edited after it is stored. The countdown timer in
                // fourth is then restarted by cancel followed by start.
                composeParams.rechangeViewModel!!.isRangeEdited.value = true
                (countDownTimerState.value as RechangeCountDownTimer).cancel()
                (countDownTimerState.value as RechangeCountDownTimer).start()
            }
            // Picks the next cancellation screen in priority order: the post-purchase offer, then
            // the family-plan screen, then HelpUsToImprove or RenewalSubscription. Each navigate
            // ends the branch.
            2 -> {
                val backstack = third as SubscriptionBackStack
                val subscriptionViewModelRef = second as Ref.ObjectRef<*>
                val profileViewModelRef = fourth as Ref.ObjectRef<*>
                val paywallState = first as MutableState<*>?
                var productUiState: PaywallProductUiState? = null
                // productUiState stays null when the state, its value or productClient is null,
                // and that skips both the offer check and the family-plan check.
                if (paywallState != null) {
                    val value = paywallState.value as PaywallState?
                    if (value != null) {
                        val productClient = value.productClient
                        if (productClient != null) {
                            productUiState = productClient.fetchPaywallProductUiState()
                        }
                    }
                }
                if (productUiState != null) {
                    val cancelFlag = (paywallState!!.value as PaywallState?)?.cancelFlag ?: false
                    // The offer opens only when isCancelSubscription holds for the current flag
                    // and cancelFlag is currently false. A null state value counts as not
                    // eligible.
                    if (productUiState.isCancelSubscription(cancelFlag)) {
                        val current = paywallState.value as PaywallState?
                        val notCancelled = if (current != null) current.cancelFlag == false else false
                        if (notCancelled) {
                            backstack.navigate(ManageSubscriptionAfterPurchaseCancellationOffer)
                            return
                        }
                    }
                }
                // A member count of 1 or less, including a null view model or plan (counted as 0),
                // falls through to the generic screens.
                if (productUiState != null && productUiState.isFamilyplan()) {
                    val subscriptionViewModel = subscriptionViewModelRef.element as SubscriptionViewModel?
                    val memberCount = (subscriptionViewModel?.familyPlanState?.value as FamilyPlanUIState?)
                        ?.familyPlan?.members?.size ?: 0
                    if (memberCount > 1) {
                        backstack.navigate(FamilyPlanCancellationSubscription)
                        return
                    }
                }
                // A null profile view model counts as zero subscriptions and routes to
                // HelpUsToImprove. One or more subscriptions routes to RenewalSubscription.
                val profileViewModel = profileViewModelRef.element as ProfileViewModel?
                if ((profileViewModel?.subscriptionCount() ?: 0) < 1) {
                    backstack.navigate(HelpUsToImprove)
                } else {
                    backstack.navigate(RenewalSubscription)
                }
            }
            // Sends the cancellation reason and then always calls the dismiss lambda, even when
            // the view-model reference is empty.
            3 -> {
                val options = third as SnapshotStateList<PaywallOption>
                val subscriptionViewModelRef = second as Ref.ObjectRef<*>
                val otherTextBox = first as MutableState<*>
                // Only the first selected option supplies the reason. The reason stays at its
                // initial value when nothing is selected or the option's text is null.
                var reason = ""
                val selectedOption = options.firstOrNull { it.isSelected }
                if (selectedOption != null) {
                    val text = selectedOption.text
                    if (text != null) {
                        reason = text
                    }
                }
                val selectedOther = options.firstOrNull { it.isSelected }
                // otherText takes the text-box value whenever any option is selected, and is null
                // otherwise.
                val otherText = if (selectedOther != null && selectedOther.isSelected) otherTextBox.value as String? else null
                val subscriptionViewModel = subscriptionViewModelRef.element as SubscriptionViewModel?
                if (subscriptionViewModel != null) {
                    // Launched on viewModelScope with Dispatchers.IO, so the send runs off the
                    // main thread. Dismiss does not wait for it to finish.
                    subscriptionViewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = SendCancellationReasonTask(subscriptionViewModel, reason, otherText, null)
                    )
                }
                (fourth as () -> Any?).invoke()
            }
            // If storage access is missing, this call only requests the permissions and does not
            // open the gallery. With access granted, it opens the gallery through GalleryLauncher.
            4 -> {
                val composeParams = second as ComposeParams
                val requestStorageAccessPermissions = first as ActivityResultLauncher<Any?>
                val pickMedia = third as ActivityResultLauncher<PickVisualMediaRequest>
                val responseImageGallery = fourth as ActivityResultLauncher<Intent>
                // Throws if composeParams has no permissionsManager.
                val permissionsManager = composeParams.permissionsManager!!
                if (!permissionsManager.hasStorageAccess()) {
                    composeParams.permissionsManager!!
                    requestStorageAccessPermissions.launch(PermissionChecker.storagePermissions(), null)
                } else {
                    GalleryLauncher.openGallery(pickMedia, composeParams, responseImageGallery)
                }
            }
            // Starts RefreshUserPlanTask on the given scope and returns before the refresh
            // completes.
            5 -> {
                val coroutineScope = second as CoroutineScope
                val databaseViewModel = third as DatabaseViewModel?
                val planViewModel = fourth as PlanViewModel
                val userState = first as MutableState<*>
                coroutineScope.launch(block = RefreshUserPlanTask(databaseViewModel, planViewModel, userState, null))
            }
            // Opens the photo-entry activity for an unmatched barcode. With a null barcode,
            // logging and saving are skipped and the SCANNED_BARCODE extra is null.
            6 -> {
                val context = fourth as Context
                val responseLauncherScanCreateFood = first as ActivityResultLauncher<Intent>
                val photoBarcode = second as String?
                val databaseViewModel = third as DatabaseViewModel?
                if (photoBarcode != null) {
                    // A barcode being present requires a non-null databaseViewModel, both here and
                    // for savePhotoScan below.
                    databaseViewModel!!.eventTracker.logTapOptionBarcodeNotFound("photo", photoBarcode)
                }
                val cameraIntent = Intent(context, RalveVelWithPhotoActivity::class.java)
                cameraIntent.putExtra("SCANNED_BARCODE", photoBarcode)
                if (photoBarcode != null) {
                    databaseViewModel!!.savePhotoScan(photoBarcode)
                }
                responseLauncherScanCreateFood.launch(cameraIntent, null)
            }
            // Hides the sheet first, then chooses a picker by remaining capacity. With maxPhotos 5
            // and 2 photos, 3 remain and the multi picker opens with a limit of 3. With 1 or fewer
            // remaining, including a null state where both counts are 0, the single picker opens.
            7 -> {
                val galleryMultiplePhotoPickerLauncher = second as ActivityResultLauncher<PickVisualMediaRequest>
                val gallerySinglePhotoPickerLauncher = third as ActivityResultLauncher<PickVisualMediaRequest>
                (fourth as MutableState<Boolean>).value = false
                val galleryState = first as MutableState<*>?
                val maxPhotos = (galleryState?.value as PhotoGalleryState?)?.maxPhotos ?: 0
                val photoCount = (galleryState?.value as PhotoGalleryState?)?.photos?.size ?: 0
                val remaining = maxPhotos - photoCount
                val mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly
                if (remaining > 1) {
                    val maxItems = (galleryState?.value as PhotoGalleryState?)?.maxPhotos ?: 0
                    val selected = (galleryState?.value as PhotoGalleryState?)?.photos?.size ?: 0
                    // The limit is recomputed from the same state, so it equals remaining and is
                    // above 1 here.
                    galleryMultiplePhotoPickerLauncher.launch(PickVisualMediaRequest(mediaType, maxItems - selected), null)
                } else {
                    gallerySinglePhotoPickerLauncher.launch(PickVisualMediaRequest(mediaType), null)
                }
            }
            // Logs a copyLink share with the user's premium flag and then shares to
            // ShareTarget.LINK. Both calls are skipped when shareViewModel is null.
            8 -> {
                val composeParams = second as ComposeParams
                val source = first as String
                val shareDataParam = fourth as ShareDataParam
                composeParams.shareViewModel?.logShareEvent(source, "copyLink", (third as User).isPremium)
                composeParams.shareViewModel?.share(ShareTarget.LINK, shareDataParam)
            }
            // Stores the pending destination and a navigation-source label, then always runs
            // onContinue. When menuSharedViewModel is null, only onContinue runs.
            9 -> {
                val composeParams = second as ComposeParams
                val preferences = third as AppPreferences?
                val onContinue = fourth as MenuAction
                val menuSharedViewModel = composeParams.menuSharedViewModel
                if (menuSharedViewModel != null) {
                    // The label is "onboarding closed" only when onboardingState is exactly
                    // "closed". preferences must be non-null whenever the view model exists.
                    val navigationSource = if (preferences!!.onboardingState() == "closed") {
                        "onboarding closed"
                    } else {
                        "onboarding open"
                    }
                    // The untyped value in first becomes the menu's pending destination as it is.
                    menuSharedViewModel.pendingDestination = first
                    menuSharedViewModel.navigationSource = navigationSource
                }
                onContinue.invoke()
            }
            // Saves the check-in only when the state says at least one weight was logged. The
            // dismiss lambda runs in every case and does not wait for the launched save.
            10 -> {
                val coroutineScope = third as CoroutineScope
                val viewModelRef = second as Ref.ObjectRef<*>
                val checkInState = first as MutableState<*>?
                if (checkInState != null) {
                    val value = checkInState.value as CheckInUIState?
                    if (value != null && value.hasLogOneWeight) {
                        coroutineScope.launch(block = SaveCheckInTask(null, checkInState, viewModelRef))
                    }
                }
                (fourth as () -> Any?).invoke()
            }
            // Passes the pager, list state and target to ScrollToTargetTask on the given scope.
            // The casts allow each of the three to be null.
            11 -> {
                val scope = second as CoroutineScope
                val pageState = first as PagerState?
                val listState = third as f0.G0_2?
                val target = fourth as ScrollTarget?
                scope.launch(block = ScrollToTargetTask(pageState, listState, target, null))
            }
            // A weight whose image list is present but empty launches the camera with
            // PHOTO_WEIGHT_PROGRESS set, then returns. A null weight, null images or existing
            // images show the popup instead.
            12 -> {
                val context = fourth as Context
                val responsePackagePhoto = third as ActivityResultLauncher<Intent>
                val isPopupShown = first as MutableState<Boolean>
                val weight = second as WeightImmutable?
                if (weight != null) {
                    val images = weight.images
                    if (images != null && images.isEmpty()) {
                        val intent = Intent(context, CameraDefaultActivity::class.java)
                        intent.putExtra("PHOTO_WEIGHT_PROGRESS", true)
                        responsePackagePhoto.launch(intent, null)
                        return
                    }
                }
                isPopupShown.value = true
            }
            // When the confirm flag is true, passes the selected product string, possibly null, to
            // the callback in second. Otherwise it runs the no-argument callback in third. A null
            // flag throws.
            13 -> {
                val confirmState = first as MutableState<*>
                val productSelected = fourth as MutableState<*>
                if (confirmState.value as Boolean) {
                    val value = productSelected.value as String?
                    (second as (String?) -> Any?).invoke(value)
                } else {
                    (third as () -> Any?).invoke()
                }
            }
            else -> {
                // Any kind outside 0..13 launches DailyRecordSyncCoroutine on the scope in second,
                // with the list from third and the values from first and fourth.
                val coroutineScope = second as CoroutineScope
                val dailyRecordNavigationState = first as u0.b_2
                val nutritionDataList = third as List<*>
                val datePager = fourth as u0.b_2
                coroutineScope.launch(
                    block = DailyRecordSyncCoroutine(null, nutritionDataList, dailyRecordNavigationState, datePager)
                )
            }
        }
    }
}
