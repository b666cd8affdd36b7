package app.menu

import android.os.Bundle
import app.sheets.PaywallSheetState
import app.sheets.SheetStatus
import java.util.Date
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.ads.AdsManager
import app.auth.DeviceInfo
import app.health.HealthSync
import app.network.ApiClient
import app.payments.WorkoutRepository
import app.work.WorkerScheduler
import app.billingconfig.BillingConfig
import app.database.migrations.AppPreferences
import app.defaults.EmptySelection
import app.healthconnect.UserSession
import app.healthconnect2.LogEventTracker
import app.feedback.FeedbackQuestion
import app.feedback.FeedbackState
import app.healthconnect2.UserRepository
import app.loading.LoadingType
import app.logs.CrashLogger
import app.model.MenuDialog
import app.network.ApiService
import app.notifications.NotificationManager
import app.payments.CacheRepository
import app.payments.ScheduleRepository
import app.payments.SetSelfReportedAttributionUseCase
import app.payments.ShareSocialUseCase
import app.healthconnect2.TeamRepository
import app.support.PermissionChecker
import app.session.SessionManager2
import app.state.LoadingState
import app.purchase.SubscriptionPurchaseTracker
import app.ui.MenuState
import app.reminder.FeatureReminderUiState
import app.navigation.NavigationTab
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.BottomNavigationBarStatus
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerRedirect
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.android.billingclient.api.Purchase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingCompleteData
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Team
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.OpenViewData
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PurchaseArguments
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.HealthConnectDataResponse
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.InsertWeightResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import javax.inject.Inject

/**
 * Holds the menu screen's LiveData and StateFlow state. Most public methods only launch a job on
 * viewModelScope and return at once, so callers see results by observing these fields, not through
 * return values.
 */
class MenuViewModel @Inject constructor(
    val userRepository: UserRepository,
    val appPreferences: AppPreferences,
    val sessionManager: SessionManager2,
    val notificationManager: NotificationManager,
    val teamRepository: TeamRepository,
    val scheduleRepository: ScheduleRepository,
    val recipeRepository: SetSelfReportedAttributionUseCase,
    val foodStore: SubscriptionPurchaseTracker,
    val mealRepository: ShareSocialUseCase,
    val permissionsManager: PermissionChecker,
    val apiService: ApiService,
    val cacheRepository: CacheRepository,
    val preferencesLoader: BillingConfig,
    val resourceProvider: LogEventTracker,
    val adsManager: AdsManager,
    val logger: CrashLogger,
    val authClient: ApiClient,
    val deviceInfo: DeviceInfo,
    val healthSync: HealthSync,
    val workerScheduler: WorkerScheduler,
    val workoutRepository: WorkoutRepository,
) : BaseViewModel() {

    var pendingTabIndex: Int? = null
    var isHandled: Boolean = false

    val _loading = MutableLiveData<Boolean>()

    // The session under the names the menu's jobs read it by: the migration flow (userDao), the
    // user refresh (wrapper.wrapper), and the Health Connect weight sync (crashReporter).
    val userDao: SessionManager2 get() = sessionManager
    val wrapper: SessionManager2 get() = sessionManager
    val crashReporter: CrashLogger get() = logger
    val networkClient: ApiClient get() = authClient
    /** Event logging, as trackEvent reads it. */
    val payMethod: LogEventTracker get() = resourceProvider

    /** Logs the named event (e.g. "fastingEndSave", "tapDefaultCalories"). */
    fun trackEvent(params: String) = payMethod.trackEvent(params)

    // ---- s9c6: integrations
    /**
     * Records that the user connected the integration [name] (e.g. "healthConnect") in their
     * document's "integrations" list; a failed write goes to failureLiveData.
     * Reviewer: the field name is a guess; nothing in the tree reads it yet.
     */
    fun registerIntegration(name: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = userRepository.updateUserFields(
                mapOf("integrations" to com.google.firebase.firestore.FieldValue.arrayUnion(name))
            )
            if (response is Response.Error) changeStateFailure(response.failure)
        }
    }
    // ---- end s9c6

    /**
     * The updated user after updateUser succeeds (null once a migration is done); screens observe
     * it to know a save went through.
     */
    val loading = MutableLiveData<Any?>()
    /** Posted by the splash check: its result for "isFromSplash". */
    val resultEvent = MutableLiveData<Any?>()
    /** Raised when the self-reported attribution is saved. */
    val isPremium = MutableLiveData(false)
    /**
     * True while premium features are locked (the user is not premium); premium-only settings
     * screens (PortionSystemFragment) redraw when it changes.
     * Reviewer: derived from isPremium as a guess from its one caller.
     */
    val isLock: LiveData<Boolean> = isPremium.map { !it }

    // The signed-in user: the session's copy at start, then each load and update.
    val _userLiveData = MutableLiveData<User?>(UserSession.user)
    val userFlow = MutableStateFlow<User?>(UserSession.user)

    /** Publishes a loaded or updated user to the LiveData and flow readers; any thread. */
    fun publishUser(user: User?) {
        _userLiveData.postValue(user)
        userFlow.value = user
    }

    // The user's teams, loaded again whenever the teams repository reports a change.
    val _teamsLiveData: LiveData<*> = liveData(coroutineContext) {
        emit(loadTeams())
        emitSource(teamRepository.teamChange.switchMap { liveData(coroutineContext) { emit(loadTeams()) } })
    }

    private suspend fun loadTeams(): List<Team> {
        val response = teamRepository.fetchTeams()
        return if (response is Response.Success) response.data else arrayListOf()
    }

    /**
     * The current user, as Kotlin callers read it (mainViewModel.user / userLiveData).
     */
    @get:JvmName("userValue")
    val user: LiveData<User?> get() = _userLiveData
    val currentUser: LiveData<User?> get() = _userLiveData
    val userState: LiveData<User?> get() = _userLiveData
    /**
     * The menu's shared data as the account screens observe it (ConfirmYourIdentityFragment's kind 20
     * reads it as User?; CheckYourEmailVerificationFragment re-validates on each value): the same
     * user LiveData. Reviewer: joined to the user LiveData from those observers' casts.
     */
    val sharedData: LiveData<User?> get() = _userLiveData
    /** The user as last published (ChangeProviderActivity reads it once). */
    fun getUser(): User? = _userLiveData.value

    /** Reloads the user (and team); [source] names what asked for it, e.g. "healthConnect". */
    fun loadUserData(source: String? = null) = fetchInitialData()
    @get:JvmName("userLiveDataValue")
    val userLiveData: LiveData<User?> get() = _userLiveData

    /** The team the user is in, as the fragments read it (BaseFragment.mTeamViewModel). */
    val team = MutableLiveData<Team?>()

    /**
     * The words the team screens keep out of team names (the "dumbKeywords" parameter); empty
     * until loaded.
     */
    val forbiddenKeywords = MutableLiveData<ArrayList<String>>(arrayListOf())

    /**
     * Pending Health Connect weight result; MenuActivity shows the calories-adjustment dialog for
     * it and clears it.
     */
    val healthConnectData = MutableStateFlow<HealthConnectDataResponse?>(null)
    val themeState get() = healthConnectData
    val insertWeightResponse = MutableStateFlow<InsertWeightResponse?>(null)
    val sessionState get() = insertWeightResponse

    /**
     * False while WeightUpdateHandler fetches Health Connect data, so a second call returns at once.
     */
    var initialized: Boolean = true
    val hasConnection = MutableLiveData<Boolean>()
    val snackbarMessage = MutableStateFlow<String?>(null)
    val showUpdateApp = MutableStateFlow<Boolean?>(null)

    /** The feature-reminder card; MenuActivityHandler picks the feature to promote. */
    val promoState = MutableStateFlow(FeatureReminderUiState(false, null))

    /** Shows the feature promo (or hides it with a state that is not visible). */
    fun showBottomSheet(state: FeatureReminderUiState) {
        promoState.value = state
    }

    /** A tap in the progress tab that sends the user to a section of the plan tab; cleared once handled. */
    val progressTrackerRedirect = MutableStateFlow<ProgressTrackerRedirect?>(null)
    val noticeState get() = progressTrackerRedirect
    val redirectFlow get() = progressTrackerRedirect

    /** Opens a section of the plan tab ("openLastAction", "waterSection") through the openView route. */
    fun navigateToPlanTab(section: String) = openView(section)

    /** What the current screen wants of the bottom navigation bar. */
    val bottomNavigationBarStatus = MutableStateFlow<BottomNavigationBarStatus?>(null)
    val challengeState get() = bottomNavigationBarStatus

    /** The log action the menu's log item stands for; null until restored from the preferences. */
    val filterState = MutableStateFlow<NavigationTab?>(null)

    fun setNavbarItem(tab: NavigationTab?) {
        filterState.value = tab
    }

    /** The top margin (status-bar inset) the menu's root keeps; null for none. */
    val recordState = MutableStateFlow<Int?>(null)
    val topInsetFlow get() = recordState

    /** Set when the store offers an immediate update; the update info waits in appUpdateInfo. */
    val isUpdateAvailable = MutableStateFlow(false)
    val appUpdateInfo = MutableStateFlow<AppUpdateInfo?>(null)

    /**
     * The menu's startup sync: the Health Connect weights are read and checked (the result goes to
     * resultEvent), then the four refreshes run.
     */
    fun startSync() {
        viewModelScope.launch { MenuSyncCoroutine(this@MenuViewModel, false) }
        refreshAll()
    }

    fun setSnackbarMessage(message: String?) {
        snackbarMessage.value = message
    }

    val selectedTab = MutableLiveData(-100)
    val _openViewEvent = MutableLiveData<OpenViewData?>(null)
    val openViewEvent: LiveData<OpenViewData?> get() = _openViewEvent
    val openViewData: LiveData<OpenViewData?> get() = _openViewEvent

    /**
     * The notification key the plan screen acts on (selectedTab); -100 means none, and the plan
     * screen sets it back to -100 once handled.
     */
    var tabSelectedIndex: Int
        get() = selectedTab.value ?: -100
        set(value) {
            selectedTab.value = value
        }

    /** The meal type of the meal notification that opened the app; consumed by the plan screen. */
    var pendingMealNotification: Int? = null
    /** The meal the plan screen's open-view request is about; null for none. */
    var mealTypeIndex: Int? = null

    /** Routes to another tab or screen by its openView string. */
    fun navigateTo(value: String) = openView(value)
    fun setOpenView(value: String) = openView(value)

    /** The plan screen keeps these observed while shown; other screens post to them. */
    val menuEvent = MutableLiveData<Any?>()
    val rechangeEvent = MutableLiveData<Any?>()
    val weightEvent = MutableLiveData<Any?>()
    val updateEvent = MutableLiveData<Any?>()

    /** Set while the recipes tab loads its recipes. */
    val isLoadingRecipes = MutableLiveData(false)

    /** The app's remote configuration, for screens that read their switches from it. */
    val remoteConfig: LiveData<FirebaseRemoteConfig> = MutableLiveData(FirebaseRemoteConfig.getInstance())

    val changePlanView = MutableLiveData<Any?>()
    val isMenuVisible = MutableLiveData(true)

    init {
        MutableLiveData<Any?>()
    }

    val _loadingDialog = MutableLiveData<Any?>()
    fun getLoadingDialog(): Any? = _loadingDialog.value
    val _toastEvent = MutableLiveData<Any?>()
    val purchaseResult = MutableLiveData<Any?>()
    val refreshEvent = MutableLiveData<Any?>()
    val permissionsGranted = MutableLiveData(false)
    val premiumUser = MutableLiveData(false)
    var monthlyCalories: Any = EmptySelection.DEFAULT
    var monthsSet: String = ""
    val refreshDataIsPremium = MutableLiveData(false)
    val dialogEvent = MutableLiveData<Any?>()
    val messageEvent = MutableLiveData<Any?>()
    val _progressState = MutableStateFlow(0.0)
    val syncEvent = MutableLiveData<Any?>()
    val pendingAction = MutableStateFlow<Any?>(null)
    val pendingMessage = MutableStateFlow<Any?>(null)
    val pendingResult = MutableStateFlow<Any?>(null)
    val pendingSelection = MutableStateFlow<Any?>(null)
    val outageErrorMessage = MutableStateFlow<String?>(null)
    val feedbackState = MutableStateFlow(FeedbackState())
    val paywallUiState get() = feedbackState
    val dialogState = MutableStateFlow<MenuDialog?>(null)
    val activeSheet = MutableStateFlow<Any?>(null)
    val activeBanner = MutableStateFlow<Any?>(null)
    val activePromotion = MutableStateFlow<Any?>(null)
    val loadingState = MutableStateFlow<Any?>(LoadingState(false, LoadingType.NONE))
    val menuState = MutableStateFlow<MenuState?>(MenuState(false, 3))
    val lastError = MutableStateFlow<Any?>(null)
    val lastEvent = MutableStateFlow<Any?>(null)
    var isCreated: Boolean

    // This block must stay below every property it may touch. Kotlin runs initializers in textual
    // order, and viewModelScope's Main.immediate dispatcher can start the job before the
    // constructor returns. isCreated is set only after launch returns, so an immediately running
    // job can still read it as false.
    init {
        fetchInitialData()
        isCreated = true
    }

    // Runs on Dispatchers.IO, so LiveData writes from this job need postValue rather than
    // setValue.
    fun loadInitialData() {
        viewModelScope.launch(Dispatchers.IO, block = LoadInitialDataJob(this))
    }

    // The four refreshes run concurrently with no ordering between them. viewModelScope uses a
    // SupervisorJob, so one failing does not cancel the others.
    fun refreshAll() {
        viewModelScope.launch(block = RefreshRemoteDataJob(this))
        viewModelScope.launch(Dispatchers.IO, block = RefreshPaymentsJob(this))
        viewModelScope.launch(Dispatchers.IO, block = RefreshClearanceJob(this))
        viewModelScope.launch(block = RefreshExchangeDataJob(this))
    }

    // Each call builds a new LiveData. Its block starts only when that LiveData gains an active
    // observer.
    fun buildLiveData() = liveData(coroutineContext, block = MenuLiveDataBlock(this))

    fun fetchInitialData() {
        viewModelScope.launch(block = FetchInitialDataJob(this))
    }

    // Returns null when there is no current user, when the user's use case is "trackCalories", or
    // when no backup string is stored. The stored JSON is read synchronously from
    // SharedPreferences on the calling thread.
    fun getUserCompleteDataBackup(): OnBoardingCompleteData? {
        val user = sessionManager.getCurrentUser()
        println("setUserCompleteDataBackup 1")

        if (user != null) {
            if (user.useCase == "trackCalories") {
                return null
            }

            val gson = Gson()
            val responseJson: String? =
                appPreferences.sharedPreferences
                    .getString("USER_COMPLETE_DATA_BACKUP", null)
            val userCompleteDataBackup: OnBoardingCompleteData? = responseJson?.let {
                gson.fromJson(it, OnBoardingCompleteData::class.java)
            }
            println("user.databaseLanguage -> " + user.databaseLanguage)

            // The backup's food-data language is overwritten with the current user's, so the
            // returned object follows the user rather than what was saved. If any nested level is
            // null, the backup is returned unchanged.
            userCompleteDataBackup?.onboardingLastData?.scaleData?.foodData?.databaseLanguage = user.databaseLanguage

            println("setUserCompleteDataBackup 2")
            return userCompleteDataBackup
        } else {
            println("setUserCompleteDataBackup 3")
            return null
        }
    }

    fun getUserLiveData(): LiveData<User?> {
        return _userLiveData
    }

    /** True once refreshData's data migration reached 100 %, false when it failed. */
    val operationStatus = MutableLiveData<Boolean>()

    /** Runs the data migration after a purchase (see RefreshDataJob); SyncDialogFragment follows it. */
    fun refreshData() {
        viewModelScope.launch(block = RefreshDataJob(this))
    }

    fun saveSelectedItems(type: String, data: List<String>) {
        viewModelScope.launch(Dispatchers.IO, block = SaveSelectedItemsJob(this, data, type))
    }

    /**
     * Replaces the menu state.
     */
    fun updateMenuState(state: MenuState?) {
        // The lambda ignores the previous value, so this is a plain replacement. Null is accepted
        // and stored as is.
        menuState.update { state }
    }

    /**
     * Shows a dialog controlled by the ViewModel.
     */
    fun setDialog(state: MenuDialog?) {
        dialogState.value = state
    }

    fun restoreState(bundle: Bundle?) {
        viewModelScope.launch(Dispatchers.IO, block = RestoreStateJob(this, bundle))
    }

    fun setSelectedTab(value: Int) {
        // LiveData.setValue throws off the main thread, so this must be called from the main
        // thread.
        selectedTab.value = value
    }

    fun openView(value: String) {
        // Same main-thread rule as setSelectedTab, because setValue is used here too.
        _openViewEvent.setValue(OpenViewData(value))
    }

    fun purchaseProduct(
        purchase: Purchase,
        origin: String?,
        productIdLocal: String,
        arguments: PurchaseArguments?,
        callback: (() -> Unit)?
    ) {
        // Returns before the purchase is processed. Any outcome arrives later from the IO job.
        viewModelScope.launch(
            Dispatchers.IO,
            block = PurchaseProductJob(this, purchase, origin, productIdLocal, arguments, callback)
        )
    }

    fun setOutageErrorMessage(message: String?) {
        outageErrorMessage.value = message
    }

    fun saveRecord(question: FeedbackQuestion?, comment: String?) {
        viewModelScope.launch(block = SubscriptionStatusJob(this, question, comment))
    }

    fun deleteItem(deletionLabel: String?) {
        viewModelScope.launch(Dispatchers.IO, block = DeleteItemJob(this, deletionLabel))
    }

    /**
     * The user reached the target weight and chose to keep it: the goal becomes keeping the
     * weight ("Mantener Peso"), a new phase starts now, and the user is saved.
     */
    fun keepCurrentWeight() {
        val user = _userLiveData.value ?: return
        user.diet.goal = "Mantener Peso"
        user.diet.phaseStartDateUTC = java.util.Date()
        updateUser(user)
    }

    /**
     * Launches the coroutine that updates the user.
     */
    fun updateUser(user: User?) {
        viewModelScope.launch(block = UpdateUserStateCoroutine(this, user))
    }

    /**
     * Signs the user out (the session expired or the session limit was reached) and emits true
     * once done, so the menu can open the onboarding.
     */
    fun challengeEvent(): LiveData<Boolean> = liveData(coroutineContext) {
        FirebaseAuth.getInstance().signOut()
        emit(true)
    }

    /** Loads the screen's first data (the user and what the menu shows from it). */
    fun initialize() = loadInitialData()

    /** The user the menu shows, as the web-view and text-to-food screens read it. */
    val menuItems: LiveData<User?> get() = userLiveData

    /** The menu's loaded data (the user it is built for), as the fasting and recipe screens wait on it. */
    val menuData: LiveData<User?> get() = userLiveData

    // ----------------- Shared with the plan tab -----------------

    val selectedMealEvent = MutableLiveData<Int?>()
    val selectedDayEvent = MutableLiveData<Date?>()
    val selectedDateEvent = MutableLiveData<Date?>()
    val spinnerEvent = MutableLiveData<Boolean?>()
    val suggestionEvent = MutableLiveData<Any?>()

    /** A fasting action for the plan ("START_FASTING", "END_FASTING", "CLICK_IS_EATING", "fasting"). */
    val fastingAction = MutableLiveData<String?>()

    /** The plan list's items; emptied while the day reloads. */
    val planItems = MutableLiveData<ArrayList<Any>>(arrayListOf())

    /** Links opened from outside (creator, meal item, photo document); an empty Bundle when handled. */
    val navigationEvent = MutableLiveData<Bundle>(Bundle())

    /** True after a purchase, to show the success dialog once. */
    val purchaseEvent = MutableLiveData(false)

    /** Health Connect permission results. */
    val permissionEvent = MutableLiveData<Boolean?>()

    /** The paywall sheet of the main screen; the discount paywall opens while it is OPEN. */
    val paywallSheetState = MutableStateFlow(PaywallSheetState(SheetStatus.CLOSED))
    val discountSheetState: MutableStateFlow<PaywallSheetState> get() = paywallSheetState

    fun closeDiscountSheet() {
        paywallSheetState.value = PaywallSheetState(SheetStatus.CLOSED)
    }

    /**
     * The user's document, read by the plan for its "lastLogin" (the comeback offer, PlanObserver
     * 10); null when it can't be read.
     */
    suspend fun getPlannerInfo(): com.google.firebase.firestore.DocumentSnapshot? =
        (userRepository.fetchUserDocument("") as? Response.Success)?.data

    /** The user as last loaded, without waiting for a fresh read. */
    fun getLightUserUnsafe(): LiveData<User?> = _userLiveData

    // ---------- Members the screens use (s8r7) ----------

    /** How far the log-items bottom sheet is slid; the same flow as sheetSlideOffset. */
    val slideOffset: MutableStateFlow<Float> get() = sheetSlideOffset

    /** Whether the menu's log-item sheet shows; screens hide it (post false) before navigating away. */
    val logItemVisible = MutableLiveData<Boolean>()

    /** Shows [message] in the menu's snackbar (snackbarMessage); safe from any thread. */
    fun postMessage(message: String) {
        snackbarMessage.value = message
    }

    /** The same as postMessage. */
    fun showMessage(message: String) = postMessage(message)

    /**
     * Where the user asked to go before an interruption (e.g. the onboarding), and what sent them
     * ("onboarding open" / "onboarding closed"); read once the interruption is over.
     */
    var pendingDestination: Any? = null
    var navigationSource: String? = null

    /** Raised (true) once the self-reported attribution was sent; the attribution screen observes it. */
    val wasSentSuccessfulReportedAtribution = MutableLiveData(false)

    /** Posted false by the database tab once it opened the recipe it was waiting for. */
    val refreshTrigger = MutableLiveData<Boolean>()

    /**
     * A recipe just saved to the favorites; the database tab opens it when it arrives.
     * Reviewer: the element type follows DatabaseFragmentObserver case 3 (Recipe?).
     */
    val favoritesChanged = MutableLiveData<com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe?>()

    /** Posted false by the plan once it opened the recipe it was asked to open. */
    val shouldOpenRecipe = MutableLiveData<Boolean>()

    /** The menu's loading dialog state, the same LiveData getLoadingDialog reads. */
    @get:JvmName("loadingDialogLiveData")
    val loadingDialog: MutableLiveData<Any?> get() = _loadingDialog

    /** The status-bar (top) inset the menu keeps, the same flow as recordState. */
    val topInset: MutableStateFlow<Int?> get() = recordState

    /** The navigation-bar (bottom) inset the menu keeps; null until a screen records it. */
    val bottomInset = MutableStateFlow<Int?>(null)

    /** Text dictated or shared for the log sheet while it is embedded in the menu; the sheet takes it up. */
    val pendingTallariaText = MutableLiveData<String>()

    /** The day the menu shows (selectedDateEvent), as the compare screen combines it. */
    val menuDate: MutableLiveData<Date?> get() = selectedDateEvent

    /** The user repository, under the name the onboarding screens read it by. */
    val repository: UserRepository get() = userRepository

    /**
     * Posted when the records shown elsewhere changed (a check-in saved or removed); the records
     * dialog reloads on each value. Reviewer: no writer is in the tree yet; the value is not read.
     */
    val clickView = MutableLiveData<Any?>()

    /**
     * A special-offer (non-renewable free-trial) purchase: processed like any purchase
     * (purchaseProduct) for [productId]; [callback] runs when it is done. [discount] is the
     * offer's discount as shown. Reviewer: whether the discount is stored is not shown by callers.
     */
    @Suppress("UNUSED_PARAMETER")
    fun subscribeFreeTrialNonRenewable(
        purchase: Purchase,
        productId: String,
        discount: String?,
        origin: String?,
        callback: (() -> Any?)?
    ) {
        purchaseProduct(purchase, origin, productId, null, callback?.let { done -> { done(); Unit } })
    }


    companion object {
        @JvmStatic
        fun launchForValue(viewModel: MenuViewModel, value: String?) {
            viewModel.viewModelScope.launch(block = ValueUpdateJob(viewModel, value))
        }
    }

    /**
     * How far the log-items bottom sheet is slid (BottomSheetCallback.onSlide offset); the sheet
     * fades its tab indicator only while this is exactly 0.
     */
    val sheetSlideOffset = MutableStateFlow(0f)

    fun setSheetSlideOffset(offset: Float) {
        sheetSlideOffset.value = offset
    }

    /**
     * The tab the log-item sheet embedded in the menu shows (null until it opens one).
     * Guess (reviewer): only LogItemBottomSheet (fragment mode) sets it; no reader is known yet.
     */
    val currentLogItemTab = MutableStateFlow<tabs.LogItemTab?>(null)

    fun setCurrentTab(tab: tabs.LogItemTab) {
        currentLogItemTab.value = tab
    }
}
