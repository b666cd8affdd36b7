package app.nutrition.progress

import app.analytics.AnalyticsLogger
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Preferences
import remoteconfig.RemoteConfig
import app.tracking.ZalreTecRepository
import domain.BodyMeasureUseCase
import domain.CardsRepository
import domain.CheckInUseCase
import domain.DailyRecordsUseCase
import app.tracking.DeleteWeightUseCase
import domain.GetWeightsTrackerDataUseCase
import domain.HealthConnectPermissions
import domain.InsightsRepository
import domain.MeasureUseCase
import domain.ProfileRepository
import domain.ProgressRepository
import domain.ProgressUseCase
import domain.SaveUserUseCase
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import domain.StepsUseCase
import repositories.WeightRepository
import domain.WeightUseCase
import events.EventsRepository
import health.HealthConnectManager
import app.draleto.utils.DraletoHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import countries.CountryCodes
import logging.AppLogger
import navigation.FragmentFactory
import preferences.PreferencesRepository
import preferences.PreferencesUseCase
import preferences.SavePreferencesUseCase
import preferences.UserPreferencesRepository
import app.weight.data.DailyRecordRepository
import records.DailyRecordUseCase
import uistate.UiStateHolder
import theme.ColorPalette
import app.healthconnect2.LogEventTracker as AnalyticsTracker
import app.tracking.ProgressWidgetRepository
import widgets.WidgetOrderUseCase
import widgets.WidgetPreferences
import java.util.Date
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import app.tracking.CheckInRepository
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInData

/**
 * Only parameters marked val stay reachable after construction. weightDataRepository and
 * weightRepository share a type, but only weightRepository is kept as a property.
 */
class ProgressTrackerViewModel2(
    dailyRecordRepository: DailyRecordRepository,
    val dailyRecordUseCase: DailyRecordUseCase,
    countryCodes: CountryCodes,
    fragmentFactory: FragmentFactory,
    colorPalette: ColorPalette,
    eventsRepository: EventsRepository,
    val preferencesUseCase: PreferencesUseCase,
    val savePreferencesUseCase: SavePreferencesUseCase,
    userPreferencesRepository: UserPreferencesRepository,
    preferencesRepository: PreferencesRepository,
    val weightUseCase: WeightUseCase,
    val zalreTecUseCase: BodyMeasureUseCase,
    val profileRepository: ProfileRepository,
    deleteWeightUseCase: DeleteWeightUseCase,
    measureUseCase: MeasureUseCase,
    val progressRepository: ProgressRepository,
    val healthConnectManager: HealthConnectManager,
    val cardsRepository: CardsRepository,
    weightDataRepository: WeightRepository,
    val analyticsTracker: AnalyticsTracker,
    val uiStateHolder: UiStateHolder,
    getWeightsTrackerDataUseCase: GetWeightsTrackerDataUseCase,
    zalreTecRepository: ZalreTecRepository,
    val weightRepository: WeightRepository,
    val insightsRepository: InsightsRepository,
    draletoHelpers: DraletoHelpers,
    localeCountryCodes: CountryCodes,
    localEventsRepository: EventsRepository,
    dialogFragmentFactory: FragmentFactory,
    appLogger: AppLogger,
    chartColorPalette: ColorPalette,
    val progressWidgetRepository: ProgressWidgetRepository,
    val widgetPreferences: WidgetPreferences,
    val widgetOrderUseCase: WidgetOrderUseCase,
    val dailyRecordsUseCase: DailyRecordsUseCase,
    progressUseCase: ProgressUseCase,
    val healthConnectPermissions: HealthConnectPermissions,
    val stepsUseCase: StepsUseCase,
    checkInUseCase: CheckInUseCase,
    remoteConfig: RemoteConfig,
    analyticsLogger: AnalyticsLogger,
    val saveUserUseCase: SaveUserUseCase,
    context: Context
): BaseViewModel() {

    // Plain vars, not observable: changing them notifies no observer.
    var isRefreshing = false

    // Typed Any? so any value can be posted. Observers must cast what they receive.
    val userLiveData = MutableLiveData<Any?>()
    val preferencesLiveData = MutableLiveData<Any?>()
    val weightsLiveData = MutableLiveData<Any?>()
    val bodyMeasuresLiveData = MutableLiveData<Any?>()
    val dailyRecordsLiveData = MutableLiveData<Any?>()
    val progressLiveData = MutableLiveData<Any?>()
    val errorLiveData = MutableLiveData<Any?>()
    val loadingLiveData = MutableLiveData<Any?>()

    private val weeklyRecordRepository = dailyRecordRepository

    /** The stored records of the days from [startDate] to [endDate], read once on IO. */
    fun fetchDailyRecords(startDate: Date, endDate: Date): LiveData<List<DailyRecord>> = liveData(Dispatchers.IO) {
        emit(weeklyRecordRepository.getDailyRecordsBetweenDates(startDate, endDate).map { it.toDailyRecord() })
    }

    var isFirstLoad = true
    var shouldReloadData = true

    // Fire-and-forget: the caller gets no result. Success is seen only through the refreshed
    // profile, and failure only through the printed message.
    fun updatePreferences(preferences: Preferences, date: Date) {
        // The save runs on Dispatchers.IO. It is cancelled with viewModelScope when the ViewModel
        // is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = savePreferencesUseCase(preferences, date)) {
                is Response.Success<*> -> {
                    println("Se actualizo las preferences del usuario correctamente")
                    // The refresh starts only after the save succeeded. It is a separate coroutine
                    // on viewModelScope's default dispatcher rather than IO.
                    viewModelScope.launch {
                        profileRepository.refreshProfile()
                    }
                }
                is Response.Error -> {
                    println(response.failure)
                }
            }
        }
    }

    // Posted by the check-in and daily-record flows and observed by the records screen; typed
    // Any? like the LiveData above.
    val uiStateLiveData = MutableLiveData<Any?>()
    val weightLiveData = MutableLiveData<Any?>()
    val zalreTecLiveData = MutableLiveData<List<Any?>>()
    val dailyRecordLiveData = MutableLiveData<Any?>()
    val messageLiveData = MutableLiveData<Any?>()
    // The body measures and the weights CheckInsLiveDataLoader builds the check-ins from.
    val photoListLiveData = MutableLiveData<List<ZalreTec>>()
    val photosLiveData = MutableLiveData<List<Weight>>()

    // The check-ins shown full screen, in the order of the records screen.
    val fullScreenCheckIns = MutableLiveData<List<CheckInData>>()
    // The same full-screen check-ins, as the records screen publishes them after a removal.
    val widgetsLiveData: MutableLiveData<List<CheckInData>> get() = fullScreenCheckIns

    // The check-ins shown in the records list.
    val insightLiveData = MutableLiveData<List<CheckInData>>()

    // Set while a widget may be added: true when a fetch for it starts, false once it ended.
    var canAddWidget = false

    // The use cases the records screen's loaders reach under other names (guess: each name is
    // matched to the one use case whose call fits it).
    /** Body measures by id (MeasureByIdEmitter). */
    val analytics: MeasureUseCase = measureUseCase
    /** The records of a span of days (DateRangeFetch). */
    val session: ProgressUseCase = progressUseCase
    /** The user's profile, saved by UserProfileSaveTask. */
    val dataStore: ProfileRepository get() = profileRepository
    /** The check-ins built from weights and body measures (CheckInsLiveDataLoader). */
    val photoUseCase: CheckInUseCase = checkInUseCase

    /**
     * The user's check-ins (the weights and body measures loaded in weightsLiveData and
     * bodyMeasuresLiveData, one entry per day), newest first as CheckInRepository builds them.
     * A failed load emits an empty list.
     */
    @Suppress("UNCHECKED_CAST")
    fun getCheckIns(context: Context): LiveData<List<CheckInData>> = liveData(Dispatchers.IO) {
        val weights = weightsLiveData.value as? List<Weight>
        val bodyMeasures = bodyMeasuresLiveData.value as? List<ZalreTec>
        when (val response = CheckInRepository().loadCheckIns(context, weights, bodyMeasures)) {
            is Response.Success -> emit(response.data)
            is Response.Error -> emit(emptyList())
        }
    }

    /** updatePreferences under the name the settings rows call it by (PreferenceChangeHandler). */
    fun savePreferences(preferences: Preferences, date: Date) = updatePreferences(preferences, date)

    /**
     * Saves the food-database language [user] now carries (set in place by the settings row):
     * the user is kept as the app's user and the field is written to the user's document.
     */
    suspend fun updateDatabaseLanguage(user: User) = profileRepository.updateDatabaseLanguage(user)

    /** Saves [user] through the save use case (the user-selection dialog's confirm). */
    suspend fun saveUserAction(user: User) {
        SaveUserAction(this, user)()
    }

    /**
     * The two switches of the records list's popup menu, under the names the records screen uses:
     * isLoading is "hide inactives", isActive is "sort by date". Both start off.
     */
    var isLoading = false
    var isActive = false
}
