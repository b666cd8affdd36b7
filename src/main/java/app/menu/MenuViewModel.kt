package app.menu

import android.os.Bundle
import app.sheets.PaywallSheetState
import app.sheets.SheetStatus
import java.util.Date
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.ads.AdsManager
import app.auth.DeviceInfo
import app.billing.BillingHelper
import app.billing.SubscriptionManager
import app.billingconfig.BillingConfig
import app.progress3.ZalreTecHistory
import app.callbacks.UserMapFunction
import app.config.RemoteConfigProvider
import app.meal.sync.MigrateDailyRecordsUseCase
import app.database.TeamDaoImpl
import app.database.TeamQueryCallable
import app.defaults.EmptySelection
import app.healthconnect2.LogEventTracker
import app.events.TeamListMapper
import app.feedback.FeedbackQuestion
import app.feedback.FeedbackState
import app.health.HealthSync
import app.loading.LoadingType
import app.analytics.AnalyticsLogger
import app.logs.CrashLogger
import app.model.MenuDialog
import app.network.ApiClient
import app.network.ApiService
import app.notifications.NotificationManager
import app.payments.CacheRepository
import app.payments.ScheduleRepository
import app.payments.SetSelfReportedAttributionUseCase
import app.payments.ShareSocialUseCase
import app.healthconnect2.TeamRepository
import app.payments.WorkoutRepository
import app.support.PermissionChecker
import app.preferences.PreferenceStore
import app.session.SessionManager2
import app.state.LoadingState
import app.storage.PreferencesStore
import app.purchase.ExerciseDataFixer
import app.purchase.RemoteResultChecker
import app.purchase.SubscriptionPurchaseTracker
import app.ui.MenuState
import app.reminder.FeatureReminderUiState
import app.work.WorkerScheduler
import com.android.billingclient.api.Purchase
import com.google.firebase.auth.FirebaseAuth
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
import androidx.room.RoomSQLiteQuery

/**
 * Holds the menu screen's LiveData and StateFlow state. Most public methods only launch a job on
 * viewModelScope and return at once, so callers see results by observing these fields, not through
 * return values.
 */
class MenuViewModel(
    zalreTecHistory: ZalreTecHistory,
    val preferenceStore: PreferenceStore,
    val sessionManager: ZalreTecHistory,
    val billingHelper: BillingHelper,
    val notificationManager: NotificationManager,
    val teamRepository: TeamRepository,
    val dietStore: RemoteResultChecker,
    val progressStore: ExerciseDataFixer,
    val scheduleRepository: ScheduleRepository,
    val recipeRepository: SetSelfReportedAttributionUseCase,
    val userDao: SessionManager2,
    val settingsStore: MigrateDailyRecordsUseCase,
    val foodStore: SubscriptionPurchaseTracker,
    val mealRepository: ShareSocialUseCase,
    val networkClient: ApiClient,
    val workoutRepository: WorkoutRepository,
    val healthSync: HealthSync,
    val permissionsManager: PermissionChecker,
    val apiService: ApiService,
    analyticsLogger: AnalyticsLogger,
    val cacheRepository: CacheRepository,
    val subscriptionManager: SubscriptionManager,
    val remoteConfig: RemoteConfigProvider,
    val authClient: ApiClient,
    val preferencesLoader: BillingConfig,
    val deviceInfo: DeviceInfo,
    val workerScheduler: WorkerScheduler,
    val resourceProvider: LogEventTracker,
    val adsManager: AdsManager,
    val logger: CrashLogger,
    val crashReporter: CrashLogger,
) : BaseViewModel() {

    var pendingTabIndex: Int? = null
    var isHandled: Boolean = false

    val _loading = MutableLiveData<Boolean>()
    // If building the switchMap throws, the stream falls back to a LiveData holding null.
    // Observers must therefore accept a null user, not only a missing update.
    val _userLiveData: LiveData<User?> = run {
        val repository = zalreTecHistory.userRepository
        try {
            repository.userDao.observeUser().switchMap(UserMapFunction(repository, 23))
        } catch (e: Exception) {
            e.printStackTrace()
            MutableLiveData(null)
        }
    }

    // Live list of teams, rebuilt whenever any of the team-related tables change
    val _teamsLiveData: LiveData<*> = run {
        // The cast throws if the repository holds any other DAO type. This property is built
        // during construction, so such a failure would stop the view model from being created.
        val teamDao = preferenceStore.teamsRepository.localSource.teamDao as TeamDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM TeamModel", 0)
        teamDao.db.e.b(
            arrayOf(
                "ChallengeModel", "MemberProgressRecordModel",
                "MemberNotificationsPreferencesModel", "MemberModel", "TeamModel"
            ),
            false,
            TeamQueryCallable(teamDao, query, 2)
        ).switchMap(TeamListMapper(14))
    }

    /**
     * The current user, as Kotlin callers read it (mainViewModel.user / userLiveData).
     */
    val user: LiveData<User?> get() = _userLiveData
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

    fun setSnackbarMessage(message: String?) {
        snackbarMessage.value = message
    }

    val selectedTab = MutableLiveData(-100)
    val _openViewEvent = MutableLiveData<OpenViewData?>(null)
    val _navigationEvent = MutableLiveData<Any?>()
    val changePlanView = MutableLiveData<Any?>()
    val isMenuVisible = MutableLiveData(true)

    init {
        MutableLiveData<Any?>()
    }

    val _loadingDialog = MutableLiveData<Any?>()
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
        val dataSources = subscriptionManager.dataSources
        val user = (dataSources.sessionManager as SessionManager2).getCurrentUser()
        println("setUserCompleteDataBackup 1")

        if (user != null) {
            if (user.useCase == "trackCalories") {
                return null
            }

            val gson = Gson()
            val responseJson: String? =
                (dataSources.preferencesStore as PreferencesStore).sharedPreferences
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

    // ----------------- Shared with the plan tab -----------------

    /** The meal type (0-4) of the meal notification that opened the app; consumed once read. */
    var pendingMealNotification: Int? = null

    /** The notification id the plan tab handles next; -100 when there is none. */
    var tabSelectedIndex: Int = -100

    /** The meal type the next open view applies to; null for none. */
    var mealTypeIndex: Int? = null

    val menuEvent = MutableLiveData<Any?>()
    val rechangeEvent = MutableLiveData<Any?>()
    val weightEvent = MutableLiveData<Any?>()
    val updateEvent = MutableLiveData<Any?>()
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

    /** The user as last loaded, without waiting for a fresh read. */
    fun getLightUserUnsafe(): LiveData<User?> = _userLiveData

    fun setOpenView(value: String) = openView(value)

    /** Opens the view with this open-view id ("selectFoodsMenu", "caloriesSettings" ...). */
    fun navigateTo(openViewId: String) = openView(openViewId)

    companion object {
        @JvmStatic
        fun launchForValue(viewModel: MenuViewModel, value: String?) {
            viewModel.viewModelScope.launch(block = ValueUpdateJob(viewModel, value))
        }
    }
}
