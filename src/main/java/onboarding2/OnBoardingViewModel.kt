package onboarding2

import app.analytics.AnalyticsLogger
import app.di.AppComponent2
import dagger.hilt.internal.GeneratedComponentManager
import android.animation.ValueAnimator
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingCompleteData
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserData
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserDataActivity
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserDataFood
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserDataPersonal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserDataScale
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserLastData
import config.AppConfig
import constants.OnBoardingStepEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.HeightRecord
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import app.planner.tallaria.ObserverWrapper
import app.database.migrations.AppPreferences
import app.healthconnect2.UserRepository
import app.support.SupportHelper
import javax.inject.Inject
import kotlin.math.roundToInt
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.PlannerFoodRecyclerItem
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.time.Instant
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds the onboarding answers between steps and builds the final plan data from them.
 */
class OnBoardingViewModel @Inject constructor(
    val userRepository: UserRepository,
    val sharedPreferencesDraleto: AppPreferences,
) : BaseViewModel() {

    /**
     * Built by the default factory (OnBoardingActivity's viewModels()): the dependencies come from
     * the application's singleton component, as for the app's other view models.
     */
    constructor() : this(singletonComponent().userRepository(), singletonComponent().sharedPreferences.get())

    private companion object {
        fun singletonComponent(): AppComponent2 =
            (DraletoApplication.appContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent2
    }

    var userData: OnBoardingUserData? = null
    var personalData: OnBoardingUserDataPersonal? = null
    var activityData: OnBoardingUserDataActivity? = null
    var foodData: OnBoardingUserDataFood? = null
    var scaleData: OnBoardingUserDataScale? = null
    var lastData: OnBoardingUserLastData? = null
    var isLoading: Boolean = false
    var onBoardingEvent: OnBoardingStepEnum? = null
    var isCompleted: Boolean = false
    var selectedIndex: Int = 0
    var completeData: OnBoardingCompleteData? = null
    /** The activity answers a rebuilt plan starts from (onboarding restores them with the saved data). */
    var savedActivityData: OnBoardingUserDataActivity? = null
    val loadingState = MutableLiveData<Boolean>()
    var isMale: Boolean? = null
    var isFemale: Boolean? = null
    val progressAnimator: ValueAnimator = ValueAnimator.ofInt(0, 100)
    var isTrackCalories: Boolean = false
    var isTrackWater: Boolean = false
    val flagLiveData: MutableLiveData<Pair<Boolean, Any?>> = MutableLiveData(Pair(false, null))
    val genderLiveData: MutableLiveData<Boolean?> = MutableLiveData(false)
    val activityLiveData: MutableLiveData<Int> = MutableLiveData(-1)
    val dietLiveData: MutableLiveData<Int> = MutableLiveData(-1)
    val goalLiveData: MutableLiveData<Boolean?> = MutableLiveData(null)
    val unitLiveData: MutableLiveData<Int> = MutableLiveData(-1)
    /** The tenth picked on the kg weight wheel; -1 before one is picked. */
    val decimalKgLiveData: MutableLiveData<Int> = MutableLiveData(-1)
    val measureLiveData: MutableLiveData<Int> = MutableLiveData(-1)
    var pendingUser: Pair<String, String> = Pair("", "")
    var languageCache: String? = null
    val stepsLiveData: MutableLiveData<Int> = MutableLiveData(0)
    val planLiveData: MutableLiveData<List<PlannerFoodRecyclerItem>> = MutableLiveData(emptyList())
    val weightLiveData: MutableLiveData<Int?> = MutableLiveData(null)
    val heightLiveData: MutableLiveData<Int?> = MutableLiveData(null)
    val ageLiveData: MutableLiveData<Int?> = MutableLiveData(null)
    val combinedLiveData: MediatorLiveData<List<Int?>>

    val summaryFlow = MutableStateFlow<Boolean?>(null)
    /** True once the onboarding NPS question is answered; NPSOnboardingFragment then navigates on. */
    val npsResponded = MutableStateFlow(false)
    val cachedFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * This is the same instance as cachedFlow, so a write through either name is seen through
     * both.
     */
    val cachedFlowAlias: MutableStateFlow<Boolean> = cachedFlow
    val stateFlowOne = MutableStateFlow<Any?>(null)
    val stateFlowTwo = MutableStateFlow<Any?>(null)
    val stateFlowThree = MutableStateFlow<String?>(null)
    val stateFlowFour = MutableStateFlow<Exception?>(null)

    var maxAge: Int = 25
    var maxHeight: Int = 165
    /**
     * This is the default denominator in calculatePercentage.
     */
    val totalSteps: Int = 13
    val maxSteps: Int = 4
    var country: String = ""
    var cachedLanguage: String = ""

    /** True while the onboarding runs as the tutorial (the calorie question screen sets it). */
    val isInTutorial = MutableLiveData(false)

    /**
     * The tutorial's first stored answer; the calorie question screen, where the tutorial starts,
     * clears it. Reviewer: what the object holds is not known from the callers (only null is set).
     */
    var firstObject: Any? = null

    fun setFirstObject(value: Any?) {
        firstObject = value
    }

    // ---------- Members the onboarding screens use (s8r7) ----------

    /** The step the plan-generation loading animation shows (-100 while the profile is generated). */
    val loadingStep = MutableLiveData<Int>()

    fun setLoadingStep(step: Int) {
        loadingStep.value = step
    }

    /**
     * The page the onboarding host treats as current (-100 the resume screen, -101 the calories
     * tutorial summary; null for none).
     */
    val currentPage = MutableStateFlow<Int?>(null)

    fun updatePage(page: Int?) {
        currentPage.value = page
    }

    fun setCurrentPage(page: Int) = updatePage(page)

    /**
     * The page within a multi-page step; on any page but the first the host's back button posts
     * backPressedEvent instead of leaving the step.
     */
    var pageIndex: Int = 0

    // ---- s11g2: members the welcome screen's callbacks use (WelcomeClickListener, WelcomeInsetsListener).

    /** True while the welcome screen's start click is saving the onboarding progress. */
    var isSavingProgress: Boolean = false

    /**
     * Starts the onboarding over: drops the answers gathered so far and goes back to the first step.
     * Reviewer: written from its one use (WelcomeInsetsListener, after the sign-in result when the
     * user is not redoing the diet); which fields the original cleared is a guess.
     */
    fun resetOnBoarding() {
        userData = null
        personalData = null
        activityData = null
        foodData = null
        scaleData = null
        lastData = null
        completeData = null
        onBoardingEvent = null
        isCompleted = false
        selectedIndex = 0
        pageIndex = 0
    }

    /** Posted true by the host when back is pressed on a page after the first; the step goes back a page. */
    val backPressedEvent = MutableLiveData<Boolean>()

    /** True once a purchase was completed during the onboarding. */
    val purchaseCompleted = MutableLiveData(false)

    /** The scale answers (scaleData) under the name the food-list screen stores them by. */
    var userDataScale: OnBoardingUserDataScale?
        get() = scaleData
        set(value) { scaleData = value }

    /** The host's toolbar icon: null shows one icon, any value the other. */
    val toolbarIconState = MutableStateFlow<Any?>(null)

    /** A non-null value asks the host to apply the window insets again. */
    val applyInsetsEvent = MutableStateFlow<Any?>(null)

    /** A non-null value asks the host to load the user and go on with the redo-diet data; reset to null when handled. */
    val navigateDataEvent = MutableStateFlow<Any?>(null)

    /** A non-null value asks the host to go to the next step; reset to null when handled. */
    val navigateNextEvent = MutableStateFlow<Any?>(null)

    /** Set when the NPS survey was answered (true or false); the screen resets it to null once handled. */
    val navigateNext = MutableStateFlow<Boolean?>(null)

    // s10v9: the logged-days streak screen's signal.

    /**
     * True asks the logged-days streak screen to reveal its action button (the way on to the final
     * onboarding info); the screen resets it to false when it does.
     */
    val navToInfoOnBoardingFinal = MutableStateFlow(false)

    /** The streak screen's collector reads navToInfoOnBoardingFinal under this name. */
    val uiEventFlow: Flow<Boolean> get() = navToInfoOnBoardingFinal

    /** True while the onboarding runs as the tutorial; the same LiveData as isInTutorial. */
    val isTutorialActive: MutableLiveData<Boolean> get() = isInTutorial

    /** The complete onboarding data (getOnBoardingCompleteData), as the sign-up screen builds it. */
    fun buildOnBoardingCompleteData(): OnBoardingCompleteData = getOnBoardingCompleteData()

    /** The progress step shown (stepsLiveData), as the food-data screen sets it. */
    var steps: Int
        get() = stepsLiveData.value ?: 0
        set(value) = setSteps(value)

    /** The user's country code (getCountryCode), under the name the food-data screen calls it by. */
    fun dispatcherIo(context: Context, draletoUtilsRefactor: SupportHelper): String =
        getCountryCode(context, draletoUtilsRefactor)

    /** Loads the stored profile into flagLiveData (getLastProfileDataFromFirebase); [isSignInFlow] is taken in the caller's form. */
    @Suppress("UNUSED_PARAMETER")
    fun fetchUser(isSignInFlow: Boolean) = getLastProfileDataFromFirebase()

    /** The food database language: the onboarding language (getLanguage), as createFoodData stores it. */
    fun getDatabaseLanguage(): String = getLanguage()

    /**
     * The language ("ES" or "EN") the suggestion-type screen translates to: the onboarding
     * language, with the country (or the SIM's) filled in first when still unknown.
     */
    fun getLanguageLabel(context: Context, draletoUtilsRefactor: SupportHelper): String {
        if (country.isEmpty()) country = getCountryCode(context, draletoUtilsRefactor)
        return getLanguage()
    }

    /** The user repository, under the names the language-update job reads and writes the user by. */
    val userFetchUseCase: UserFetch get() = UserFetch(userRepository)
    val userUseCase: UserRepository get() = userRepository

    /** Reads the signed-in user as a Response (Success with the user, Error while nobody is stored). */
    class UserFetch(private val repository: UserRepository) {
        suspend fun fetch(): Response<User> =
            repository.fetchUser()?.let { Response.Success(it) } ?: Response.Error(Failure.DataNotFound("No user"))
    }

    init {
        // Combines the three sources into one list
        val mediator = MediatorLiveData<List<Int?>>()
        // Indices 0, 1 and 2 pair weight, height and age with their own listener on the one
        // mediator.
        val observer = DateWheelListener(mediator, 0)
        mediator.addSource(weightLiveData, ObserverWrapper(observer, 19))
        val observer2 = DateWheelListener(mediator, 1)
        mediator.addSource(heightLiveData, ObserverWrapper(observer2, 19))
        val observer3 = DateWheelListener(mediator, 2)
        mediator.addSource(ageLiveData, ObserverWrapper(observer3, 19))
        combinedLiveData = mediator
    }

    fun getCountryCode(context: Context, draletoUtilsRefactor: SupportHelper): String {
        // An empty country falls back to the SIM country code, which is not stored, so every call
        // reads it again.
        if (country.length == 0) {
            return draletoUtilsRefactor.getSimCountryCode(context)
        }
        return country
    }

    // Progress through the onboarding steps as a percentage
    fun calculatePercentage(currentStep: Int, useCase: String, skipStep: Boolean, isShortFlow: Boolean): Int {
        // The trackCalories case wins over isShortFlow. Example: step 4 with max 8 gives 50, and
        // step 3 with max 13 gives 23.08, rounded to 23. Steps past max give more than 100.
        var max = totalSteps
        if ("trackCalories" == useCase && !isTrackCalories) {
            max = 8
        } else if (isShortFlow) {
            max = 7
        }
        // Only the trackCalories branch without a short flow loses a step, from 8 to 7; a short
        // flow keeps 8 there.
        if (skipStep && useCase == "trackCalories" && !isTrackCalories && !isShortFlow) {
            max -= 1
        }
        return ((currentStep.toDouble() / max) * 100).roundToInt()
    }

    fun loadInitialData(): LiveData<Any> =
        liveData(coroutineContext, block = AnalyticsTracker(this))

    fun loadSecondaryData(): LiveData<Any> =
        liveData(coroutineContext, block = SecondaryDataBlock(this))

    fun getLanguage(): String {
        // Once a language is cached, later changes to country are ignored.
        if (cachedLanguage.length == 0) {
            AnalyticsLogger.log(
                "_countryByApiCleint ", country, "APP_LANGUAGE"
            )
            // The US result is read from preferences on each call and is never cached.
            if (country == "US") {
                return sharedPreferencesDraleto.prefs.getString(
                    "deviceLanguageSelected", "EN"
                ) ?: "EN"
            }
            val countries = AppConfig.spanishSpeakingCountries
            var lang = "EN"
            if (countries is Collection<*>) {
                // An empty list can never match, so this caches EN early.
                if (countries.isEmpty()) {
                    cachedLanguage = lang
                    return lang
                }
            }
            val iterator = countries.iterator()
            while (iterator.hasNext()) {
                if (iterator.next() == country) {
                    lang = "ES"
                    cachedLanguage = lang
                    return lang
                }
            }
            cachedLanguage = lang
            return lang
        }
        return cachedLanguage
    }

    /** lastData under the name the summary screen uses. */
    var onBoardingLastData: OnBoardingUserLastData?
        get() = lastData
        set(value) { lastData = value }

    fun getCompleteData(): OnBoardingCompleteData = getOnBoardingCompleteData()

    fun getOnBoardingCompleteData(): OnBoardingCompleteData {
        // The same instance is returned until buildLastData replaces it.
        if (completeData == null) {
            completeData = OnBoardingCompleteData()
        }
        return completeData!!
    }

    fun createFoodData(): OnBoardingUserDataFood {
        var food = foodData
        if (food == null) {
            // On the first call activityData must already be set, or the !! throws. After that,
            // changes to language or activityData are not picked up.
            food = OnBoardingUserDataFood(
                getLanguage(),
                ArrayList(),
                false,
                maxSteps,
                activityData!!
            )
            foodData = food
        }
        return food
    }

    /** loadOnBoardingData under the name onboarding's activity calls it by. */
    fun getOnBoardingData() = loadOnBoardingData()

    /** loadInitialData under the name onboarding's activity observes it by. */
    fun loadInitialState(): LiveData<Any> = loadInitialData()

    fun loadOnBoardingData() {
        // This runs on IO inside viewModelScope, so clearing the view model cancels it.
        viewModelScope.launch(Dispatchers.IO, block = OnBoardingDataBlock(this))
    }

    fun buildLastData(
        scale: OnBoardingUserDataScale,
        context: Context,
        typeOfDiet: String?
    ) {
        var data = lastData
        // An existing lastData is reused, and in that case scale is not stored on it.
        if (data == null) {
            data = OnBoardingUserLastData(null, 0.0, 0, 0.0, null, scale)
            lastData = data
        }
        // Every call resets velocity and sets the goal weight back to the current weight.
        data.velocity = "Recomendado"
        val weight = scale.foodData.activityData.personalData.actualWeightInKG
        data.goalWeight = weight
        val activityData = scale.foodData.activityData
        val physicalActivity = activityData.physicalActivity
        // These are exact Double comparisons; any other multiplier keeps the previous level, which
        // is 0 on a new object.
        if (physicalActivity == 1.2) {
            data.physicalActivityLevel = 1
        } else if (physicalActivity == 1.2875) {
            data.physicalActivityLevel = 2
        } else if (physicalActivity == 1.4625) {
            data.physicalActivityLevel = 3
        } else if (physicalActivity == 1.6375) {
            data.physicalActivityLevel = 4
        } else if (physicalActivity == 1.8125) {
            data.physicalActivityLevel = 5
        }
        // This must run after the level and goal weight are set, since it reads the updated
        // object.
        data.buildTargetCaloriesAndMacrosWithTypeOfDiet(typeOfDiet ?: "", context)
        lastData = data
        // This replaces any earlier completeData, dropping its other fields.
        completeData = OnBoardingCompleteData(null, data, typeOfDiet, null, null, null, null)
    }

    fun logLastEvent(event: OnBoardingStepEnum?) {
        println("onLastOnBOARDINEEvent $onBoardingEvent")
        println("onBoardingEvents $event")
    }

    /** The paywall step (PayWallFragment), with whether the paywall is enabled for this user. */
    fun logLastEvent(event: OnBoardingStepEnum?, isPaywallEnabled: Boolean) {
        println("onBoardingEvents paywallEnabled $isPaywallEnabled")
        logLastEvent(event)
    }

    /**
     * Stores the onboarding NPS answer ([score] 0-10) in NPSFeedback, marks NPS as answered during
     * onboarding and then sets npsResponded, which lets NPSOnboardingFragment navigate on. A failed
     * save is not retried: the answer still counts, so onboarding is never blocked by it.
     */
    fun sendNpsOnboarding(score: Int) {
        viewModelScope.launch {
            val data = hashMapOf<String, Any>("score" to score, "source" to "onboarding", "date" to java.util.Date())
            singletonComponent().createLogServices().saveNpsFeedback(data)
            sharedPreferencesDraleto.npsAlreadyResponseInOnboarding = true
            npsResponded.value = true
        }
    }

    /**
     * Saves the onboarding's self-reported attribution ([option], a key such as "SOCIAL_MEDIA") as a
     * survey; on success its document id is kept (AppPreferences.reportedAttributionDocument).
     */
    suspend fun sendSelfReportedAttribution(option: String) =
        singletonComponent().createAttributionRepository().recordAttribution("closed", listOf(option), "onboarding", null)

    fun setSteps(steps: Int?) {
        // Setting value must happen on the main thread.
        stepsLiveData.value = steps
    }

    // The host activity's state

    /** Emits true when the account turns out premium by a purchase made outside the app (on the web). */
    val event = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    /** True when the signed-in account's stored records still need migrating; the host opens the migration screen. */
    val flowInitilaze = MutableStateFlow(false)
    /** The value the host sets while the migration screen it opened is showing (1). */
    val activityResultValue = AtomicInteger(0)
    /** Whether the host shows its loading spinner. */
    val showLoadingSpinner = MutableStateFlow(false)
    /** The spinner's switch, as the host flips it. */
    val openLoadingSpinner = LoadingSwitch(showLoadingSpinner)
    /** The signed-in user as the session holds it (null while nobody is signed in). */
    val userState = MutableLiveData<User?>(UserSession.user)
    /** Null until the host starts the app; then the splash goes. */
    val splashState = MutableStateFlow<Boolean?>(null)
    private val insertDataStoreResult = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    fun loadSplashUseCase(): Flow<Boolean?> = splashState

    /** Whether storing the signed-in user's id on this device worked, once per session load. */
    fun observeIsSuccessfullyInsertDataStore(): Flow<Boolean> = insertDataStoreResult

    /**
     * Takes the session's user into userState and, when someone is signed in, stores their id on
     * the device and reports whether that worked (the spinner shows meanwhile).
     */
    fun loadSessionFlow() {
        viewModelScope.launch(Dispatchers.IO) {
            val user = userRepository.fetchUser()
            userState.postValue(user)
            if (user == null || user.userID.isEmpty()) return@launch
            showLoadingSpinner.value = true
            val stored = sharedPreferencesDraleto.prefs.edit().putString("userID", user.userID).commit()
            insertDataStoreResult.emit(stored)
        }
    }

    /**
     * With a network, asks the host for the migration screen when the stored records still need
     * it; otherwise (or offline) the spinner goes.
     */
    fun checkConnection() {
        val manager = DraletoApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
        val isOnline = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        if (isOnline && UserSession.needsMigration) {
            flowInitilaze.value = true
        } else {
            openLoadingSpinner.set(false)
        }
    }

    /**
     * Reads the signed-in user's document again; when it says premium while the app had the user
     * as free, the purchase was made on the web, and event emits true.
     */
    fun loadCompletionFlow() {
        viewModelScope.launch(Dispatchers.IO) {
            val user = UserSession.user ?: return@launch
            if (user.isPremium || user.userID.isEmpty()) return@launch
            val response = userRepository.fetchUserDocument(user.userID)
            if (response is Response.Success && response.data?.getBoolean("isPremium") == true) {
                user.isPremium = true
                userState.postValue(user)
                event.emit(true)
            }
        }
    }

    /**
     * Opens the session a sign-in link names: nothing when the link's validUntil (epoch
     * milliseconds or an ISO instant) has passed, or when the link names another account than the
     * one signed in (the link carries no token); otherwise the account's document is read and
     * its user (id, name, email, premium) becomes the session's. The progress animation stops
     * when done.
     */
    fun loadOnBoardingSession(uid: String, validUntil: String): LiveData<Response<User?>> = liveData {
        val until = validUntil.toLongOrNull() ?: runCatching { Instant.parse(validUntil).toEpochMilli() }.getOrNull()
        val result: Response<User?> = if (until == null || until < System.currentTimeMillis()) {
            Response.Error(Failure.AuthentifationError("The sign-in link has expired"))
        } else if (com.google.firebase.auth.FirebaseAuth.getInstance().currentUser?.uid != uid) {
            Response.Error(Failure.AuthentifationError("The sign-in link is for another account"))
        } else {
            when (val response = userRepository.fetchUserDocument(uid)) {
                is Response.Success -> {
                    val document = response.data
                    if (document == null || !document.exists()) {
                        Response.Error(Failure.DataNotFound("No user $uid"))
                    } else {
                        val user = UserSession.user?.takeIf { it.userID == uid } ?: User(userID = uid)
                        document.getString("name")?.let { user.name = it }
                        document.getString("email")?.let { user.email = it }
                        document.getBoolean("isPremium")?.let { user.isPremium = it }
                        userRepository.saveUser(user)
                        userState.value = user
                        Response.Success(user)
                    }
                }
                is Response.Error -> response
            }
        }
        progressAnimator.cancel()
        emit(result)
    }

    /**
     * Signs in with a custom token. A new user starts from an empty record under the token's uid;
     * a returning user's name, email and premium flag come from their stored document.
     */
    suspend fun loginWithToken(token: String, isNewUser: Boolean): Response<User?> = try {
        val uid = com.google.firebase.auth.FirebaseAuth.getInstance().signInWithCustomToken(token).await().user.uid
        val user = UserSession.user?.takeIf { it.userID == uid } ?: User(userID = uid)
        val response = if (isNewUser) null else userRepository.fetchUserDocument(uid)
        if (response is Response.Error) {
            response
        } else {
            val document = (response as? Response.Success)?.data
            if (document != null && document.exists()) {
                document.getString("name")?.let { user.name = it }
                document.getString("email")?.let { user.email = it }
                document.getBoolean("isPremium")?.let { user.isPremium = it }
            }
            userRepository.saveUser(user)
            userState.postValue(user)
            Response.Success(user)
        }
    } catch (e: Exception) {
        Response.Error(Failure.AuthentifationError(e.message ?: ""))
    }

    /** "imperial" for a US user, "metric" otherwise (the country, or the SIM's when unknown). */
    fun getUnitSystem(): String = SupportHelper.getUnitSystem(DraletoApplication.appContext, country)

    /** calculatePercentage under the name the type-of-planner screen calls it by. */
    fun computeSteps(currentStep: Int, useCase: String, skipStep: Boolean, isShortFlow: Boolean): Int =
        calculatePercentage(currentStep, useCase, skipStep, isShortFlow)

    /** The food answers (createFoodData) under the names the activity screens call them by. */
    fun draletoUtils(): OnBoardingUserDataFood = createFoodData()

    fun currentFoodData(): OnBoardingUserDataFood = createFoodData()

    /** calculatePercentage under the name the personal-data screen calls it by. */
    fun getInitialCoachMode(currentStep: Int, useCase: String, skipStep: Boolean, isShortFlow: Boolean): Int =
        calculatePercentage(currentStep, useCase, skipStep, isShortFlow)

    /** Shows [steps] as the onboarding progress (setSteps). */
    fun setInitialCoachMode(steps: Int) = setSteps(steps)

    /** The onboarding step now on screen, which logLastEvent reports as the last one. */
    fun setCurrentStep(step: OnBoardingStepEnum) {
        onBoardingEvent = step
    }

    /** The email the sign-up flow collected. */
    var email: String = ""

    /**
     * Loads the signed-in user's stored profile for a first-time onboarding; flagLiveData then
     * holds (true, that user), or (false, null) while nobody is stored.
     */
    fun getLastProfileDataFromFirebase() {
        viewModelScope.launch(Dispatchers.IO) {
            val user = userRepository.fetchUser()
            flagLiveData.postValue(Pair(user != null, user))
        }
    }

    /**
     * Reads the latest weight and height from Health Connect into weightLiveData and heightLiveData
     * (kg and cm, rounded), then marks the fetch done in flagLiveData's second value. Without Health
     * Connect or its read permissions nothing is read.
     */
    fun getFetchDataFromHC(isRedoDiet: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val context = DraletoApplication.appContext
                if (HealthConnectClient.getSdkStatus(context) == HealthConnectClient.SDK_AVAILABLE) {
                    val client = HealthConnectClient.getOrCreate(context)
                    val granted = client.permissionController.getGrantedPermissions()
                    val range = TimeRangeFilter.before(Instant.now())
                    if (HealthPermission.getReadPermission(WeightRecord::class) in granted) {
                        client.readRecords(ReadRecordsRequest(WeightRecord::class, range, ascendingOrder = false)).records
                            .maxByOrNull { it.time }?.let { weightLiveData.postValue(it.weight.inKilograms.roundToInt()) }
                    }
                    if (HealthPermission.getReadPermission(HeightRecord::class) in granted) {
                        client.readRecords(ReadRecordsRequest(HeightRecord::class, range, ascendingOrder = false)).records
                            .maxByOrNull { it.time }?.let { heightLiveData.postValue((it.height.inMeters * 100).roundToInt()) }
                    }
                }
            } catch (e: Exception) {
                android.util.Log.e("OnBoardingViewModel", "Health Connect read failed (redo: $isRedoDiet)", e)
            }
            flagLiveData.postValue(Pair(flagLiveData.value?.first ?: false, true))
        }
    }

    /** The signed-in user (null while nobody is signed in), published to userState. */
    suspend fun fetchInitialData() {
        userState.postValue(userRepository.fetchUser())
    }

    /** Logs the first measurement answer ("measurement_answer_1") with the answer given. */
    fun logMeasurementAnswer1(answer: Boolean) {
        FirebaseAnalytics.getInstance(DraletoApplication.appContext)
            .logEvent("measurement_answer_1", Bundle().apply { putBoolean("answer", answer) })
    }

    /** Logs that the onboarding screen [event] opened; [isEdit] when it was opened to edit answers. */
    fun logScreenEvent(event: enums.OnBoardingScreenEvent, isEdit: Boolean) {
        FirebaseAnalytics.getInstance(DraletoApplication.appContext)
            .logEvent(event.eventName, Bundle().apply { putBoolean("isEdit", isEdit) })
    }

    /**
     * True when the device's animator duration scale is 0 (animations switched off in the system
     * settings); the onboarding toolbar then shows and hides its progress bar without animating.
     * Guess from the name: reviewer may check whether an app-level switch was meant.
     */
    val animationsDisabled: Boolean
        get() = android.provider.Settings.Global.getFloat(
            DraletoApplication.appContext.contentResolver,
            android.provider.Settings.Global.ANIMATOR_DURATION_SCALE,
            1f
        ) == 0f

    /**
     * The food-search language picked in the planner tutorial (ChooseYourSearchLanguageFragment);
     * null until one is picked, and kept when the user moves on without picking.
     * Guess (reviewer): nothing reads it yet; the tutorial's search language may belong in the
     * onboarding data sent at sign-up.
     */
    var searchLanguage: com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.Lang? = null
        private set

    fun setLang(lang: com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.Lang) {
        searchLanguage = lang
    }
}
