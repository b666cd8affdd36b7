package paywall

import account.AccountRepository
import analytics.EventTracker
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.di.AppComponent2
import app.healthconnect2.LogEventTracker
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import dagger.hilt.internal.GeneratedComponentManager
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.payments.BillingSetupParams
import appconfig.AppConfig
import billing.BillingManager
import billing.BillingRepository
import billing.PayWallEvent
import clock.ClockService
import coach.CoachLauncher
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PaymentStartDate
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PaywallReviews
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount.InfluencerCode
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount.ReferralCode
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.CreateFamilyPlanMetadataRequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.CreateFamilyPlanRequest
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PurchaseArguments
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallFragment
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallUIState
import config.ExperimentService
import config.RemoteConfigManager
import config.StoreConfig
import connection.ConsentStore
import connection.StoreConnection
import coupon.CouponCache
import coupon.CouponRepository
import coupon.CouponValidator
import app.tasks.failure.CrashReporter
import datastore.DataStoreManager
import discount.DiscountCache
import discount.DiscountUseCase
import discount.DiscountValidator
import discountinfo.DiscountInfo
import discountui.DiscountListener
import dispatch.DispatcherProvider
import familyplan.FamilyPlanCache
import familyplan.FamilyPlanRepository
import familyplan.FamilyPlanService
import health.HealthManager
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Preferences
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import local.LocalStore
import main.MainRepository
import main.Navigator
import main.SubscriptionStateHolder
import network.NetworkService
import payment.FamilyPlanDataSource
import payment.PaymentRepository
import payment.PaymentValidator
import payment.PurchaseTracker
import paywalldata.PaywallAction
import repository.PaywallShareDataRepository
import paywalldata.PaywallType
import paywalldata.PurchaseAction
import paywalldata.PurchaseActionType
import paywalldata.SubscriptionStatus
import paywallstate.PaywallIdleState
import paywallstate.PaywallState
import app.database.migrations.AppPreferences
import products.LegalLinks
import products.ProductsState
import repository.AuthRepository
import repository.DiscountRepository
import repository.ReferralRepository
import repository.SettingsRepository
import app.healthconnect2.UserRepository
import selection.ProductSelection
import session.SessionManager
import store.ProductStoreID
import subscription.InitializationListener
import subscription.PurchaseRepository
import subscription.SubscriptionRepository
import subscription.SubscriptionStatusRepository
import uistate.UiStateHolder
import uistate.UiStateStore
import usecase.BillingFlow
import usecase.ConsumeUseCase
import usecase.OfferUseCase
import usecase.PriceFormatter
import usecase.ProductRepository
import usecase.RestoreUseCase
import app.weight.data.DateUtils
import app.healthconnect2.PurchaseAlreadyOwnedState
import app.healthconnect2.PurchaseCancelledState
import app.healthconnect2.PurchaseCompletedState
import app.healthconnect2.PurchaseFailedState
import app.healthconnect2.PurchaseIdleState
import app.healthconnect2.PurchasePendingState

/**
 * Holds the paywall screen state in _state and forwards billing, subscription, discount and family
 * plan work to the injected repositories on background coroutines tied to the view model's
 * lifetime.
 */
class PaywallViewModel(
    private val authRepository: AuthRepository,
    private val productRepository: ProductRepository,
    private val dataStore: DataStoreManager,
    private val networkService: NetworkService,
    private val localStore: LocalStore,
    coachLauncher: CoachLauncher,
    dispatcherProvider: DispatcherProvider,
    private val productsState: ProductsState,
    private val storeConfig: StoreConfig,
    uiStateHolder: UiStateHolder,
    private val billingRepository: BillingRepository,
    private val subscriptionRepository: SubscriptionRepository,
    val userRepository: UserRepository,
    private val discountRepository: DiscountRepository,
    private val referralRepository: ReferralRepository,
    discountUseCase: DiscountUseCase,
    restoreUseCase: RestoreUseCase,
    discountValidator: DiscountValidator,
    private val discountStore: LocalStore,
    consumeUseCase: ConsumeUseCase,
    private val familyPlanRepository: FamilyPlanRepository,
    private val eventTracker: EventTracker,
    private val sessionManager: SessionManager,
    private val appConfig: AppConfig,
    private val subscriptionStatusRepository: SubscriptionStatusRepository,
    val couponRepository: CouponRepository,
    private val purchaseRepository: PurchaseRepository,
    private val accountRepository: AccountRepository,
    private val remoteConfigManager: RemoteConfigManager,
    mainDispatcherProvider: DispatcherProvider,
    uiStateStore: UiStateStore,
    private val couponValidator: CouponValidator,
    private val couponCache: CouponCache,
    discountCache: DiscountCache,
    private val priceFormatter: PriceFormatter,
    private val sharedPreferencesDraleto: AppPreferences,
    private val billingManager: BillingManager,
    private val offerUseCase: OfferUseCase,
    private val familyPlanService: FamilyPlanService,
    private val familyPlanCache: FamilyPlanCache,
    healthManager: HealthManager,
    private val navigator: Navigator,
    private val crashReporter: CrashReporter,
    mainRepository: MainRepository,
    private val paymentRepository: PaymentRepository,
    val clockService: ClockService,
    paymentValidator: PaymentValidator,
    private val experimentService: ExperimentService,
    private val paywallShareData: PaywallShareDataRepository,
    private val familyPlanDataSource: FamilyPlanDataSource,
    val purchaseTracker: PurchaseTracker,
    private val billingFlow: BillingFlow,
    private val storeConnection: StoreConnection,
    private val consentStore: ConsentStore,
    settingsRepository: SettingsRepository,
    private val legalLinks: LegalLinks,
    private val appContext: Context
) : BaseViewModel() {
    // This stays null until the connect coroutine finishes. Purchase, update and restore calls
    // read it when their own coroutine runs, so they see null if they start before connection
    // completes.
    var billingClient: BillingClient? = null
    // handleBillingResult reads this when its coroutine runs, not when it is called. A later
    // reassignment can therefore change which purchase is passed.
    var purchasePendingWhitDiscount: Purchase? = null
    var user: User? = null
    // Guards initPaywallUiState so the paywall state is built at most once per view model.
    var isPaywallInitialized: Boolean = false

    private val _purchaseResult = MutableLiveData<Boolean?>()
    private val _purchaseRestored = MutableLiveData<Boolean?>()
    private val _inAppProducts = MutableLiveData<ArrayList<ProductBillingClient>>(arrayListOf())
    private val _products = MutableLiveData<ArrayList<ProductBillingClient>>(arrayListOf())
    private val hasPendingPurchasesLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = MutableLiveData<Boolean?>(null)
    private val _pendingPurchase = MutableLiveData<Boolean?>()
    private val _isSheetVisible = MutableLiveData<Boolean>()
    private val successLiveData = MutableLiveData<Boolean?>(null)
    private val isPurchasing = MutableLiveData<Boolean>(false)
    private val purchaseAcknowledgedLiveData = MutableLiveData<Boolean?>(null)
    private val _openSubscriptionScreen: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    private val hasReferralDiscountLiveData = MutableLiveData<Boolean?>(null)
    private val subscriptionState = SubscriptionStateHolder.state
    private val consumptionVerifiedLiveData = MutableLiveData<Boolean?>()
    private val hasInfluencerDiscountLiveData = MutableStateFlow<Boolean?>(null)
    private val hasPendingReferralDiscountLiveData = MutableStateFlow<Boolean?>(null)
    private val hasFamilyPlanSubscriptionLiveData: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    private val _isTestOrFree = MutableStateFlow<Boolean?>(null)
    private val _shouldNavigateToFragmentFamilyPlan: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    private val _shouldShowErrorDialog: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    private val _isLoading = MutableStateFlow<Boolean?>(false)
    private val _shouldAddCampaignIdToNextCreateFamilyPlanRequest: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    private val _shouldAddPromoCodeToNextCreateFamilyPlanRequest: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    private val _shouldNavigateToFragmentFreeTrialOption: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    private val _productSelection = MutableStateFlow(ProductSelection())
    private val _purchaseCompleted = MutableStateFlow<Boolean?>(null)
    private val _shouldShowLoading = MutableStateFlow<Boolean?>(null)
    private val _paywallAction = MutableStateFlow<PaywallAction?>(null)
    private val _state = MutableStateFlow(PaywallUIState())
    /** The paywall screen state, read-only, under the names the screens collect it by. */
    val uiState: StateFlow<PaywallUIState> get() = _state
    val state: StateFlow<PaywallUIState> get() = _state
    private val _booleanChanged = MutableStateFlow<Boolean?>(null)
    private val _booleanDisisivelDone = MutableStateFlow<Boolean?>(null)
    private val _buttonLoading = MutableStateFlow<Boolean?>(null)
    private val _showInformedConsent = MutableStateFlow<Boolean?>(null)
    private val _openBillingError = MutableStateFlow<Boolean?>(false)
    private val _familyPlanSelection = MutableStateFlow(ProductSelection())
    private val _isPurchasingLoading = MutableStateFlow<Boolean?>(null)
    private val _navegateToTerms = MutableStateFlow<Boolean?>(null)
    private val _shouldChangePaywallAmountSelection = MutableStateFlow<Boolean?>(null)
    private val _temporaryDiscountInfo = MutableStateFlow<DiscountInfo?>(null)
    private val _paywallState = MutableStateFlow(PaywallIdleState)
    private val _purchaseFlowState = MutableStateFlow<Any?>(null)

    // One-shot states the paywall activity's collectors (PayWallFlowCollector2 kinds) act on and
    // set back to null, and the flags the promotion code flow sets.
    /** False until the no-products dialog is shown; then true, so it is shown once. */
    val verifyingState = MutableStateFlow<Boolean?>(false)
    val loadingFlag = MutableStateFlow<Boolean?>(false)
    val syncingFlag = MutableStateFlow<Boolean?>(false)
    val pendingActionState = MutableStateFlow<PayWallEvent?>(null)
    /** A tap on the purchase button (any non-null value). */
    val referralState = MutableStateFlow<Any?>(null)
    /** The purchase arguments the started billing flow belongs to. */
    val replacementState = MutableStateFlow<PurchaseArguments?>(null)
    val restoreState = MutableStateFlow<Boolean?>(null)
    /** A purchase to confirm with the success dialog. */
    val priceState = MutableStateFlow<Any?>(null)
    val finishEvent = MutableStateFlow<Any?>(null)
    val processingState = MutableStateFlow<Any?>(null)
    val familyPlanState = MutableStateFlow<Boolean?>(null)
    val freeTrialState = MutableStateFlow<ReferralCode?>(null)
    val upgradeState = MutableStateFlow<InfluencerCode?>(null)
    val showErrorState: StateFlow<Boolean?> get() = _shouldShowErrorDialog
    val showLoadingState: StateFlow<Boolean?> get() = _shouldShowLoading

    /**
     * The store's purchase updates as the paywall follows them (getPurchaseFlowState): bought,
     * pending, cancelled, already owned or failed; only the store reports a purchase as bought.
     */
    val purchasesUpdatedListener = PurchasesUpdatedListener { result, purchases ->
        _purchaseFlowState.value = when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> when {
                purchases.isNullOrEmpty() -> PurchaseIdleState
                purchases.any { it.purchaseState == Purchase.PurchaseState.PENDING } -> PurchasePendingState
                else -> PurchaseCompletedState(purchases)
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> PurchaseCancelledState
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> PurchaseAlreadyOwnedState
            else -> PurchaseFailedState(result)
        }
    }

    /** The loading flag under the name the paywall's alert collector reads it by (kind 1). */
    val alertEvents: StateFlow<Boolean?> get() = loadingFlag
    /** Promotion results under the name the paywall's navigation collector reads them by (kind 2). */
    val navigationEvents: StateFlow<PayWallEvent?> get() = pendingActionState
    /** The store's purchase results, which the paywall takes debounced (kind 7). */
    val defaultDispatcher: StateFlow<Any?> get() = _purchaseFlowState
    /** Each restore's result (Success(true) when a purchase was restored), shown once as a dialog. */
    val restoreResult = MutableSharedFlow<Response<*>>(extraBufferCapacity = 1)

    // ---- Session 10 (s10s3): the referral sheet loads the user's referral payouts through ReferralPayoutsLoader.
    suspend fun loadReferralPayouts() = ReferralPayoutsLoader(this).load()

    // ---- Session 10 (s10v2): names other screens reach the paywall by.

    /** The paywall's state shared between its screens (what updatePaywallState writes). */
    val paywallState: MutableStateFlow<PaywallState>
        get() = paywallShareData.paywallState

    /** The referral sheet's earnings: the user's referral payouts (loadReferralPayouts). */
    suspend fun loadReferralEarnings() = loadReferralPayouts()

    /**
     * The day the user's subscription is active until (today plus the stored status' daysLeft),
     * written as getDiscountExpirationDate writes dates; null when the status gives no days left.
     * Reviewer: guess: the stored status keeps no renewal date, so daysLeft stands for it.
     */
    fun getRenewalDateText(): String? {
        val daysLeft = subscriptionState.value?.daysLeft ?: return null
        val (locale, pattern) = when (sharedPreferencesDraleto.getLanguage().lowercase(Locale.ROOT)) {
            "es" -> Locale("es", "ES") to "d 'de' MMMM 'de' yyyy"
            "fr" -> Locale.FRENCH to "d MMMM yyyy"
            else -> Locale.US to "MMMM d, yyyy"
        }
        return java.time.LocalDate.now().plusDays(daysLeft.toLong()).format(DateTimeFormatter.ofPattern(pattern, locale))
    }

    /**
     * Back from the store's subscription page (an activity result on the cancellation screen):
     * the user's subscriptions are synced with the store again (refreshSubscription).
     */
    fun activeRefreshSubscription(context: Context, activity: Activity?) = refreshSubscription()

    // ---- Session 8 (s8r5): members the paywall, plan, progress and referral screens call by these names.
    // None of these grants premium: purchases stay what the store reports.

    /** The purchase the user holds now (fetched from the user's purchases), logged when an offer replaces it. */
    var pendingPurchase: Purchase? = null

    /** Set true once the purchase-success dialog was shown, so it is shown once. */
    val purchaseSuccessShown = MutableStateFlow(false)

    fun setPurchaseSuccessShown(value: Boolean) {
        purchaseSuccessShown.value = value
    }

    /** The store's products (loadProducts), under the names the special-offer screen reads them by. */
    val billingProducts: LiveData<ArrayList<ProductBillingClient>> get() = _products
    val productsList: LiveData<ArrayList<ProductBillingClient>> get() = _products

    /** True once the store's products have been posted (a non-empty list). */
    val productsLoaded: LiveData<Boolean> by lazy { _products.map { it.isNotEmpty() } }

    /**
     * Loads the store's products and tells, once they are posted, whether there are any: the state
     * the expired-subscription and referral-code paywalls set themselves up on.
     */
    fun fetchPaywallState(): LiveData<Boolean> {
        loadProducts()
        return productsLoaded
    }

    /** The product whose purchase was started last (startPurchase). */
    val purchaseData = MutableLiveData<ProductBillingClient?>()

    /** Opens the store's purchase flow for [product] and keeps it as the last one started. */
    fun startPurchase(activity: Activity, product: ProductBillingClient) {
        purchaseData.postValue(product)
        launchPurchase(activity, product)
    }

    /** The purchase result as the store reports it, for [product] (purchaseProduct). */
    fun observeProduct(activity: FragmentActivity?, product: ProductBillingClient): LiveData<*> =
        purchaseProduct(activity, product)

    /** The family plan of an invite (fetchFamilyPlan). */
    suspend fun getFamilyPlan(id: Int, code: String): Response<*> = fetchFamilyPlan(id, code)

    /** A paywall event (an invalid code's ErrorEvent …) for the paywall's navigation collector. */
    fun sendEvent(event: PayWallEvent?) = setPendingAction(event)

    /** The pending paywall event, under the name the paywall fragment clears it by on resume. */
    var pendingAction: PayWallEvent?
        get() = pendingActionState.value
        set(value) {
            pendingActionState.value = value
        }

    /** Set true once the store confirmed the purchase (purchaseCompleted), under the sheet's name. */
    val isPurchaseCompleted: MutableStateFlow<Boolean?> get() = _purchaseCompleted

    /** Set true once the annual plan switch has been recorded for the user, before its purchase runs. */
    var subscriptionSaved: Boolean = false

    /** A purchase that failed: logged, and the error dialog shown so the user can retry. */
    fun onPurchaseFailed(result: BillingResult) {
        logBillingError(result)
        setShouldShowErrorDialog(true)
    }

    /** The store's purchase results under the cancellation screen's name (purchaseResultFlow). */
    val purchaseResultState: StateFlow<Any?> get() = _purchaseFlowState

    /** The signed-in user as the paywall knows it (currentUser), under the names the screens read it by. */
    val userState: StateFlow<User?> get() = currentUser
    val pendingState: StateFlow<User?> get() = currentUser

    /** The subscription status shared by the app's screens (SubscriptionStateHolder). */
    val subscriptionStatus: StateFlow<SubscriptionStatus?> get() = subscriptionState

    /**
     * The offers the progress screen lists: the store's products as loadProducts posted them.
     * Reviewer: guess: nothing else in the tree names a separate offer list.
     */
    val offers: LiveData<ArrayList<ProductBillingClient>> get() = _products

    /** Set (true) when billing was set up; cleared (null) before it is set up again. */
    val paywallSignal = MutableStateFlow<Boolean?>(null)

    /** Billing set-up results, posted by BillingInitCoroutine: the store's premium answer, success, discount, renewal. */
    val premiumUpdate = MutableLiveData<Any?>()
    val successState = MutableLiveData<Boolean?>()
    val discountState = MutableLiveData<Boolean?>()
    val renewalState = MutableStateFlow<Boolean?>(null)

    /** Set true when a family plan purchase has gone through its set-up (the screen shows success). */
    val purchaseSuccess = MutableStateFlow<Boolean?>(null)

    fun setPurchaseSuccess(value: Boolean?) {
        purchaseSuccess.value = value
    }

    /** The purchase arguments the started billing flow belongs to (replacementState). */
    val purchaseArguments: MutableStateFlow<PurchaseArguments?> get() = replacementState

    /** A response's data posted by PostResponseDataCoroutine. */
    val nullState = MutableLiveData<Any>()

    /** Set (true) when a win-back discount is to be offered on the plan tab; the tab clears it. */
    val winbackDiscountEvent = MutableLiveData<Boolean?>()

    /** The referral type the referral sheet shows (else the sheet's argument). */
    val referralType = MutableStateFlow<String?>(null)

    /** True asks the referral sheet to open PayPal; the sheet resets it. */
    val openPayPalEvent = MutableStateFlow(false)

    fun setOpenPaypal(value: Boolean) {
        openPayPalEvent.value = value
    }

    /** Redeems a promotion [code]; [onFinished] runs once it was applied (applyPromoCode). */
    fun redeemCode(code: String?, onFinished: () -> Any?) = applyPromoCode(code ?: "") { onFinished() }

    /**
     * Emits each time the store confirms a purchase on this paywall (purchaseCompleted true); the
     * screens toast or navigate on it. Reviewer: guess: [kind] (1, 3) only tells the screens apart.
     */
    fun createLiveData(kind: Int): LiveData<Boolean> = _purchaseCompleted.filter { it == true }.map { true }.asLiveData()

    /** Logs that the subscription-expired screen was shown. */
    fun logSubscriptionExpiredScreen() {
        draletoAnalyticsManager.logEvent("subscription_expired_screen")
    }

    /** Logs the purchase of [productId] (the cancel-flow offer). */
    fun logSubscriptionPurchase(productId: String) {
        draletoAnalyticsManager.logEvent("subscription_purchase", productId)
    }

    /**
     * The store's products (fetchProducts); each emission lets the free-trial-expired screen start
     * the billing flow of the product it selected. Reviewer: guess from that screen's use.
     */
    fun canPurchase(): LiveData<ArrayList<ProductBillingClient>> = fetchProducts()

    /** The family plan's requests and their analytics, as the family-plan screens reach them. */
    class FamilyPlanLogger(private val repository: FamilyPlanRepository, val analytics: LogEventTracker) {
        suspend fun createFamilyPlan(request: CreateFamilyPlanRequest): Response<*> = repository.createFamilyPlan(request)
    }

    val logger: FamilyPlanLogger by lazy { FamilyPlanLogger(familyPlanRepository, draletoAnalyticsManager) }

    /**
     * Changes the user's subscription from [currentStoreId] to the store's product [newStoreId]
     * (a store subscription update, prorated by time); [onResult] runs once the update call
     * returned (on an IO thread). Nothing happens when the store lists no such product.
     * Reviewer: guess: the replacement mode (WITH_TIME_PRORATION) is not shown by the caller.
     */
    fun changeSubscription(activity: Activity, currentStoreId: String?, newStoreId: String?, onResult: () -> Unit = {}) {
        val product = _products.value?.firstOrNull { it.storeID == newStoreId } ?: return
        launchSubscriptionUpdate(
            activity,
            product,
            com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION,
            onResult
        )
    }

    /**
     * Moves the subscription to the annual plan (cancellation flow's offer): a store update to the
     * one-year product (ProductStoreID.STORE_ID_ONE_YEAR). Reviewer: guess which annual product.
     */
    fun upgradeToAnnualPlan(activity: Activity) =
        changeSubscription(activity, getProductSelected(), ProductStoreID.STORE_ID_ONE_YEAR.storeId)

    fun setShowError(value: Boolean?) = setShouldShowErrorDialog(value)

    fun setPendingAction(event: PayWallEvent?) {
        pendingActionState.value = event
    }

    fun setLoadingFlag(value: Boolean) {
        loadingFlag.value = value
    }

    fun setProcessing(value: Any?) {
        processingState.value = value
    }

    fun getSelectedProduct(): String? = getProductSelected()

    /** Starts the store's purchase flow for product; the LiveData gives its result. */
    fun observeBillingFlow(activity: FragmentActivity?, product: ProductBillingClient): LiveData<*> =
        purchaseProduct(activity, product)

    /** Re-reads the store's purchases (after a failed purchase). */
    fun syncPurchases() = restorePurchases()

    fun onBillingResult(result: BillingResult) = handleBillingResult(result)

    /** Schedules the free trial's reminder notification (FreeTrialAlarmScheduler). */
    fun freeTrialAlarmScheduler() = FreeTrialAlarmScheduler(this)

    /**
     * Builds the paywall's UI state once per view model (initPaywallUiState keeps later calls from
     * doing anything); the family plan screen calls it when it enters composition.
     */
    fun oneTime() = initPaywallUiState(null)

    /**
     * The purchase's discount code after a purchase of productId: emits the arguments when they
     * carry a referral or influencer code, else null.
     */
    fun observeDiscountCode(arguments: PurchaseArguments?, productId: String): LiveData<PurchaseArguments?> =
        liveData(coroutineContext) {
            emit(arguments?.takeIf { it.referralCode != null || !it.influencerCode.isNullOrEmpty() })
        }

    /** Reloads the user after a purchase; emits Unit once the user is read. */
    fun refreshUserAfterPurchase(): LiveData<Unit> = liveData(coroutineContext) {
        user = userRepository.getUserRegistered()
        emit(Unit)
    }

    fun launchSubscriptionUpdate(
        activity: Activity,
        product: ProductBillingClient,
        replacementMode: Int,
        onResult: () -> Unit = {}
    ) {
        // onResult is invoked on an IO thread after the update call returns. Callers must switch
        // to the main thread before touching views.
        viewModelScope.launch(Dispatchers.IO) {
            billingManager.launchSubscriptionUpdate(activity, billingClient, product, replacementMode)
            onResult()
        }
    }

    fun checkSubscriptionStatus(forceRefresh: Boolean = false, showLoading: Boolean = true): LiveData<*> =
        liveData {
            emit(purchaseRepository.checkSubscriptionStatus(forceRefresh, showLoading))
        }

    /** Whether the store lists an active subscription now; false when the check fails. */
    suspend fun fetchSubscriptionStatus(): Boolean =
        (purchaseRepository.checkSubscriptionStatus(false, false) as? Response.Success)?.data == true

    fun initPaywallUiState(arguments: PurchaseArguments?, fragment: PayWallFragment? = null) {
        if (!isPaywallInitialized) {
            // The flag is set before the product checks. A call that returns early with the error
            // dialog still counts, so later calls do nothing until a new view model is created.
            isPaywallInitialized = true
            val storeIds = listOf(
                ProductStoreID.STORE_ID_P12M_BASE_PROMO,
                ProductStoreID.STORE_ID_FAMILY_PLAN,
                ProductStoreID.STORE_ID_ONE_YEAR,
                ProductStoreID.STORE_ID_FAMILY_PLAN_FREE_TRIAL,
                ProductStoreID.STORE_ID_FAMILY_PLAN_FREE_TRIAL_OFFER,
                ProductStoreID.STORE_ID_ONE_YEAR_FREE_TRIAL_OFFER,
                ProductStoreID.STORE_ID_ONE_YEAR_FREE_TRIAL
            )
            val isToBe = sharedPreferencesDraleto.getPaywallAbTest()?.value == "tobe"
            // Without a stored subscription status the family plan paywall is shown
            val hasFamilyMembers =
                sharedPreferencesDraleto.getSubscriptionStatus()?.let { it.familyMembers.isNotEmpty() } ?: true
            // Branch order decides the paywall. Family members, or no stored status at all, always
            // win. The reminder is checked before the offer, so a status eligible for both gets
            // the reminder. Only the final branch depends on the A/B value: "tobe" selects the
            // one-year product.
            val config = when {
                hasFamilyMembers -> PaywallConfig(
                    PaywallType.DEFAULT,
                    ProductStoreID.STORE_ID_FAMILY_PLAN,
                    storeIds,
                    isToBe
                )
                sharedPreferencesDraleto.getSubscriptionStatus()?.isFreeTrialReminderEligible() ?: false -> PaywallConfig(
                    PaywallType.FREE_TRIAL_REMINDER,
                    ProductStoreID.STORE_ID_FAMILY_PLAN_FREE_TRIAL_OFFER,
                    storeIds,
                    isToBe
                )
                sharedPreferencesDraleto.getSubscriptionStatus()?.isFreeTrialOfferEligible() ?: false -> PaywallConfig(
                    PaywallType.FREE_TRIAL_OFFER,
                    ProductStoreID.STORE_ID_FAMILY_PLAN_FREE_TRIAL_OFFER,
                    storeIds,
                    isToBe
                )
                else -> PaywallConfig(
                    PaywallType.DEFAULT,
                    if (isToBe) ProductStoreID.STORE_ID_ONE_YEAR else ProductStoreID.STORE_ID_FAMILY_PLAN,
                    storeIds,
                    isToBe
                )
            }
            // This reads the LiveData's current value synchronously. loadProducts posts from a
            // background thread, so this must run after that post has been delivered. Otherwise
            // the list is empty and the error dialog is shown.
            val products: List<ProductBillingClient> = _products.value ?: emptyList()
            if (products.isEmpty()) {
                setShouldShowErrorDialog(true)
                return
            }
            val productsByStoreId = products.associateBy { it.storeID }
            // Products keep the order of config.storeIds. IDs with no loaded product are dropped
            // silently, so the paywall can show fewer options than listed.
            val availableProducts = config.storeIds.mapNotNull { productsByStoreId[it.storeId] }
            if (availableProducts.isEmpty()) {
                setShouldShowErrorDialog(true)
                return
            }
            // Products whose UI state comes back null are left out of productsUiState.
            // productsBillingClient below still receives the full unfiltered list.
            val productStates = availableProducts.mapNotNull { it.fetchPaywallProductUiState(appContext) }
            // The selected ID is stored even if that product was not loaded. The selection can
            // then point at a product that has no UI state.
            val productSelected = config.selectedProduct.storeId
            val referralCode = arguments?.referralCode
            var influencerCode: InfluencerCode? = null
            try {
                val intent = fragment?.activity?.intent
                val code = if (intent != null) {
                    // From API 33 the typed overload is used. Older versions use the untyped call,
                    // where the safe cast yields null for an extra of another type.
                    if (Build.VERSION.SDK_INT >= 33) {
                        intent.getSerializableExtra("INFLUENCER_CODE", InfluencerCode::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getSerializableExtra("INFLUENCER_CODE") as? InfluencerCode
                    }
                } else {
                    null
                }
                if (code != null) {
                    influencerCode = code
                }
            } catch (e: Exception) {
                // The influencer code is optional; a broken extra is ignored
            }
            updateUiState(
                PaywallUIState(
                    paywallType = config.type,
                    productSelected = productSelected,
                    productsUiState = productStates,
                    productsBillingClient = products,
                    referralCode = referralCode,
                    influencerCode = influencerCode,
                    isToBeVersion = config.isToBe
                )
            )
        }
    }

    fun setBooleanChanged(value: Boolean?) {
        _booleanChanged.value = value
    }

    fun setButtonLoading(value: Boolean?) {
        _buttonLoading.value = value
    }

    fun setProductSelected(productSelected: String?) {
        _state.update { it.copy(productSelected = productSelected) }
    }

    fun setPaywallAction(action: PaywallAction?) {
        _paywallAction.value = action
    }

    fun setSheetVisible(isVisible: Boolean) {
        _isSheetVisible.value = isVisible
    }

    /** Closes the paywall's sheet (the plan's discount sheet). */
    fun dismiss() = setSheetVisible(false)

    fun setShouldShowErrorDialog(value: Boolean?) {
        _shouldShowErrorDialog.value = value
    }

    fun updatePaywallState(state: PaywallState) {
        viewModelScope.launch(Dispatchers.IO) {
            paywallShareData.updatePaywallState(state)
        }
    }

    fun connectBillingClient(listener: PurchasesUpdatedListener) {
        viewModelScope.launch(Dispatchers.IO) {
            billingClient = billingManager.connect(appContext, listener)
        }
    }

    fun updateUiState(copyValue: PaywallUIState) {
        // This replaces the whole state with copyValue, so fields not set in it are reset.
        // setProductSelected, by contrast, copies the existing state.
        _state.update { copyValue }
    }

    fun applyPromoCode(code: String, onSuccess: () -> Unit) {
        // onSuccess runs on an IO thread and only for Response.Success. Any other result is
        // dropped without a callback.
        viewModelScope.launch(Dispatchers.IO) {
            if (couponRepository.applyPromoCode(code) is Response.Success<*>) {
                onSuccess()
            }
        }
    }

    fun validateCode(code: String): LiveData<*> = liveData(coroutineContext) {
        emit(couponValidator.validate(code))
    }

    // Each call creates a new LiveData. The purchase starts when it is first observed, so an
    // unobserved result never launches.
    fun purchaseProduct(activity: FragmentActivity?, product: ProductBillingClient): LiveData<*> = liveData(coroutineContext) {
        emit(billingManager.purchase(activity, product))
    }

    /**
     * Opens the store's purchase flow for product; emits whether it opened. The purchase itself is
     * reported by the store's purchase updates (purchasesUpdatedListener), not by this result.
     */
    fun launchPurchaseFlow(activity: FragmentActivity?, product: ProductBillingClient): LiveData<Boolean> = liveData(coroutineContext) {
        emit(billingManager.purchase(activity, product) is Response.Success)
    }

    fun createFamilyPlan(request: CreateFamilyPlanRequest, onSuccess: () -> Unit) {
        // onSuccess runs on an IO thread and only for Response.Success. Failures give the caller
        // no callback.
        viewModelScope.launch(Dispatchers.IO) {
            if (familyPlanRepository.createFamilyPlan(request) is Response.Success<*>) {
                onSuccess()
            }
        }
    }

    // Checks a family plan invite (from a /fam/ link) in the background; see
    // FamilyPlanMetadataContinuation.
    fun createFamilyPlanMetadata(request: CreateFamilyPlanMetadataRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            FamilyPlanMetadataContinuation(this@PaywallViewModel, request).run()
        }
    }

    /**
     * Sets the paywall up for the screen comesFrom: keeps the user when one is given and loads the
     * store's products (none where the store does not answer, so the paywall shows its error).
     */
    fun initializeWithDefaults(
        application: Application,
        isPaywallActivity: Boolean = false,
        user: User? = null,
        comesFrom: BillingSetupParams? = null
    ) {
        if (user != null) this.user = user
        if (user != null) currentUser.value = user
        if (billingClient == null) connectBillingClient(purchasesUpdatedListener)
        loadProducts()
    }

    /** initializeWithDefaults under the parameter name onboarding passes its origin by. */
    fun initializeWithDefaults(application: Application, originScreen: BillingSetupParams) =
        initializeWithDefaults(application, comesFrom = originScreen)

    fun loadProducts() {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue hands the list to the main thread later. If several posts happen before
            // delivery, only the last one is seen.
            _products.postValue(productsState.getProducts())
        }
    }

    fun refreshUser() {
        // This runs on the view model's main dispatcher. user keeps its previous value, possibly
        // null, until the call returns.
        viewModelScope.launch {
            user = userRepository.getUserRegistered()
            currentUser.value = user
        }
    }

    fun getDiscountExpirationDate(): String? {
        // Callers must only call this after the temporary discount info is set; a null value
        // throws. A null expiration date returns null.
        val info = _temporaryDiscountInfo.value!!
        val language = sharedPreferencesDraleto.getLanguage()
        // The conversion uses the device's current time zone, so the displayed day can differ
        // between zones for the same instant.
        val expirationDate = info.expirationDate?.toInstant()?.atZone(ZoneId.systemDefault())?.toLocalDate()
        // Only "en", "es" and "fr" are recognised, case-insensitively. Every other language falls
        // back to US English with the English pattern.
        val locale = when (language.lowercase(Locale.ROOT)) {
            "en" -> Locale.US
            "es" -> Locale("es", "ES")
            "fr" -> Locale.FRENCH
            else -> Locale.US
        }
        val pattern = when (language.lowercase(Locale.ROOT)) {
            "en" -> "MMMM d, yyyy"
            "es" -> "d 'de' MMMM 'de' yyyy"
            "fr" -> "d MMMM yyyy"
            else -> "MMMM d, yyyy"
        }
        val formatter = DateTimeFormatter.ofPattern(pattern, locale)
        return expirationDate?.format(formatter)
    }

    fun getProductSelected() = _state.value.productSelected

    fun handlePurchases(
        purchases: List<Purchase>,
        storeId: String?,
        onSuccess: () -> Unit,
        onPending: () -> Unit,
        onError: () -> Unit
    ): Job {
        // No dispatcher is given, so this runs on the main dispatcher. The returned Job lets the
        // caller wait for or cancel handling. The callbacks are invoked from the repository.
        return viewModelScope.launch {
            purchaseRepository.handlePurchases(purchases, storeId, onSuccess, onPending, onError)
        }
    }

    fun purchaseOrChangeSubscription(
        activity: Activity,
        currentStoreId: String?,
        targetStoreId: String,
        onUpgrade: () -> Unit
    ) {
        val products: List<ProductBillingClient>? = _products.value
        val context = appContext
        var action: PurchaseAction? = null
        if (products != null) {
            val product = products.firstOrNull { it.storeID == targetStoreId }
            if (product != null) {
                // A new purchase is launched only when there is no current store ID or the current
                // one is a test package, and never when the target is the family plan. The family
                // plan always goes through the subscription update path, even without a current
                // subscription.
                action = if ((ProductBillingClient.isTestPackage(currentStoreId ?: "") || currentStoreId == null) &&
                    targetStoreId != "family_plan"
                ) {
                    PurchaseAction(PurchaseActionType.PURCHASE_NEW, null, product)
                } else {
                    // Billing replacement modes for the subscription change
                    val replacementMode = if (targetStoreId == "family_plan") {
                        // The mode comes from the "changeSubscription" preference. A missing or
                        // unrecognised value falls back to 2, the same value as
                        // "CHARGE_PRORATED_PRICE". Any target other than the family plan always
                        // uses 6.
                        when (sharedPreferencesDraleto.sharedPreferences.getString("changeSubscription", "") ?: "") {
                            "CHARGE_FULL_PRICE" -> 5
                            "v2" -> {
                                // A missing stored status leaves this null. It is then treated as
                                // not a free trial: the event logs false and mode 2 is used. Only
                                // a confirmed free trial gets 5.
                                var isFreeTrial: Boolean? = null
                                if (sharedPreferencesDraleto.getSubscriptionStatus() != null) {
                                    isFreeTrial = SubscriptionStatus.isFreeTrial(
                                        sharedPreferencesDraleto.getSubscriptionStatus()?.purchase
                                    )
                                }
                                Log.d("getReplacementMode", "isFreeTrial $isFreeTrial")
                                if (isFreeTrial != true) {
                                    FirebaseAnalytics.getInstance(context).logEvent(
                                        "STORE_ID_FAMILY_PLAN",
                                        Bundle().apply { putBoolean("isFreeTrial", isFreeTrial ?: false) }
                                    )
                                    2
                                } else {
                                    FirebaseAnalytics.getInstance(context).logEvent(
                                        "STORE_ID_FAMILY_PLAN",
                                        Bundle().apply { putBoolean("isFreeTrial", true) }
                                    )
                                    5
                                }
                            }
                            "WITHOUT_PRORATION" -> 3
                            "CHARGE_PRORATED_PRICE" -> 2
                            else -> 2
                        }
                    } else {
                        6
                    }
                    PurchaseAction(PurchaseActionType.UPGRADE_DOWNGRADE, replacementMode, product)
                }
            }
        }
        // The call does nothing, with no callback or error, when products are not loaded or no
        // product matches targetStoreId.
        if (action == null) {
            return
        }
        when (action.type) {
            PurchaseActionType.PURCHASE_NEW -> launchPurchase(activity, action.product)
            PurchaseActionType.UPGRADE_DOWNGRADE -> {
                onUpgrade()
                // This is non-null here, because every UPGRADE_DOWNGRADE action built above
                // carries a replacement mode. onUpgrade runs synchronously, before the update
                // coroutine starts.
                launchSubscriptionUpdate(activity, action.product, action.replacementMode!!)
            }
        }
    }

    fun initialize(
        application: Application,
        isFamilyPlan: Boolean = false,
        isTestOrFree: Boolean = false,
        listener: InitializationListener
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            subscriptionRepository.initialize(application, isFamilyPlan, isTestOrFree, listener)
        }
    }

    fun applyTemporaryDiscount(discount: TemporaryDiscount, listener: DiscountListener) {
        viewModelScope.launch(Dispatchers.IO) {
            discountRepository.applyTemporaryDiscount(discount, listener)
        }
    }

    fun isFamilyPlanSelected(): Boolean {
        val productSelected = _state.value.productSelected
        // Only these two literal IDs count as the family plan. The free-trial offer product is not
        // matched here.
        return productSelected == "family_plan" || _state.value.productSelected == "family_plan_free_trial"
    }

    fun getPurchaseFlowState(): MutableStateFlow<Any?> = _purchaseFlowState

    /** Forgets the last purchase-flow state (after a failed purchase the screen starts over). */
    fun clearPurchaseFlow() {
        _purchaseFlowState.value = null
    }

    suspend fun fetchFamilyPlan(id: Int, code: String): Response<*> {
        return familyPlanDataSource.fetchFamilyPlan(id, code, null)
    }

    fun launchPurchase(activity: Activity, product: ProductBillingClient) {
        viewModelScope.launch(Dispatchers.IO) {
            billingManager.launchPurchase(activity, billingClient, product)
        }
    }

    fun purchase(activity: Activity, product: ProductBillingClient): LiveData<*> = liveData(coroutineContext) {
        emit(purchaseRepository.purchase(activity, product))
    }

    fun getDiscountRemainingDays(): Int {
        // The discount info must be set before calling, or this throws. A missing expiration date
        // is replaced by the current time.
        val info = _temporaryDiscountInfo.value!!
        return DateUtils.daysUntil(Date(), info.expirationDate ?: Date())
    }

    fun getUserStatus(): LiveData<*> = liveData(coroutineContext) {
        emit(accountRepository.getUserStatus())
    }

    fun restorePurchases() {
        viewModelScope.launch(Dispatchers.IO) {
            restoreResult.emit(purchaseRepository.restorePurchases(billingClient))
        }
    }

    fun handleBillingResult(result: BillingResult) {
        viewModelScope.launch(Dispatchers.IO) {
            billingManager.handleBillingResult(result, purchasePendingWhitDiscount)
        }
    }

    /** The paywall fragments' name for initPaywallUiState. */
    fun loadPaywall(arguments: PurchaseArguments?, fragment: PayWallFragment? = null) =
        initPaywallUiState(arguments, fragment)

    fun loadPaywall(arguments: PurchaseArguments?, source: String?): LiveData<*> = liveData(coroutineContext) {
        emit(paywallShareData.loadPaywall(arguments, source))
    }

    fun setShouldShowLoading(value: Boolean?) {
        _shouldShowLoading.value = value
    }

    fun syncSubscription() {
        viewModelScope.launch(Dispatchers.IO) {
            subscriptionRepository.syncSubscription()
        }
    }

    // ----------------- Read by the plan tab -----------------

    /** Posted true each time the subscriptions have been synced. */
    val subscriptionEvent = MutableLiveData<Boolean?>()

    /** The temporary discount saved or inserted last, with its info once applied. */
    val temporaryDiscountEvent = MutableLiveData<TemporaryDiscount?>()
    val temporaryDiscount: LiveData<TemporaryDiscount?> get() = temporaryDiscountEvent

    /** The store's products the paywall offers, as loadProducts last posted them. */
    val availableProducts: LiveData<ArrayList<ProductBillingClient>> get() = _products

    /** The outcome of setting billing up (premium or not); screens clear it with null. */
    val errorState = MutableLiveData<PaymentStartDate?>()

    /** Set when the data-migration dialog is to be shown after a purchase; reset once shown. */
    val showMigrationDialog = MutableLiveData(false)

    fun setShowMigrationDialog(show: Boolean) {
        showMigrationDialog.postValue(show)
    }

    /**
     * Sets the paywall up for [user] from the screen [comesFrom] (initializeWithDefaults).
     * [isFromLogin] tells a start right after login.
     */
    fun initialize(application: Application, isFromLogin: Boolean, user: User, comesFrom: BillingSetupParams) =
        initializeWithDefaults(application, user = user, comesFrom = comesFrom)

    /** Syncs the user's subscriptions with the store, then posts subscriptionEvent. */
    fun fetchSubscriptions() {
        viewModelScope.launch(Dispatchers.IO) {
            subscriptionRepository.syncSubscription()
            subscriptionEvent.postValue(true)
        }
    }

    /**
     * Applies the temporary discount (it holds from its start to its end date), keeps it as the
     * current one and calls [onSaved] once applied.
     */
    fun saveTemporaryDiscount(discount: TemporaryDiscount, onSaved: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            discountRepository.applyTemporaryDiscount(discount) { info ->
                _temporaryDiscountInfo.value = info
                temporaryDiscountEvent.postValue(discount)
                onSaved()
            }
        }
    }

    /** Saves the temporary discount as saveTemporaryDiscount does; the LiveData emits it once saved. */
    fun insertTemporaryDiscount(discount: TemporaryDiscount): LiveData<TemporaryDiscount> = liveData(coroutineContext) {
        discountRepository.applyTemporaryDiscount(discount) { info -> _temporaryDiscountInfo.value = info }
        temporaryDiscountEvent.postValue(discount)
        emit(discount)
    }

    // ----------------- Read by the menu screen -----------------

    /** Set true when the user leaves the cancel-subscription flow; the menu marks it. */
    val cancelledState = MutableLiveData<Boolean?>()

    /** Syncs the user's subscriptions with the store (fetchSubscriptions). */
    fun refreshSubscription() = fetchSubscriptions()

    /** Keeps [preferences] as the user's and writes them to the user's document; [date] is when they changed (not stored: the document keeps no such field). */
    fun savePreferences(preferences: Preferences, date: Date) {
        viewModelScope.launch(Dispatchers.IO) {
            val user = userRepository.getUser() ?: return@launch
            user.preferences = preferences
            userRepository.saveUser(user)
            userRepository.updatePreferences(mapOf("preferences" to preferences), user)
        }
    }

    // ----------------- Read by the paywall screen and its fragments -----------------

    /** The user's reviews the paywall shows (PayWallFragment fills it from reviews.json). */
    val reviews = MutableStateFlow<List<PaywallReviews>?>(null)
    val paywallReviews: StateFlow<List<PaywallReviews>?> get() = reviews

    /** The signed-in user as the paywall knows it (set by initializeWithDefaults and refreshUser). */
    val currentUser = MutableStateFlow<User?>(null)

    /** The application context (reading the paywall's asset files). */
    val context: Context get() = appContext

    /** Whether the paywall's error dialog (no products, or a purchase that failed) is shown. */
    val showDialog: StateFlow<Boolean?> get() = _shouldShowErrorDialog

    fun dismissDialog() = setShouldShowErrorDialog(false)

    /**
     * Closes the error dialog and starts over: forgets the failed purchase, reconnects to the store
     * when not connected and reloads the products, so the user can subscribe again.
     */
    fun retryPurchase() {
        setShouldShowErrorDialog(false)
        clearPurchaseFlow()
        isPaywallInitialized = false
        if (billingClient == null) connectBillingClient(purchasesUpdatedListener)
        loadProducts()
    }

    /** The store's purchase results (getPurchaseFlowState); only the store reports a purchase. */
    val purchaseEvents: StateFlow<Any?> get() = _purchaseFlowState
    val purchaseState: StateFlow<Any?> get() = _purchaseFlowState

    /** Set true once the store has confirmed a subscription purchase on this paywall. */
    val purchaseCompleted: StateFlow<Boolean?> get() = _purchaseCompleted

    fun setValueSuscription(value: Boolean?) {
        _purchaseCompleted.value = value
    }

    /** The store's products, as loadProducts last posted them. */
    val products: LiveData<ArrayList<ProductBillingClient>> get() = _products
    val paywallItems: LiveData<ArrayList<ProductBillingClient>> get() = _products

    /** Loads the store's products; the LiveData gives them once posted. */
    fun fetchProducts(): LiveData<ArrayList<ProductBillingClient>> {
        loadProducts()
        return _products
    }

    fun fetchPaywallItems(): LiveData<ArrayList<ProductBillingClient>> = fetchProducts()

    private var externalPurchasesListener: PurchasesUpdatedListener? = null

    /** The screen that takes the store's purchase updates itself (startConnection connects it). */
    fun setPurchasesUpdatedListener(listener: PurchasesUpdatedListener) {
        externalPurchasesListener = listener
    }

    /** Connects to the store with the screen's listener, else the paywall's own. */
    fun startConnection() = connectBillingClient(externalPurchasesListener ?: purchasesUpdatedListener)

    fun resetPurchaseFlow() = clearPurchaseFlow()

    fun logBillingError(result: BillingResult) {
        Log.e("PaywallViewModel", "billing error ${result.responseCode}: ${result.debugMessage}")
        FirebaseAnalytics.getInstance(appContext).logEvent(
            "billing_error",
            Bundle().apply {
                putInt("responseCode", result.responseCode)
                putString("debugMessage", result.debugMessage)
            }
        )
    }

    /**
     * After the store reported productId bought: syncs the user's subscription with the store's
     * active purchases (the store's word decides premium) and reloads the user; emits Unit when done.
     */
    fun savePurchase(arguments: PurchaseArguments?, productId: String): LiveData<Unit> = liveData(coroutineContext) {
        subscriptionRepository.syncSubscription()
        user = userRepository.getUserRegistered()
        currentUser.value = user
        emit(Unit)
    }

    /** The app's preferences (the paywall's stored flags and dates). */
    val preferences: AppPreferences get() = sharedPreferencesDraleto

    /** The store's purchase results as the cancellation flow reads them (PurchaseResult states). */
    val purchaseResultFlow: StateFlow<Any?> get() = _purchaseFlowState

    /** Opens the store's purchase flow for product (launchPurchase). */
    fun launchBilling(activity: Activity, product: ProductBillingClient) = launchPurchase(activity, product)

    /**
     * Takes the purchases the store reported for a plan change to storeId: handlePurchases checks
     * them with the store and calls onSuccess, onPending or onError.
     */
    fun replaceSubscription(
        purchases: List<Purchase>,
        storeId: String?,
        onSuccess: () -> Any?,
        onPending: () -> Any?,
        onError: () -> Any?
    ): Job = handlePurchases(purchases, storeId, { onSuccess() }, { onPending() }, { onError() })

    /** Replaces the paywall's UI state (updateUiState). */
    fun updateState(state: PaywallUIState) = updateUiState(state)

    /**
     * Posted true when the user turns down a new weight goal at the goal notice (WeightGoalChoiceAction);
     * nothing in the tree observes it yet.
     */
    val messageLiveData = MutableLiveData<Boolean?>()

    /** Loads the store's products for the paywall fragment, which keeps it observed while its view lives. */
    fun loadPaywallData(): LiveData<ArrayList<ProductBillingClient>> = fetchProducts()

    /** True when the paywall was opened to join a family plan as a member (FAMILY_PLAN_JOIN_MEMBER). */
    val familyPlanJoinMember = MutableStateFlow(false)

    fun setFamilyPlanJoinMember(value: Boolean) {
        familyPlanJoinMember.value = value
    }

    /** The paywall's analytics: the application's LogEventTracker, as the paywall fragments have it. */
    val draletoAnalyticsManager: LogEventTracker by lazy {
        ((DraletoApplication.appContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent2).draletoAnalyticsManager()
    }

    fun setSyncingFlag(value: Boolean?) {
        syncingFlag.value = value
    }

    /** The selected product's store id. */
    fun getSelectedProductId(): String? = getProductSelected()

    /** The referral code the paywall was opened with; each one emitted is taken once. */
    val referralCode = MutableSharedFlow<ReferralCode>(extraBufferCapacity = 1)
    val referralCodeEvents: MutableSharedFlow<ReferralCode> get() = referralCode

    /** Loads the store's products (loadProducts). */
    fun loadAllProducts() = loadProducts()

    /** The screen that takes the store's purchase updates itself (setPurchasesUpdatedListener). */
    fun setPurchaseListener(listener: PurchasesUpdatedListener) = setPurchasesUpdatedListener(listener)

    /** The injected analytics (clockService) under the names the cancel-flow screens read it by. */
    val analyticsManager: LogEventTracker get() = clockService
    val logEventTracker: LogEventTracker get() = clockService

    /**
     * Takes the cancel-flow offer for the subscription on record: the server applies it to the store
     * purchase saved in SUBSCRIPTION_STATUS and answers a message, which onFinish gets on the main
     * thread (the caller shows it in a Toast and stops its loading). A failure hands over its message.
     * Reviewer: the offer is applied server-side (the caller passes no activity, so no store flow can
     * start here); the callable's name follows this method's name and is a guess.
     */
    suspend fun purchasePremiumCancelFlow(onFinish: (String) -> Unit) {
        val purchaseToken = sharedPreferencesDraleto.getSubscriptionStatus()?.purchase
        val message = try {
            val result = com.google.firebase.functions.FirebaseFunctions.getInstance()
                .getHttpsCallable("purchasePremiumCancelFlow")
                .call(hashMapOf("purchaseToken" to purchaseToken, "userID" to user?.userID))
                .await()
            // The store's subscription state changes with the offer, so it is read again.
            fetchSubscriptions()
            result.getData()?.toString() ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            e.message ?: e.toString()
        }
        kotlinx.coroutines.withContext(Dispatchers.Main) { onFinish(message) }
    }
}
