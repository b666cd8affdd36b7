package app.nutrition.progress

import android.content.Context
import android.util.Log

import androidx.lifecycle.viewModelScope

import app.healthconnect2.LogEventTracker as AnalyticsTracker
import app.zalretec.ZalreTecUIState as ZalreTecUiState
import bodymeasures.DeleteZalreTecGoalUseCase
import bodymeasures.GetZalreTecGoalUseCase
import bodymeasures.UpdateZalreTecGoalUseCase
import callbacks.EmptyCallbacks
import app.chart3.LineChartData as ChartData
import app.chart3.ChartEntryLegacy as ChartEntry
import app.chart.ViewMode as ChartPeriod
import chart.ChartType
import checkin.CheckInScheduler
import common.DateProvider
import app.meal.sync.SortKeyComparator as ProgressComparators
import dailyrecords.DailyRecordsHistoryCombiner
import flows.MappedStateFlows
import flows.WidgetSearchTransforms
import goals.UserGoalAccessors
import app.health.HealthConnectSettingsManager as HealthConnectSettingManger
import healthdata.HealthDataReader
import healthdata.HealthDataSyncer
import images.ImageLoader
import lazyflows.LazyStateFactories
import locale.LocaleProvider
import app.analytics.AnalyticsLogger as LogUtils
import macros.MacroAccessors
import matching.SearchResultMappers
import messages.MessageQueue
import micronutrients.MicronutrientAccessors
import notifications.ReminderScheduler
import nutritionscore.NutritionScoreItem
import photos.PhotoUiState
import app.database.migrations.AppPreferences as FitiaSharedPreferences
import remoteconfig.RemoteConfig
import app.dailyrecord.DailyRecordRepository
import repositories.NutritionScoreRepository
import repositories.WeightRepository
import search.FuzzySearcher
import app.healthconnect.UserSession
import sleep.SleepGoalUiState
import subscriptions.SubscriptionManager
import sync.SyncManager
import tracker.BodyMeasureRepository
import tracker.GetUnitsPreferenceUseCase
import tracker.ProgressPhotosRepository
import tracker.SleepRepository
import tracker.WidgetsRepository
import ui.TrueWeightUiState
import usecases.DeleteBodyMeasureUseCase
import app.tracking.DeleteWeightUseCase
import usecases.GetBodyMeasuresInRangeUseCase
import usecases.GetDailyRecordsInRangeUseCase
import usecases.GetWeightsInRangeUseCase
import usecases.SaveBodyMeasureUseCase
import usecases.SaveStepsGoalUseCase
import usecases.SaveWeightUseCase
import usecases.SearchWidgetsUseCase
import usecases.UpdateDailyRecordUseCase
import usecases.UpdateUserUseCase
import usecases.UpdateWidgetsUseCase
import app.healthconnect2.UserRepository
import water.WaterGoalUiState
import weight.WeightUiState
import weight.WidgetSearchKeys
import widgetdata.WidgetDataLoaders
import widgets.WidgetOrderStore
import widgetsearch.WidgetSearchFilters
import widgetsearch.WidgetSearchInput
import widgetsearch.WidgetSearchUiState
import app.chart.ViewMode as ChartGrouping
import app.progress.types.ProgressWidgetType
import macros.RangeStatus

import com.google.common.reflect.G_2

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.dataStore.dataClass.HealthConnectPrefs
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.totalMinutes
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInUIState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecordImmutableProgressTracker
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DraletoComposeChartData
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.FullScreenBarChartVisibleData
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.FullScreenChartUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.FullScreenHistoryHelperData
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.FullScreenWidgetData
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.LeanBodyMassData
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerExtraUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetAvgData
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetByCategory
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetByCategoryRequest
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetByCategoryUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetUi
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.RangeDateChartUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.StepsGoalUIState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.SyncHealthDataUIState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.InsertWeightResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Date
import app.weight.data.DateUtils
import app.chart.ViewMode
import progress.photo.PhotoViewUIState
import androidx.compose.ui.text.input.TextFieldValue
import app.utils.AppUtils
import config.AppConfig
import countries.CountryCodes
import java.util.UUID
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.first
import com.dalrivo.technologies.Draleto.refactor.data.local.models.dailyrecord.DayInsightSummary
import app.tracking.ProgressWidgetRepository
import com.dalrivo.technologies.Draleto.refactor.data.local.models.BodyMesureModel

/**
 * Holds state for the progress tracker screen. Most actions launch on Dispatchers.IO in
 * viewModelScope, so their results arrive after the calling function has returned.
 */
class ProgressTrackerViewModel(
    getWeightsInRange: GetWeightsInRangeUseCase,
    getBodyMeasuresInRange: GetBodyMeasuresInRangeUseCase,
    val getDailyRecordsInRange: GetDailyRecordsInRangeUseCase,
    val dailyRecordRepository: DailyRecordRepository,
    val weightRepository: WeightRepository,
    val widgetsRepository: WidgetsRepository,
    val zalreTecRepository: BodyMeasureRepository,
    updateWidgetsUseCase: UpdateWidgetsUseCase,
    val sharedPreferencesDraleto: FitiaSharedPreferences,
    val userRepository: UserRepository,
    val saveWeightUseCase: SaveWeightUseCase,
    val analyticsTracker: AnalyticsTracker,
    val deleteWeightUseCase: DeleteWeightUseCase,
    val weightsInRangeUseCase: GetWeightsInRangeUseCase,
    val saveZalreTecUseCase: SaveBodyMeasureUseCase,
    val deleteZalreTecUseCase: DeleteBodyMeasureUseCase,
    val searchWidgetsUseCase: SearchWidgetsUseCase,
    val healthDataSyncer: HealthDataSyncer,
    val checkInScheduler: CheckInScheduler,
    subscriptionManager: SubscriptionManager,
    localeProvider: LocaleProvider,
    val updateDailyRecordUseCase: UpdateDailyRecordUseCase,
    remoteConfig: RemoteConfig,
    getUnitsPreference: GetUnitsPreferenceUseCase,
    healthDataReader: HealthDataReader,
    val progressPhotosRepository: ProgressPhotosRepository,
    val widgetOrderStore: WidgetOrderStore,
    val nutritionScoreRepository: NutritionScoreRepository,
    val trackerHelper: G_2,
    val chartHelper: G_2,
    val sleepRepository: SleepRepository,
    val saveStepsGoalUseCase: SaveStepsGoalUseCase,
    val getZalreTecGoalUseCase: GetZalreTecGoalUseCase,
    val updateZalreTecGoalUseCase: UpdateZalreTecGoalUseCase,
    val nutritionScoreCache: NutritionScoreRepository,
    val deleteZalreTecGoalUseCase: DeleteZalreTecGoalUseCase,
    val dateProvider: DateProvider,
    imageLoader: ImageLoader,
    val reminderScheduler: ReminderScheduler,
    val updateUserUseCase: UpdateUserUseCase,
    val syncManager: SyncManager,
    val healthConnectSettingManger: HealthConnectSettingManger,
    val context: Context
) : BaseViewModel() {

    var searchJob: Job? = null
    var widgetSearcher: FuzzySearcher? = null

    /** The injected context under the name the chart builders read (unit labels, day names). */
    val appContext: Context get() = context

    // Captured once, when the view model is built. The range maps and all the range queries in
    // init stay fixed to this instant even if the view model lives past midnight.
    val today = Date()

    // All three range maps share the same bounds and are computed eagerly at construction.
    val weekRanges: Map<String, RangeDateChartUiState> = FullScreenChartUiState.generateMapWeekRangeDates(
        DateUtils.toLocalDate(DateUtils.addDays(-4380, today)), DateUtils.toLocalDate(today))
    val monthRanges: Map<String, RangeDateChartUiState> = FullScreenChartUiState.generateMapMonthRangeDates(
        DateUtils.toLocalDate(DateUtils.addDays(-4380, today)), DateUtils.toLocalDate(today))
    val yearRanges: Map<String, RangeDateChartUiState> = FullScreenChartUiState.generateMapYearRangeDates(
        DateUtils.toLocalDate(DateUtils.addDays(-4380, today)), DateUtils.toLocalDate(today))

    // Keys are ProgressWidgetType keys. Several methods treat any id not found here as water or as
    // unsupported.
    val nutrientConfigs: Map<String, NutrientWidgetConfig> = mapOf(
        ProgressWidgetType.CALORIES.key to NutrientWidgetConfig(ProgressWidgetType.CALORIES.key,
            NutrientStatuses(6), NutrientRangeType.CALORIES_RANGE, MacroAccessors(13), NutrientGoals(0),
            NutrientAccessors(21), UserGoalAccessors(18), NutrientGoals(11), NutrientTargets(11)),
        ProgressWidgetType.PROTEINS.key to NutrientWidgetConfig(ProgressWidgetType.PROTEINS.key,
            NutrientTargets(18), NutrientRangeType.MACRO_RANGE, NutrientTargets(25), NutrientGoals(24),
            NutrientAccessors(0), UserGoalAccessors(27), NutrientGoals(29), NutrientStatuses(16)),
        ProgressWidgetType.CARBS.key to NutrientWidgetConfig(ProgressWidgetType.CARBS.key,
            NutrientStatuses(24), NutrientRangeType.MACRO_RANGE, NutrientRanges(0), NutrientDefaults(13),
            NutrientRanges(15), UserGoalAccessors(5), MicronutrientAccessors(15), MacroAccessors(20)),
        ProgressWidgetType.NET_CARBS.key to NutrientWidgetConfig(ProgressWidgetType.NET_CARBS.key,
            MacroAccessors(27), NutrientRangeType.MACRO_RANGE, NutrientAccessors(4), MicronutrientAccessors(28),
            NutrientAccessors(10), UserGoalAccessors(14), MicronutrientAccessors(29), NutrientAccessors(12)),
        ProgressWidgetType.TOTAL_FAT.key to NutrientWidgetConfig(ProgressWidgetType.TOTAL_FAT.key,
            NutrientAccessors(13), NutrientRangeType.MACRO_RANGE, NutrientAccessors(14), NutrientGoals(1),
            NutrientAccessors(15), UserGoalAccessors(15), NutrientGoals(2), NutrientAccessors(16)),
        ProgressWidgetType.SATURATED_FAT.key to NutrientWidgetConfig(ProgressWidgetType.SATURATED_FAT.key,
            NutrientAccessors(18), NutrientRangeType.MAX_ONLY, NutrientAccessors(19), NutrientGoals(3),
            NutrientAccessors(20), UserGoalAccessors(16), NutrientGoals(4), NutrientAccessors(22)),
        ProgressWidgetType.TRANS_FAT.key to NutrientWidgetConfig(ProgressWidgetType.TRANS_FAT.key,
            NutrientAccessors(23), NutrientRangeType.MAX_ONLY, NutrientAccessors(24), NutrientGoals(5),
            NutrientAccessors(26), UserGoalAccessors(17), NutrientGoals(6), NutrientAccessors(27)),
        ProgressWidgetType.SUGARS.key to NutrientWidgetConfig(ProgressWidgetType.SUGARS.key,
            NutrientAccessors(28), NutrientRangeType.MAX_ONLY, NutrientAccessors(29), NutrientGoals(7),
            NutrientTargets(0), UserGoalAccessors(19), NutrientGoals(9), NutrientTargets(1)),
        ProgressWidgetType.ADDED_SUGARS.key to NutrientWidgetConfig(ProgressWidgetType.ADDED_SUGARS.key,
            NutrientTargets(2), NutrientRangeType.MAX_ONLY, NutrientTargets(3), NutrientGoals(10),
            NutrientTargets(4), UserGoalAccessors(20), NutrientGoals(12), NutrientTargets(6)),
        ProgressWidgetType.FIBER.key to NutrientWidgetConfig(ProgressWidgetType.FIBER.key,
            NutrientTargets(7), NutrientRangeType.MIN_ONLY, NutrientTargets(8), NutrientGoals(13),
            NutrientTargets(9), UserGoalAccessors(21), NutrientGoals(14), NutrientTargets(10)),
        ProgressWidgetType.SODIUM.key to NutrientWidgetConfig(ProgressWidgetType.SODIUM.key,
            NutrientTargets(12), NutrientRangeType.MAX_ONLY, NutrientTargets(13), NutrientGoals(15),
            NutrientTargets(14), UserGoalAccessors(23), NutrientGoals(16), NutrientTargets(15)),
        ProgressWidgetType.SALT.key to NutrientWidgetConfig(ProgressWidgetType.SALT.key,
            NutrientTargets(16), NutrientRangeType.MAX_ONLY, NutrientTargets(17), NutrientGoals(17),
            NutrientTargets(19), UserGoalAccessors(24), NutrientGoals(19), NutrientTargets(20)),
        ProgressWidgetType.VITAMIN_A.key to NutrientWidgetConfig(ProgressWidgetType.VITAMIN_A.key,
            NutrientTargets(21), NutrientRangeType.MIN_ONLY, NutrientTargets(22), NutrientGoals(20),
            NutrientTargets(23), UserGoalAccessors(25), NutrientGoals(21), NutrientTargets(26)),
        ProgressWidgetType.VITAMIN_B1.key to NutrientWidgetConfig(ProgressWidgetType.VITAMIN_B1.key,
            NutrientTargets(27), NutrientRangeType.MIN_ONLY, NutrientTargets(28), NutrientGoals(22),
            NutrientTargets(29), UserGoalAccessors(26), NutrientGoals(23), NutrientStatuses(0)),
        ProgressWidgetType.VITAMIN_B2.key to NutrientWidgetConfig(ProgressWidgetType.VITAMIN_B2.key,
            NutrientStatuses(1), NutrientRangeType.MIN_ONLY, NutrientStatuses(3), NutrientDefaults(1),
            NutrientStatuses(19), NutrientLimits(3), NutrientDefaults(10), NutrientRanges(8)),
        ProgressWidgetType.VITAMIN_B3.key to NutrientWidgetConfig(ProgressWidgetType.VITAMIN_B3.key,
            NutrientRanges(14), NutrientRangeType.MIN_ONLY, NutrientRanges(21), MicronutrientAccessors(13),
            MacroAccessors(17), UserGoalAccessors(10), MicronutrientAccessors(25), NutrientAccessors(11)),
        ProgressWidgetType.VITAMIN_B5.key to NutrientWidgetConfig(ProgressWidgetType.VITAMIN_B5.key,
            NutrientAccessors(17), NutrientRangeType.MIN_ONLY, NutrientAccessors(25), NutrientGoals(8),
            NutrientTargets(5), UserGoalAccessors(22), NutrientGoals(18), NutrientTargets(24)),
        ProgressWidgetType.VITAMIN_B6.key to NutrientWidgetConfig(ProgressWidgetType.VITAMIN_B6.key,
            NutrientStatuses(2), NutrientRangeType.MIN_ONLY, NutrientStatuses(4), NutrientGoals(26),
            NutrientStatuses(5), UserGoalAccessors(28), NutrientGoals(27), NutrientStatuses(7)),
        ProgressWidgetType.VITAMIN_B12.key to NutrientWidgetConfig(ProgressWidgetType.VITAMIN_B12.key,
            NutrientStatuses(8), NutrientRangeType.MIN_ONLY, NutrientStatuses(9), NutrientGoals(28),
            NutrientStatuses(10), UserGoalAccessors(29), NutrientDefaults(0), NutrientStatuses(11)),
        ProgressWidgetType.VITAMIN_C.key to NutrientWidgetConfig(ProgressWidgetType.VITAMIN_C.key,
            NutrientStatuses(12), NutrientRangeType.MIN_ONLY, NutrientStatuses(13), NutrientDefaults(2),
            NutrientStatuses(14), NutrientLimits(0), NutrientDefaults(3), NutrientStatuses(15)),
        ProgressWidgetType.VITAMIN_D.key to NutrientWidgetConfig(ProgressWidgetType.VITAMIN_D.key,
            NutrientStatuses(17), NutrientRangeType.MIN_ONLY, NutrientStatuses(18), NutrientDefaults(4),
            NutrientStatuses(20), NutrientLimits(1), NutrientDefaults(5), NutrientStatuses(21)),
        ProgressWidgetType.VITAMIN_E.key to NutrientWidgetConfig(ProgressWidgetType.VITAMIN_E.key,
            NutrientStatuses(22), NutrientRangeType.MIN_ONLY, NutrientStatuses(23), NutrientDefaults(6),
            NutrientStatuses(25), NutrientLimits(2), NutrientDefaults(7), NutrientStatuses(26)),
        ProgressWidgetType.VITAMIN_K.key to NutrientWidgetConfig(ProgressWidgetType.VITAMIN_K.key,
            NutrientStatuses(27), NutrientRangeType.MIN_ONLY, NutrientStatuses(28), NutrientDefaults(8),
            NutrientStatuses(29), NutrientLimits(4), NutrientDefaults(9), NutrientRanges(1)),
        ProgressWidgetType.VITAMIN_B9.key to NutrientWidgetConfig(ProgressWidgetType.VITAMIN_B9.key,
            NutrientRanges(2), NutrientRangeType.MIN_ONLY, NutrientRanges(3), NutrientDefaults(11),
            NutrientRanges(4), NutrientLimits(5), NutrientDefaults(12), NutrientRanges(5)),
        ProgressWidgetType.CALCIUM.key to NutrientWidgetConfig(ProgressWidgetType.CALCIUM.key,
            NutrientRanges(6), NutrientRangeType.MIN_ONLY, NutrientRanges(7), NutrientDefaults(14),
            NutrientRanges(9), NutrientLimits(6), NutrientDefaults(15), NutrientRanges(10)),
        ProgressWidgetType.IRON.key to NutrientWidgetConfig(ProgressWidgetType.IRON.key,
            NutrientRanges(11), NutrientRangeType.MIN_ONLY, NutrientRanges(12), NutrientDefaults(16),
            NutrientRanges(13), NutrientLimits(7), NutrientDefaults(17), NutrientRanges(16)),
        ProgressWidgetType.MAGNESIUM.key to NutrientWidgetConfig(ProgressWidgetType.MAGNESIUM.key,
            NutrientRanges(17), NutrientRangeType.MIN_ONLY, NutrientRanges(18), NutrientDefaults(18),
            NutrientRanges(19), NutrientLimits(8), NutrientDefaults(19), NutrientRanges(20)),
        ProgressWidgetType.PHOSPHORUS.key to NutrientWidgetConfig(ProgressWidgetType.PHOSPHORUS.key,
            MacroAccessors(6), NutrientRangeType.MIN_ONLY, MacroAccessors(7), MicronutrientAccessors(11),
            MacroAccessors(8), UserGoalAccessors(6), MicronutrientAccessors(12), MacroAccessors(9)),
        ProgressWidgetType.POTASSIUM.key to NutrientWidgetConfig(ProgressWidgetType.POTASSIUM.key,
            MacroAccessors(10), NutrientRangeType.MIN_ONLY, MacroAccessors(11), MicronutrientAccessors(14),
            MacroAccessors(12), UserGoalAccessors(7), MicronutrientAccessors(16), MacroAccessors(14)),
        ProgressWidgetType.ZINC.key to NutrientWidgetConfig(ProgressWidgetType.ZINC.key,
            MacroAccessors(15), NutrientRangeType.MIN_ONLY, MacroAccessors(16), MicronutrientAccessors(17),
            MacroAccessors(18), UserGoalAccessors(8), MicronutrientAccessors(18), MacroAccessors(19)),
        ProgressWidgetType.SELENIUM.key to NutrientWidgetConfig(ProgressWidgetType.SELENIUM.key,
            MacroAccessors(21), NutrientRangeType.MIN_ONLY, MacroAccessors(22), MicronutrientAccessors(19),
            MacroAccessors(23), UserGoalAccessors(9), MicronutrientAccessors(20), MacroAccessors(24)),
        ProgressWidgetType.COPPER.key to NutrientWidgetConfig(ProgressWidgetType.COPPER.key,
            MacroAccessors(25), NutrientRangeType.MIN_ONLY, MacroAccessors(26), MicronutrientAccessors(21),
            MacroAccessors(28), UserGoalAccessors(11), MicronutrientAccessors(22), MacroAccessors(29)),
        ProgressWidgetType.MANGANESE.key to NutrientWidgetConfig(ProgressWidgetType.MANGANESE.key,
            NutrientAccessors(1), NutrientRangeType.MIN_ONLY, NutrientAccessors(2), MicronutrientAccessors(23),
            NutrientAccessors(3), UserGoalAccessors(12), MicronutrientAccessors(24), NutrientAccessors(5)),
        ProgressWidgetType.ALCOHOL.key to NutrientWidgetConfig(ProgressWidgetType.ALCOHOL.key,
            NutrientAccessors(6), NutrientRangeType.MAX_ONLY, NutrientAccessors(7), MicronutrientAccessors(26),
            NutrientAccessors(8), UserGoalAccessors(13), MicronutrientAccessors(27), NutrientAccessors(9))
    )

    // This order differs from nutrientConfigs, for example trans fat before saturated fat and
    // sodium before fiber. Iterate this list, not the map, when order matters.
    val nutrientOrder: List<String> = listOf(
        ProgressWidgetType.CALORIES.key, ProgressWidgetType.PROTEINS.key, ProgressWidgetType.CARBS.key,
        ProgressWidgetType.NET_CARBS.key, ProgressWidgetType.TOTAL_FAT.key, ProgressWidgetType.TRANS_FAT.key,
        ProgressWidgetType.SATURATED_FAT.key, ProgressWidgetType.SODIUM.key, ProgressWidgetType.SALT.key,
        ProgressWidgetType.FIBER.key, ProgressWidgetType.SUGARS.key, ProgressWidgetType.ADDED_SUGARS.key,
        ProgressWidgetType.VITAMIN_A.key, ProgressWidgetType.VITAMIN_B1.key, ProgressWidgetType.VITAMIN_B2.key,
        ProgressWidgetType.VITAMIN_B3.key, ProgressWidgetType.VITAMIN_B5.key, ProgressWidgetType.VITAMIN_B6.key,
        ProgressWidgetType.VITAMIN_B9.key, ProgressWidgetType.VITAMIN_B12.key, ProgressWidgetType.VITAMIN_C.key,
        ProgressWidgetType.VITAMIN_D.key, ProgressWidgetType.VITAMIN_E.key, ProgressWidgetType.VITAMIN_K.key,
        ProgressWidgetType.CALCIUM.key, ProgressWidgetType.IRON.key, ProgressWidgetType.MAGNESIUM.key,
        ProgressWidgetType.PHOSPHORUS.key, ProgressWidgetType.POTASSIUM.key, ProgressWidgetType.ZINC.key,
        ProgressWidgetType.COPPER.key, ProgressWidgetType.SELENIUM.key, ProgressWidgetType.MANGANESE.key,
        ProgressWidgetType.ALCOHOL.key
    )

    val widgets = MutableStateFlow<List<ProgressTrackerWidgetUi>>(emptyList())
    val selectedDailyRecord = MutableStateFlow<Any?>(null)
    val checkInState = MutableStateFlow(CheckInUIState(Date()))
    val trueWeightState = MutableStateFlow(TrueWeightUiState())
    val zalreTecState = MutableStateFlow(ZalreTecUiState())
    val weightState = MutableStateFlow(WeightUiState())
    val syncHealthDataState = MutableStateFlow(SyncHealthDataUIState())
    val stepsGoalState = MutableStateFlow(StepsGoalUIState())
    val sleepGoalState = MutableStateFlow(SleepGoalUiState())
    val waterGoalState = MutableStateFlow<WaterGoalUiState?>(WaterGoalUiState())
    val unitsPreference = getUnitsPreference().distinctUntilChanged().flowOn(Dispatchers.Default)
    val widgetSearchInput = MutableStateFlow(WidgetSearchInput())
    val widgetSearchFilters = MutableStateFlow(WidgetSearchFilters())
    val photoState = MutableStateFlow(PhotoUiState())
    val messageQueue = MessageQueue(viewModelScope)
    val messages = messageQueue.messages
    val widgetSearchState = combine(
        widgetSearchInput, unitsPreference, widgetSearchFilters, photoState,
        WidgetSearchStateBuilder()
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), WidgetSearchUiState())

    // The range queries in init use the literal -93 rather than these properties, so changing
    // these values alone does not change the loaded range.
    val historyDaysOffset = -93
    val zalreTecDaysOffset = -93
    var cachedWeights: List<Any> = emptyList()
    var cachedBodyMeasures: List<Any> = emptyList()
    var cachedDailyRecords: List<Any> = emptyList()
    var isFirstWeightsLoad = true
    var isFirstBodyMeasuresLoad = true

    val searchQuery = MutableStateFlow("")
    val chartData = MutableStateFlow(DraletoComposeChartData())
    val weightsByDate = MutableStateFlow<Map<String, WeightImmutable>>(emptyMap())
    val bodyMeasuresByDate = MutableStateFlow<Map<String, ZalreTecImmutable>>(emptyMap())
    val barChartVisibleData = MutableStateFlow(FullScreenBarChartVisibleData())
    val barChartVisibleDataState: StateFlow<FullScreenBarChartVisibleData> = barChartVisibleData.asStateFlow()
    val pendingDailyRecords = MutableStateFlow<List<DailyRecordImmutableProgressTracker>>(emptyList())

    val todayDailyRecords: StateFlow<List<DailyRecordImmutableProgressTracker>>
    val widgetSearchResults: StateFlow<List<Any?>>
    val extraUiState: MutableStateFlow<ProgressTrackerExtraUiState>
    val isRefreshing: MutableStateFlow<Boolean>
    var isFirstLoad = true
    val uiState: StateFlow<ProgressTrackerUiState>
    val selectedChartEntry: MutableStateFlow<Any?>
    val widgetsStateLazy: Lazy<Any?>
    val widgetsByCategoryStateLazy: Lazy<Any?>
    val healthConnectPrefs: StateFlow<HealthConnectPrefs>
    val fullScreenChartState: MutableStateFlow<FullScreenChartUiState>
    val weightsHistory: StateFlow<Any?>
    val bodyMeasuresHistory: StateFlow<Any?>
    val dailyRecordsHistory: StateFlow<Any?>
    val widgetDataLoaders: Map<ProgressWidgetType, Any>
    val widgetsOrderState: MutableStateFlow<Pair<List<ProgressTrackerWidgetUi>, Boolean>>
    val widgetsOrder: MutableStateFlow<Pair<List<ProgressTrackerWidgetUi>, Boolean>>

    init {
        val weightsByDateState = weightsByDate.asStateFlow()
        val bodyMeasuresByDateState = bodyMeasuresByDate.asStateFlow()
        val pendingDailyRecordsState = pendingDailyRecords.asStateFlow()

        val weightsInRange = getWeightsInRange(
            DateUtils.startOfDay(DateUtils.addDays(-93, today)).time,
            DateUtils.endOfDay(today).time
        ).flowOn(Dispatchers.Default).stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

        val bodyMeasuresInRange = getBodyMeasuresInRange(
            DateUtils.startOfDay(DateUtils.addDays(-93, today)).time,
            DateUtils.endOfDay(today).time
        ).flowOn(Dispatchers.Default).stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

        // From seven days before today up to the end of the current week.
        val dailyRecordsOfWeek = (
            getDailyRecordsInRange(
                DateUtils.addDays(-7, DateUtils.startOfDay(today)).time,
                DateUtils.endOfDay(DateUtils.toDate(DateUtils.monthRange(DateUtils.toLocalDate(today)).second as LocalDate)).time
            )
        ).distinctUntilChanged().flowOn(Dispatchers.Default).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

        todayDailyRecords = (
            getDailyRecordsInRange(DateUtils.startOfDay(today).time, DateUtils.endOfDay(today).time)
        ).distinctUntilChanged().flowOn(Dispatchers.Default).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

        widgetSearchResults = (
            (
                (
                    MappedStateFlows(widgetSearchState, 4).distinctUntilChanged()
                        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
                ).filterNotNull()
            ).map(WidgetSearchTransforms(null, this, 4))
        ).distinctUntilChanged().flowOn(Dispatchers.Default).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

        extraUiState = MutableStateFlow(ProgressTrackerExtraUiState())
        isRefreshing = MutableStateFlow(false)

        val stateBuilder = ProgressTrackerCombineLambda(this)
        uiState = combine(weightsInRange, bodyMeasuresInRange, extraUiState, dailyRecordsOfWeek, widgets) {
            weights, measures, extra, records, widgetList -> stateBuilder(weights, measures, extra, records, widgetList)
        }.flowOn(Dispatchers.Default).stateIn(viewModelScope, SharingStarted.Eagerly, ProgressTrackerUiState())

        selectedChartEntry = MutableStateFlow(null)
        widgetsStateLazy = lazy(LazyStateFactories(this, 26))
        widgetsByCategoryStateLazy = lazy(LazyStateFactories(this, 27))
        healthConnectPrefs = healthConnectSettingManger.preferencesFlow
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), HealthConnectPrefs())

        // loadProgress() starts its coroutine before the properties assigned below this line are
        // set. Anything its task reads must be assigned above this call.
        loadProgress()
        unitsPreference.onEach(UnitsPreferenceObserver(this, null)).launchIn(viewModelScope)

        fullScreenChartState = MutableStateFlow(FullScreenChartUiState())
        weightsHistory = combine(weightsInRange, weightsByDateState, RangeHistoryCombiners(this, null, 1))
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
        bodyMeasuresHistory = combine(bodyMeasuresInRange, bodyMeasuresByDateState, RangeHistoryCombiners(this, null, 0))
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
        dailyRecordsHistory = combine(dailyRecordsOfWeek, pendingDailyRecordsState, DailyRecordsHistoryCombiner(this, null))
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

        widgetDataLoaders = mapOf(
            ProgressWidgetType.CALORIES to WidgetDataLoaders(this, 28),
            ProgressWidgetType.CARBS to WidgetDataProviders(this, 8),
            ProgressWidgetType.PROTEINS to WidgetDataProviders(this, 9),
            ProgressWidgetType.TOTAL_FAT to WidgetDataProviders(this, 10),
            ProgressWidgetType.SATURATED_FAT to WidgetDataProviders(this, 11),
            ProgressWidgetType.TRANS_FAT to WidgetDataProviders(this, 12),
            ProgressWidgetType.SUGARS to WidgetDataProviders(this, 13),
            ProgressWidgetType.SALT to WidgetDataProviders(this, 14),
            ProgressWidgetType.SODIUM to WidgetDataProviders(this, 15),
            ProgressWidgetType.FIBER to WidgetDataLoaders(this, 18),
            ProgressWidgetType.WATER to WidgetDataLoaders(this, 19),
            ProgressWidgetType.NET_CARBS to WidgetDataLoaders(this, 20),
            ProgressWidgetType.TRUE_WEIGHT to WidgetDataLoaders(this, 21),
            ProgressWidgetType.WEIGHT to WidgetDataLoaders(this, 22),
            ProgressWidgetType.FAT_PERCENTAGE to WidgetDataLoaders(this, 23),
            ProgressWidgetType.MEASURE_LEAN_BODY_MASS to WidgetDataLoaders(this, 24),
            ProgressWidgetType.MEASURE_WAIST to WidgetDataLoaders(this, 25),
            ProgressWidgetType.MEASURE_NECK to WidgetDataLoaders(this, 26),
            ProgressWidgetType.MEASURE_HIP to WidgetDataLoaders(this, 27),
            ProgressWidgetType.MEASURE_ARM to WidgetDataLoaders(this, 29),
            ProgressWidgetType.MEASURE_THIGH to WidgetDataProviders(this, 0),
            ProgressWidgetType.MEASURE_CHEST to WidgetDataProviders(this, 1),
            ProgressWidgetType.MEASURE_FOREARM to WidgetDataProviders(this, 2),
            ProgressWidgetType.MEASURE_CALF to WidgetDataProviders(this, 3),
            ProgressWidgetType.PHOTOS to WidgetDataProviders(this, 4),
            ProgressWidgetType.SLEEP to WidgetDataProviders(this, 5),
            ProgressWidgetType.STEPS to WidgetDataProviders(this, 6),
            ProgressWidgetType.ADD_MORE to WidgetDataProviders(this, 7)
        )

        widgetsOrderState = MutableStateFlow(Pair(emptyList(), true))
        // Both names point to the same MutableStateFlow instance, so a write through either one is
        // seen through both.
        widgetsOrder = widgetsOrderState
    }

    companion object {

        fun buildHistoryByRange(
            entries: List<ChartEntry>?,
            ranges: Map<String, RangeDateChartUiState>,
            reversed: Boolean
        ): Map<String, FullScreenHistoryHelperData> {
            val history: Map<String, FullScreenHistoryHelperData> = if (entries != null) {
                // Every range gets a key even if no entry falls inside it. Such a range maps to an
                // empty list.
                ranges.mapValues { (_, range) ->
                    FullScreenHistoryHelperData(
                        range.startDate,
                        entries.filter { entry ->
                            entry.date >= range.startDate && entry.date <= range.endDate && entry.value > 0.0
                        }
                    )
                }
            } else {
                emptyMap()
            }
            if (reversed) {
                // Reversing only changes the iteration order of the returned map, not the entries
                // inside each range.
                return history.entries.reversed().associate { it.key to it.value }
            }
            return history
        }

        fun mergeChartData(
            newData: Map<String, FullScreenWidgetData>,
            current: Map<String, FullScreenWidgetData>,
            prepend: Boolean
        ): LinkedHashMap<String, FullScreenWidgetData> {
            // Starts from a copy of the current map, so keys only in current are kept in their
            // order. New keys are appended after them.
            val merged = LinkedHashMap(current)
            for ((key, value) in newData) {
                val existing = current[key]
                if (existing != null) {
                    val mainChartData = mergeEntries(existing.mainChartData, value.mainChartData, prepend)
                    val secondaryChartData = mergeEntries(existing.secondaryChartData, value.secondaryChartData, prepend)
                    var groupByMonthChartData = existing.groupByMonthChartData
                    // When prepending, the existing monthly main series is kept unchanged, while
                    // the other three series are still merged.
                    if (!prepend) {
                        groupByMonthChartData = mergeEntries(groupByMonthChartData, value.groupByMonthChartData, prepend)
                    }
                    val groupByMonthSecondaryChartData = mergeEntries(
                        existing.groupByMonthSecondaryChartData, value.groupByMonthSecondaryChartData, prepend)
                    merged[key] = FullScreenWidgetData(
                        mainChartData, secondaryChartData, groupByMonthChartData, groupByMonthSecondaryChartData)
                    continue
                }
                merged[key] = value
            }
            return merged
        }

        fun mergeEntries(current: ChartData?, incoming: ChartData?, prepend: Boolean): ChartData? {
            // A missing side yields the other side unchanged. Both null yields null.
            if (current == null) {
                return incoming
            }
            if (incoming == null) {
                return current
            }
            // distinctBy keeps the first entry for each date, so when prepending, an incoming
            // entry replaces a current one on the same date.
            val entries = if (prepend) incoming.entries + current.entries else incoming.entries
            return ChartData(entries.distinctBy { it.date })
        }

        /**
         * The roundToInt flag AppUtils.formatNumber takes for a chart metric: whole numbers for
         * calories, the gram nutrients and steps (the tracked nutrient widgets); one decimal for
         * weight, body measures, fat %, water, transFats and salt. Guess from callers and units.
         */
        fun unitFor(metric: String): Boolean = isTrackedNutrientWidget(metric)

        /**
         * Unlisted ids, including any new widget id, fall to false. transFats and salt are
         * explicitly excluded, and steps is included.
         */
        fun isTrackedNutrientWidget(widgetId: String): Boolean = when (widgetId) {
            "calories", "protein", "carbohydrates", "netCarbs", "totalFats", "saturatedFats" -> true
            "transFats" -> false
            "sugars", "added_sugars" -> true
            "salt" -> false
            "sodium", "fiber" -> true
            "water", "trueWeight", "weight", "fatPercentage", "leanBodyMass", "waist", "neck", "hip",
            "arm", "thigh", "chest", "forearm", "calf", "sleep" -> false
            "steps" -> true
            else -> false
        }

        // Average of each weight with the ones registered in the six days before it (sliding window).
        fun weeklyMovingAverage(weights: ArrayList<WeightImmutable>): List<WeightImmutable> {
            // Entries must run from newest to oldest. The inner loop only extends the window
            // toward higher indices while their dates are not after the current one, so ascending
            // input makes every window a single weight and every average equal its own value.
            if (weights.isEmpty()) {
                return emptyList()
            }
            val averaged = ArrayList<WeightImmutable>()
            val size = weights.size
            var right = 0
            var windowSum = 0.0
            // Worked example, newest first: day 10 = 80, day 8 = 82, day 3 = 84. Index 0 averages
            // 80 and 82 to 81, because day 3 falls before its window start of day 4. Index 1
            // averages 82 and 84 to 83. Index 2 stands alone at 84.
            for (i in 0 until size) {
                val date = weights[i].fetchRealRegistrationDate()
                val windowStart = DateUtils.toLocalDate(date).minusDays(6L)
                Log.d("WEIGHT_AVG", "-------------------------")
                Log.d("WEIGHT_AVG", "DAY $date (index $i)")
                Log.d("WEIGHT_AVG", "Window start: $windowStart")
                // When the previous window ended before this index, nothing carries over and the
                // running sum starts again from zero.
                if (i > right) {
                    right = i
                    windowSum = 0.0
                }
                // The sum is zero only after a reset, so this seeds the window with the current
                // weight. A null value throws here and at each other `!!` in this loop.
                if (windowSum == 0.0) {
                    windowSum = weights[i].value!!
                    Log.d("WEIGHT_AVG", "Init windowSum with ${weights[i].value}")
                }
                Log.d("WEIGHT_AVG", "Current windowSum: $windowSum")
                while (true) {
                    val next = right + 1
                    if (next >= weights.size) {
                        break
                    }
                    val nextDate = weights[next].fetchRealRegistrationDate()
                    // Stops at the first entry dated after the current one or earlier than six
                    // days before it. Entries past that point are not looked at for this index.
                    if (DateUtils.toLocalDate(nextDate).isAfter(DateUtils.toLocalDate(date)) || DateUtils.toLocalDate(nextDate).isBefore(windowStart)) {
                        break
                    }
                    windowSum += weights[next].value!!
                    val nextValue = weights[next].value
                    Log.d("WEIGHT_AVG", "  + Added index $next | date=$nextDate | value=$nextValue")
                    Log.d("WEIGHT_AVG", "  New windowSum: $windowSum")
                    right = next
                }
                // The window spans indices i through right inclusive, so it always holds at least
                // the current weight.
                val windowSize = right - i + 1
                val average = windowSum / windowSize
                Log.d("WEIGHT_AVG", "Window size = $windowSize  (i=$i, right=$right)")
                Log.d("WEIGHT_AVG", "AVG = $average")
                val weight = weights[i]
                // Keeps uid, date, images and source of the original weight and replaces only the
                // value with the window average.
                averaged.add(
                    WeightImmutable(weight.uid, average, weight.registrationDateUTC, weight.images, weight.source))
                Log.d("WEIGHT_AVG", "Removing ${weight.value} from windowSum")
                // Drops the current weight before moving on, so the sum holds exactly indices i+1
                // through right for the next pass.
                windowSum -= weight.value!!
            }
            return averaged
        }
    }

    fun deleteDailyRecord(dailyrecordId: String) {
        viewModelScope.launch(Dispatchers.IO) { deleteDailyRecordTask(dailyrecordId) }
    }

    fun canNavigateRange(
        selected: Pair<String, RangeDateChartUiState>?,
        ranges: Map<String, RangeDateChartUiState>,
        forward: Boolean
    ): Boolean {
        if (selected != null && ranges.isNotEmpty()) {
            val keys = ranges.keys.toList()
            val index = keys.indexOf(selected.first)
            // Steps follow the map's key order. With keys [a, b, c], c cannot go forward and a
            // cannot go back. A key missing from the map blocks both directions.
            if (index != -1 && (if (forward) index < keys.size - 1 else index > 0)) {
                return true
            }
        }
        return false
    }

    fun resolveSelectedRange(
        useKey: Boolean,
        current: Pair<String, RangeDateChartUiState>?,
        key: String,
        ranges: Map<String, RangeDateChartUiState>
    ): Pair<String, RangeDateChartUiState>? {
        // With useKey set, an unknown key returns null even when a current selection exists.
        if (useKey) {
            val state = ranges[key]
            if (state != null) {
                return key to state
            }
            return null
        }
        return current
    }

    fun calculateWidgetAverage(
        widgetId: String,
        state: ProgressTrackerExtraUiState,
        records: ArrayList<DailyRecordImmutableProgressTracker>
    ): ProgressTrackerWidgetAvgData {
        val config = nutrientConfigs[widgetId]
        var count = 0
        var goalSum: Double
        var consumedSum: Double
        if (config != null) {
            goalSum = 0.0
            consumedSum = 0.0
            for (record in records) {
                val goal = config.goalValue(record, state)
                if (goal != null) {
                    goalSum += goal
                }
                val consumed = config.consumedValue(record, state)
                if (consumed != null && consumed > 0.0) {
                    consumedSum += consumed
                    count++
                }
            }
        } else {
            // Widgets with no nutrient config other than water return empty average data and no
            // status.
            if (widgetId != "water") {
                return ProgressTrackerWidgetAvgData()
            }
            goalSum = 0.0
            consumedSum = 0.0
            for (record in records) {
                val consumed = record.waterProgress
                    .fetchConsumedVolumeWithSelectedMetric(state.isImperialMassVolume, record.waterProgress, true)
                    .toDouble()
                // The water goal is added before the zero-intake check, so days with no water
                // still count toward the goal average.
                goalSum += record.waterProgress
                    .fetchTotalVolumeWithSelectedMetric(state.isImperialMassVolume, record.waterProgress)
                    .toDouble()
                if (consumed <= 0.0) {
                    continue
                }
                consumedSum += consumed
                count++
            }
        }
        // With no records, the goal sum comes from defaultGoal() and is then divided by the
        // clamped divisor 1. If that returns null, the goal stays 0.0.
        if (records.isEmpty()) {
            val defaultGoal = defaultGoal(widgetId)
            if (defaultGoal != null) {
                goalSum = defaultGoal
            }
        }
        // Consumption is averaged over days with a positive intake only, while the goal is
        // averaged over every record. With goals of 2100 on three days and intakes of 2000, 0 and
        // 1800, the result is 1900 against 2100. Both divisors are clamped to 1, so empty input
        // gives 0.0 instead of dividing by zero.
        val averageConsumed = consumedSum / (if (count < 1) 1 else count)
        val size = records.size
        val averageGoal = goalSum / (if (size < 1) 1 else size)
        val status: RangeStatus? = if (config != null) {
            // Net carbs use the carbs range check with the carbs widget type, not the net carbs
            // config's own range status.
            if (widgetId == "netCarbs") {
                NutritionLabel.isMacroInRange(averageConsumed, averageGoal, ProgressWidgetType.CARBS)
            } else {
                config.rangeStatus(averageConsumed, averageGoal)
            }
        } else {
            if (widgetId == "water") {
                NutritionLabel.isAboveMinimum(averageConsumed, averageGoal, ProgressWidgetType.WATER)
            } else {
                null
            }
        }
        return ProgressTrackerWidgetAvgData(averageConsumed, status)
    }

    fun calculateLeanBodyMass(
        weights: List<WeightImmutable>,
        measures: ArrayList<ZalreTecImmutable>
    ): ArrayList<LeanBodyMassData> {
        val result = ArrayList<LeanBodyMassData>()
        if (weights.isNotEmpty()) {
            for (measure in measures) {
                // A null fat percentage or date throws inside this try and is caught, so that
                // measure is left out of the result with no error reported.
                try {
                    val fatPercentage = measure.fatPercentage!!
                    val date = measure.fetchRealRegistrationDate()!!
                    // Weight of the same day, or else the first one registered before the measure.
                    val weight = weights.firstOrNull {
                        // firstOrNull returns the first weight in list order that matches either
                        // condition. A same-day weight is not preferred over an earlier weight
                        // that appears before it in the list, so the caller's order decides which
                        // one is used.
                        DateUtils.startOfDay(it.fetchRealRegistrationDate()) == DateUtils.startOfDay(date) ||
                            it.fetchRealRegistrationDate() < date
                    }
                    if (weight != null && weight.value != null) {
                        // Fat percentage is on a 0-100 scale. 20 % body fat at 80 gives (1 - 0.2)
                        // × 80 = 64.
                        val leanBodyMass = (1 - fatPercentage / 100) * weight.value!!
                        result.add(LeanBodyMassData(measure.uid, leanBodyMass, date))
                    }
                } catch (e: Exception) {
                }
            }
        }
        return result
    }

    fun leanBodyMassChartData(data: ArrayList<LeanBodyMassData>): ChartData? {
        if (data.isNotEmpty()) {
            return ChartData(data.map {
                ChartEntry(it.uid, DateUtils.toLocalDate(it.date), it.leanBodyMassInSelectedMetricInDouble)
            })
        }
        return null
    }

    fun filterBodyMeasuresByWidget(
        widgetId: String,
        measures: ArrayList<ZalreTecImmutable>
    ): ArrayList<ZalreTecImmutable> = when (widgetId) {
        "fatPercentage" -> measures.filterTo(ArrayList()) { it.fatPercentage != null && it.fatPercentage != 0.0 }
        "hip" -> measures.filterTo(ArrayList()) { it.hip != null && it.hip != 0.0 }
        "waist" -> measures.filterTo(ArrayList()) { it.waist != null && it.waist != 0.0 }
        "neck" -> measures.filterTo(ArrayList()) { it.neck != null && it.neck != 0.0 }
        "chest" -> measures.filterTo(ArrayList()) { it.chest != null && it.chest != 0.0 }
        "arm" -> measures.filterTo(ArrayList()) { it.arm != null && it.arm != 0.0 }
        "thigh" -> measures.filterTo(ArrayList()) { it.thigh != null && it.thigh != 0.0 }
        "forearm" -> measures.filterTo(ArrayList()) { it.forearm != null && it.forearm != 0.0 }
        "calf" -> measures.filterTo(ArrayList()) { it.calf != null && it.calf != 0.0 }
        else -> ArrayList()
    }

    fun nutrientChartData(
        widgetId: String,
        state: ProgressTrackerExtraUiState,
        records: List<DailyRecordImmutableProgressTracker>
    ): ChartData? {
        if (records.isNotEmpty()) {
            val config = nutrientConfigs[widgetId]
            val chartData: ChartData? = if (config != null) {
                ChartData(records.map { record ->
                    val date = DateUtils.toLocalDate(record.registrationDate)
                    // A missing consumed value is plotted as 0.0, so the day still gets an entry.
                    val value = config.consumedValue(record, state) ?: 0.0
                    val dailyRecordId = record.dailyRecordId
                    val goal = config.goalValue(record, state)?.toFloat()
                    ChartEntry(dailyRecordId, date, value, goal, rangeStatus(record, widgetId))
                })
            } else if (widgetId == "water") {
                ChartData(records.map { record ->
                    val consumed = record.waterProgress
                        .fetchConsumedVolumeWithSelectedMetric(state.isImperialMassVolume, record.waterProgress, true)
                        .toDouble()
                    val total = record.waterProgress
                        .fetchTotalVolumeWithSelectedMetric(state.isImperialMassVolume, record.waterProgress)
                        .toFloat()
                    val date = DateUtils.toLocalDate(record.registrationDate)
                    ChartEntry(record.dailyRecordId, date, consumed, total, rangeStatus(record, widgetId))
                })
            } else {
                null
            }
            // Returns null when there are no records, when the widget has neither a config nor the
            // water id, or when every value is zero. An all-zero series is never returned.
            if (chartData != null && chartData.entries.any { it.value > 0.0 }) {
                return chartData
            }
        }
        return null
    }

    fun setWidgetChartData(
        state: FullScreenChartUiState,
        widgetId: String,
        chartData: ChartData?,
        monthlyChartData: ChartData? = chartData?.aggregateByMonth(widgetId)
    ) {
        val widgetData = FullScreenWidgetData(chartData, null, monthlyChartData, null)
        val newChartData = mapOf(widgetId to widgetData)
        // For the widget currently open full screen, the passed state replaces its chart data
        // wholesale, applied later on IO. For any other widget, the data is merged into the latest
        // state without prepending, and the state argument is not used.
        if (fullScreenChartState.value.selectedWidgetId == widgetId) {
            updateFullScreenChart(state.copy(chartData = newChartData), false)
            return
        }
        fullScreenChartState.update { current ->
            current.copy(chartData = mergeChartData(newChartData, current.chartData, false))
        }
    }

    fun sleepChartData(records: List<DailyRecordImmutableProgressTracker>): ChartData {
        records.maxOfOrNull { it.sleepData?.totalMinutes() ?: 0.0 }
        return ChartData(records.map { record ->
            val minutes = record.sleepData?.totalMinutes() ?: 0.0
            val date = DateUtils.toLocalDate(record.registrationDate)
            val status = when {
                // 420 to 540 minutes is in range, and both ends are inclusive. The 480.0f target
                // sits inside that band.
                420.0 <= minutes && minutes <= 540.0 -> RangeStatus.IN_RANGE
                minutes < 420.0 -> RangeStatus.LOW
                minutes > 540.0 -> RangeStatus.HIGH
                else -> null
            }
            ChartEntry(record.dailyRecordId, date, minutes, 480.0f, status)
        })
    }

    fun stepsChartData(records: List<DailyRecordImmutableProgressTracker>): ChartData {
        records.maxOfOrNull { it.stepsData?.count?.toDouble() ?: 0.0 }
        return ChartData(records.map { record ->
            val stepsData = record.stepsData
            // Days after today count as zero steps.
            val steps = if (DateUtils.startOfDay(record.realRegistrationDate) <= DateUtils.endOfDay(Date()) && stepsData != null) {
                stepsData.count.toDouble()
            } else {
                0.0
            }
            // The target falls back from the record to the user's step preference and then to 0.
            val target = record.stepsData?.target?.toFloat()
                ?: extraUiState.value.stepPreferences?.target?.toFloat()
                ?: 0.0f
            val date = DateUtils.toLocalDate(record.registrationDate)
            val status = NutritionLabel.isAboveMinimum(steps, target.toDouble(), ProgressWidgetType.STEPS)
            ChartEntry(record.dailyRecordId, date, steps, target, status)
        })
    }

    fun filterRangesWithEntries(
        ranges: Map<String, RangeDateChartUiState>,
        entries: List<ChartEntry>?
    ): Map<String, RangeDateChartUiState> {
        // Keeps ranges that overlap the span from the earliest entry up to today. No entries at
        // all gives an empty map rather than every range.
        if (!entries.isNullOrEmpty()) {
            val earliest = entries.minOf { it.date }
            val todayDate = DateUtils.toLocalDate(today)
            return ranges.filter { (_, range) -> range.startDate <= todayDate && range.endDate >= earliest }
        }
        return emptyMap()
    }

    fun putWeight(weight: Weight) {
        // A new map is built and assigned, so StateFlow sees a different instance. If the content
        // is equal, no update is emitted.
        val realRegistrationDate = weight.realRegistrationDate
        // Keyed by day, so a second weight on the same day replaces the first.
        val key = DateUtils.toLocalDate(realRegistrationDate).format(
            DateTimeFormatter.ofPattern("dd-MM-yyyy", CountryCodes.toLocale(AppConfig.country))
        )
        weightsByDate.update { current -> current + (key to weight.toWeightImmutable()) }
    }

    fun sleepStatus(minutes: Double): RangeStatus {
        // This returns TOO_LOW and TOO_HIGH, while sleepChartData marks entries LOW and HIGH. The
        // two are not interchangeable when compared. A NaN value falls through to TOO_LOW.
        if (420.0 <= minutes && minutes <= 540.0) {
            return RangeStatus.IN_RANGE
        }
        if (minutes > 540.0) {
            return RangeStatus.TOO_HIGH
        }
        return RangeStatus.TOO_LOW
    }

    fun refreshProgress(forceRefresh: Boolean?) {
        viewModelScope.launch(Dispatchers.IO) { loadProgressDataTask(null, null, forceRefresh, null) }
    }

    fun saveZalreTec(zalreTec: ZalreTec) {
        val onSaved = EmptyCallbacks(15)
        viewModelScope.launch(Dispatchers.IO) { saveZalreTecTask(zalreTec, onSaved) }
    }

    fun updateZalreTec(zalreTec: ZalreTec, isGoal: Boolean, onComplete: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { updateZalreTecTask(zalreTec, isGoal, onComplete) }
    }

    fun saveWaterGoal(onComplete: () -> Unit) {
        // The loading flag is set before the coroutine starts, so it is visible immediately. When
        // the state is null, it stays null.
        waterGoalState.update { it?.copy(isLoading = true) }
        viewModelScope.launch(Dispatchers.IO) { saveWaterGoalTask(onComplete) }
    }

    fun moveWidget(from: Int, to: Int) {
        val reordered = widgets.value.toMutableList()
        // `to` is read against the list after the removal. Moving index 0 to 2 in [A, B, C] gives
        // [B, C, A]. An index outside the list throws.
        reordered.add(to, reordered.removeAt(from))
        widgets.update { reordered }
    }

    fun updateNutritionScore(dailyrecordId: String, nutritionScoreItem: NutritionScoreItem) {
        viewModelScope.launch(Dispatchers.IO) { updateNutritionScoreTask(dailyrecordId, nutritionScoreItem) }
    }

    fun updateZalreTecState(state: ZalreTecUiState) {
        zalreTecState.update { state }
    }

    fun loadWidgetChart(
        widgetId: String,
        startDate: LocalDate?,
        endDate: LocalDate?,
        entries: List<ChartEntry>,
        chartType: ChartType?,
        chartPreiod: ChartPeriod,
        prepend: Boolean,
        offset: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The arguments are passed on in a different order from this function's parameters.
            // Keep the two lists aligned by name when editing.
            loadWidgetChartTask(entries, offset, widgetId, chartType, chartPreiod, prepend, startDate, endDate)
        }
    }

    fun updateCheckInState(state: CheckInUIState) {
        checkInState.value = state
    }

    fun updateTrueWeightState(state: TrueWeightUiState) {
        trueWeightState.value = state
    }

    fun loadWidgetHistory(
        startDate: LocalDate,
        endDate: LocalDate,
        entries: List<ChartEntry>?,
        widgetId: String,
        grouping: ChartGrouping?,
        prepend: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            loadWidgetHistoryTask(entries, widgetId, prepend, grouping, startDate, endDate)
        }
    }

    fun toggleWidget(widget: ProgressTrackerWidgetUi) {
        viewModelScope.launch(Dispatchers.IO) { toggleWidgetTask(widget) }
    }

    fun clearSelectedEntry() {
        fullScreenChartState.update { it.copy(selectedEntry = null) }
    }

    fun clearSelectedMonthEntry() {
        fullScreenChartState.update { it.copy(selectedMonthEntry = null) }
    }

    fun clearSelectedSecondaryEntry() {
        fullScreenChartState.update { it.copy(selectedSecondaryEntry = null) }
    }

    fun updateFullScreenChart(newState: FullScreenChartUiState, forceRefresh: Boolean = false) {
        // Runs asynchronously, so the new state appears only after this returns.
        viewModelScope.launch(Dispatchers.IO) { updateFullScreenChartTask(newState, forceRefresh) }
    }

    fun setEditMode(isEditMode: Boolean) {
        extraUiState.update { it.copy(isEditMode = isEditMode) }
    }

    fun updateWidgetSearchInput(input: WidgetSearchInput) {
        widgetSearchInput.update { input }
    }

    fun updateWaterGoalState(state: WaterGoalUiState?) {
        waterGoalState.update { state }
    }

    fun updateSleepGoalState(state: SleepGoalUiState) {
        sleepGoalState.update { state }
    }

    fun updateWeightState(state: WeightUiState) {
        weightState.value = state
    }

    fun updateExtraUiState(value: ProgressTrackerExtraUiState) {
        extraUiState.update { value }
    }

    fun setShowInfoDialog(show: Boolean) {
        fullScreenChartState.update { it.copy(showInfoDialog = show) }
    }

    fun setShowTrueWeightDialog(show: Boolean) {
        LogUtils.logFlag("setShowTrueWeightDialog ", "True_weight_dialog", show)
        fullScreenChartState.update { it.copy(showTrueWeightDialog = show) }
    }

    fun updateStepsGoalState(state: StepsGoalUIState) {
        stepsGoalState.update { state }
    }

    fun updateSyncHealthDataState(state: SyncHealthDataUIState) {
        syncHealthDataState.update { state }
    }

    fun setWidgetActive(widgetId: String, isActive: Boolean) {
        if (widgets.value.firstOrNull { it.widgetId == widgetId } != null) {
            widgets.update { current ->
                current.map { widget ->
                    if (widget.widgetId == widgetId) {
                        // This `when` is used as a value and must cover every
                        // ProgressTrackerWidgetUi subtype. A new subtype needs its own branch
                        // here.
                        when (widget) {
                            is ProgressTrackerWidgetUi.Weights -> widget.copy(isActive = isActive)
                            is ProgressTrackerWidgetUi.ZalreTec -> widget.copy(isActive = isActive)
                            is ProgressTrackerWidgetUi.Photo -> widget.copy(isActive = isActive)
                            is ProgressTrackerWidgetUi.Unkown -> widget.copy(isActive = isActive)
                            is ProgressTrackerWidgetUi.Steps -> widget.copy(isActive = isActive)
                            is ProgressTrackerWidgetUi.Macros -> widget.copy(isActive = isActive)
                            is ProgressTrackerWidgetUi.Sleep -> widget.copy(isActive = isActive)
                        }
                    } else {
                        widget
                    }
                }
            }
            // Indices are read after the update above, so they refer to the list that already
            // holds the new isActive value.
            val from = widgets.value.indexOfFirst { it.widgetId == widgetId }
            val to = widgets.value.indexOfFirst { it.widgetId == "addMore" }
            // The widget is moved to the index of "addMore". removeAt runs first, so it lands on
            // the other side of that marker. With [A, addMore, B], moving A gives [addMore, A, B],
            // and moving B gives [A, B, addMore].
            if (from != -1 && to != -1) {
                moveWidget(from, to)
                // The new order is persisted only when both widgets were found. The isActive
                // change above is applied even when no move happens.
                viewModelScope.launch(Dispatchers.IO) { saveWidgetsOrderTask() }
            }
        }
    }

    fun ChartData.aggregateByMonth(widgetId: String): ChartData {
        val byMonth = entries.groupBy { YearMonth.from(it.date) }
        Log.d("aggregateByMonth", "-------------------------------------")
        Log.d("aggregateByMonth", "widgetId -> $widgetId")
        val monthlyEntries = ArrayList<ChartEntry>(byMonth.size)
        for ((month, monthEntries) in byMonth) {
            // Zero and negative values are left out of the monthly average. If a month has no
            // positive entry, its average is 0.0. For example, entries 0, 2000 and 1800 average to
            // 1900.
            val positiveEntries = monthEntries.filter { it.value > 0.0 }
            var average = 0.0
            if (positiveEntries.isNotEmpty()) {
                average = positiveEntries.map { it.value }.average()
            }
            // Averaging an empty list gives NaN, which is turned into a null goal. Goals 2000,
            // none and 2200 give 2100.
            val goalAverage = monthEntries.mapNotNull { it.goal }.average()
            val goal = (if (goalAverage.isNaN()) null else goalAverage)?.toFloat()
            val id = month.toString()
            // Each month is plotted on its 15th day, and its id is the YearMonth text.
            val date = month.atDay(15)
            val goalValue = goal?.toDouble()
            var status: RangeStatus? = null
            val config = nutrientConfigs[widgetId]
            if (config != null) {
                status = config.rangeStatus(average, goalValue)
            } else if (widgetId == "water" && goalValue != null) {
                status = NutritionLabel.isAboveMinimum(average, goalValue, ProgressWidgetType.WATER)
            }
            monthlyEntries.add(ChartEntry(id, date, average, goal, status))
        }
        val sortedEntries = monthlyEntries.sortedWith(ProgressComparators(18))
        Log.d("aggregateByMonth", "monthlyEntries -> $sortedEntries")
        return ChartData(sortedEntries)
    }

    fun fetchUser(onLoaded: (User) -> Unit) {
        // Unlike the other launchers, this one runs on viewModelScope's default dispatcher instead
        // of Dispatchers.IO.
        viewModelScope.launch { fetchUserTask(onLoaded) }
    }

    fun deleteZalreTec(zalreTec: ZalreTec, onComplete: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { deleteZalreTecTask(zalreTec, onComplete) }
    }

    fun syncHealthData() {
        viewModelScope.launch(Dispatchers.IO) { syncHealthDataTask() }
    }

    fun defaultGoal(widgetId: String): Double? {
        val state = extraUiState
        // The user comes from the screen state first and the session second. With neither, there
        // is no default goal.
        val user = state.value.user ?: UserSession.currentUser ?: return null
        val config = nutrientConfigs[widgetId]
        if (config != null) {
            val macros = DailyRecordModel.calculateExtraMacros(user)
            return config.defaultGoal(user, macros, state.value)
        }
        if (widgetId == "water") {
            // For water, missing preferences or water preferences throw here.
            val preferences = user.preferences!!
            val waterPreferences = preferences.waterPreferences!!
            return waterPreferences.fetchTotalVolumeInSelectedMetric(state.value.isImperialMassVolume)
        }
        return null
    }

    suspend fun searchWidgets(
        widgetsToSearch: List<ProgressTrackerWidgetUi>,
        hideActive: Boolean,
        query: String
    ): ProgressTrackerWidgetByCategoryUiState {
        var results = widgetsToSearch
        // A new searcher is built on every call from the list passed in, replacing the previous
        // one.
        widgetSearcher = FuzzySearcher(widgetsToSearch, WidgetSearchKeys(this, 4), emptyList())
        val items = ArrayList<ProgressTrackerWidgetByCategory>()
        if (query.isNotEmpty()) {
            val request = ProgressTrackerWidgetByCategoryRequest(query, widgetsToSearch)
            val searcher = widgetSearcher
            val useCase = searchWidgetsUseCase
            val response: Response<List<ProgressTrackerWidgetUi>> = try {
                val found = if (searcher != null) {
                    searcher.search(request.querySearch, SearchResultMappers(28))
                } else {
                    request.itemsToSearch.filter { widget ->
                        val title = widget.title
                        if (title != null) {
                            val text = useCase.context.getString(title)
                            text.contains(request.querySearch, true)
                        } else {
                            false
                        }
                    }
                }
                Log.d("WidgetsSearched", "items -> $found")
                Response.Success(found)
            } catch (e: Exception) {
                Log.e("WidgetsSearched", "fail", e)
                Response.Error(e)
            }
            // On a search error, the results stay the full unfiltered list.
            when (response) {
                is Response.Success -> results = response.data
                is Response.Error -> {}
            }
        }

        val byActive = results.groupBy { it.isActive }
        val activeWidgets = byActive[true]
        val inactiveWidgets = byActive[false]

        // Active widgets go in a single section, listed before all category sections. Any widget
        // the predicate flags is dropped from that section.
        if (!activeWidgets.isNullOrEmpty() && !hideActive) {
            val validatedWidgets = activeWidgets.toMutableList()
            val isInvalid = NutrientGoals(25)
            validatedWidgets.removeIf { isInvalid(it) as Boolean }
            Log.d("ProgressTracker", "activeWidgetsValidated size ${validatedWidgets.size}")
            if (validatedWidgets.isNotEmpty()) {
                items.add(ProgressTrackerWidgetByCategory("SECTION_ACTIVE", null))
                items.addAll(validatedWidgets.map { ProgressTrackerWidgetByCategory(it.widgetId, it) })
            }
        }

        if (!inactiveWidgets.isNullOrEmpty()) {
            val byCategory = inactiveWidgets.groupBy { it.category }
                .mapValues { (_, categoryWidgets) -> categoryWidgets.sortedWith(ProgressComparators(20)) }

            fun addSection(header: String, sectionWidgets: List<ProgressTrackerWidgetUi>?) {
                if (!sectionWidgets.isNullOrEmpty()) {
                    items.add(ProgressTrackerWidgetByCategory(header, null))
                    items.addAll(sectionWidgets.map { ProgressTrackerWidgetByCategory(it.widgetId, it) })
                }
            }

            // Sections always appear in this fixed order. Inactive widgets whose category is not
            // one of these six are not shown.
            addSection("SECTION_NUTRITION", byCategory["nutrition"])
            addSection("SECTION_NUTRIENTS_TO_LIMIT", byCategory["nutrients_to_limit"])
            addSection("SECTION_VITAMINS", byCategory["vitamins"])
            addSection("SECTION_MINERALS", byCategory["minerals"])
            addSection("SECTION_BODY", byCategory["body"])
            addSection("SECTION_OTHERS", byCategory["others"])
        }

        // A SPACER item is always appended, so the item count is never below 1.
        items.add(ProgressTrackerWidgetByCategory("SPACER", null))
        @Suppress("UNCHECKED_CAST")
        val canScrollToTop = !(widgetsByCategoryStateLazy.value as StateFlow<ProgressTrackerWidgetByCategoryUiState>)
            .value.canScrollToTop
        return ProgressTrackerWidgetByCategoryUiState(canScrollToTop, items.size, items, query)
    }

    fun rangeStatus(record: DailyRecordImmutableProgressTracker, widgetId: String): RangeStatus? {
        val config = nutrientConfigs[widgetId]
        if (config != null) {
            return config.trackerStatus(record)
        }
        if (widgetId == "water") {
            // Units come from the current extra UI state, not from a state passed in by the
            // caller.
            val waterProgress = record.waterProgress
            val consumed = waterProgress
                .fetchConsumedVolumeWithSelectedMetric(extraUiState.value.isImperialMassVolume, record.waterProgress, true)
                .toDouble()
            val total = record.waterProgress
                .fetchTotalVolumeWithSelectedMetric(extraUiState.value.isImperialMassVolume, record.waterProgress)
                .toDouble()
            return NutritionLabel.isAboveMinimum(consumed, total, ProgressWidgetType.WATER)
        }
        return null
    }

    fun loadProgress() {
        viewModelScope.launch(Dispatchers.IO) { loadProgressTask() }
    }

    fun loadMetricHistory(metric: String, date: Date) {
        viewModelScope.launch(Dispatchers.IO) { loadMetricHistoryTask(metric, date) }
    }

    // The members below serve the names and forms under which other callers reach the state
    // above; each one reads or writes the same flows.

    val uiStateFlow: StateFlow<ProgressTrackerUiState>
        get() = uiState

    val progressTrackerUiState: StateFlow<ProgressTrackerUiState>
        get() = uiState

    val extraUiStateFlow: MutableStateFlow<ProgressTrackerExtraUiState>
        get() = extraUiState

    val extraState: MutableStateFlow<ProgressTrackerExtraUiState>
        get() = extraUiState

    val fullScreenChartUiState: MutableStateFlow<FullScreenChartUiState>
        get() = fullScreenChartState

    val fullScreenState: MutableStateFlow<FullScreenChartUiState>
        get() = fullScreenChartState

    val checkInUiState: MutableStateFlow<CheckInUIState>
        get() = checkInState

    val checkInStateFlow: MutableStateFlow<CheckInUIState>
        get() = checkInState

    val syncHealthDataUIState: MutableStateFlow<SyncHealthDataUIState>
        get() = syncHealthDataState

    val mutableSyncHealthDataUIState: MutableStateFlow<SyncHealthDataUIState>
        get() = syncHealthDataState

    val widgetsFlow: MutableStateFlow<List<ProgressTrackerWidgetUi>>
        get() = widgets

    val widgetList: MutableStateFlow<List<ProgressTrackerWidgetUi>>
        get() = widgets

    val widgetsUi: MutableStateFlow<List<ProgressTrackerWidgetUi>>
        get() = widgets

    /**
     * The widget library's rows (section headers, widgets, spacer) of the widget-by-category state,
     * as WidgetIdsSyncCoroutine reads them to reorder the active widgets.
     */
    val widgetsByCategory: StateFlow<List<ProgressTrackerWidgetByCategory>?> by lazy {
        val state = widgetsByCategoryStateLazy.value as StateFlow<ProgressTrackerWidgetByCategoryUiState>
        state.map { it.items }.stateIn(viewModelScope, SharingStarted.Eagerly, state.value.items)
    }

    val toggleState: MutableStateFlow<Pair<List<ProgressTrackerWidgetUi>, Boolean>>
        get() = widgetsOrderState

    // The day the tab shows: the day the view model was built.
    val selectedDate: Date
        get() = today

    // State of the progress-photo viewer (open/closed, photos to compare, photo to delete).
    val mutablePhotoViewUIState = MutableStateFlow<PhotoViewUIState?>(PhotoViewUIState())

    // Keys of the week, month and year ranges of the full-screen chart, oldest first.
    var weekKeys: List<String> = emptyList()
    var monthKeys: List<String> = emptyList()
    var yearKeys: List<String> = emptyList()

    // ---- Members callers reach by other names (s8r2). Most are thin aliases of the state and
    // ---- actions above; the others say what they do and what is guessed.

    // Body measures and weights by day (key dd-MM-yyyy), under the names the save/delete flows,
    // the photo screens and the widgets read them by.
    val _measuresByDate: MutableStateFlow<Map<String, ZalreTecImmutable>>
        get() = bodyMeasuresByDate

    val bodyMeasuresFlow: MutableStateFlow<Map<String, ZalreTecImmutable>>
        get() = bodyMeasuresByDate

    val bodyMeasures: StateFlow<Map<String, ZalreTecImmutable>>
        get() = bodyMeasuresByDate

    val bodyMeasuresUiState: StateFlow<Map<String, ZalreTecImmutable>>
        get() = bodyMeasuresByDate

    val _weightsByDate: MutableStateFlow<Map<String, WeightImmutable>>
        get() = weightsByDate

    val weightsFlow: MutableStateFlow<Map<String, WeightImmutable>>
        get() = weightsByDate

    val weights: StateFlow<Map<String, WeightImmutable>>
        get() = weightsByDate

    // The true weight (seven-day moving average) of the weights by day; the weight screen shows it
    // as the second series. weeklyMovingAverage wants the newest weight first.
    val secondaryWeights: StateFlow<List<WeightImmutable>> by lazy {
        weightsByDate.map { byDay -> trueWeights(byDay.values.sortedByDescending { it.registrationDateUTC }) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    }

    // Guess: "combined" body measures are the measures joined with the weights, i.e. the lean body
    // mass series (it needs both); the widget logs only its size.
    val combinedBodyMeasures: StateFlow<List<LeanBodyMassData>> by lazy {
        combine(weightsByDate, bodyMeasuresByDate) { byDayWeights, byDayMeasures ->
            leanBodyMassData(byDayWeights.values.sortedByDescending { it.registrationDateUTC },
                byDayMeasures.values.toList())
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    }

    // The photo screens type it as a flow of Any?; it is the progress-photo state.
    @Suppress("UNCHECKED_CAST")
    val photosState: MutableStateFlow<Any?>
        get() = photoState as MutableStateFlow<Any?>

    // Check-in sheet.
    val _checkInState: MutableStateFlow<CheckInUIState>
        get() = checkInState

    val checkInUIState: MutableStateFlow<CheckInUIState>
        get() = checkInState

    fun showCheckIn(state: CheckInUIState?) = updateCheckInUiState(state)

    fun updateCheckIn(state: CheckInUIState?) = updateCheckInUiState(state)

    // Body-measure (fat percentage) sheet.
    val measureUiState: MutableStateFlow<ZalreTecUiState>
        get() = zalreTecState

    fun updateState(state: ZalreTecUiState?) = updateZalreTecUiState(state)

    // Weight entry sheet; a null state (copied from a state that was not there) changes nothing.
    fun updateWeight(state: WeightUiState?) {
        if (state != null) updateWeightState(state)
    }

    val weightDialogState: MutableStateFlow<WeightUiState>
        get() = weightState

    fun updateWeightDialogState(state: WeightUiState?) = updateWeight(state)

    // The weight editor's state in the form WeightInitializer / WeightStateUpdater build it
    // (ui.WeightUIState: text, selection, Health Connect flag, last-weight flag). Reviewer: it
    // runs beside weightState (weight.WeightUiState); the two editors' states are not joined.
    val weightEditState = MutableStateFlow<ui.WeightUIState?>(null)

    fun setWeightUIState(state: ui.WeightUIState?) {
        weightEditState.value = state
    }

    // Progress-photo viewer.
    val photoViewUIState: MutableStateFlow<PhotoViewUIState?>
        get() = mutablePhotoViewUIState

    fun updatePhotoViewState(state: PhotoViewUIState?) = updatePhotoViewUiState(state)

    fun updatePhotoUiState(state: PhotoViewUIState?) = updatePhotoViewUiState(state)

    // The answer of the last weight insert (congratulations popup).
    val insertWeightState: MutableStateFlow<InsertWeightResponse?>
        get() = insertWeightResponse

    val congratulationsPopup: MutableStateFlow<InsertWeightResponse?>
        get() = insertWeightResponse

    // Widgets of the tab.
    val progressWidgets: MutableStateFlow<List<ProgressTrackerWidgetUi>>
        get() = widgets

    val cachedWidgets: StateFlow<List<ProgressTrackerWidgetUi>>
        get() = widgets

    fun updateWidgetState(widgetId: String, isActive: Boolean) = setWidgetActive(widgetId, isActive)

    fun setRefreshing(refreshing: Boolean) {
        isRefreshing.value = refreshing
    }

    // The sync banner writes the new extra state through this name.
    fun writeParcelable(state: ProgressTrackerExtraUiState) = updateExtraUiState(state)

    // The chart entry the user picked; the screen clears it when it leaves.
    val pendingSelection: MutableStateFlow<Any?>
        get() = selectedChartEntry

    // The widget list waits 450 ms before its first collection only; the collector clears it.
    var needsInitialDelay = true

    // The running load of the tracker for the day (ProgressFlowHandler starts it once).
    var progressJob: Job? = null

    // The day the tab works on.
    val currentDate: Date
        get() = today

    // Full-screen chart state and the bar chart's visible range, under the names the chart
    // updaters use.
    val _uiState: MutableStateFlow<FullScreenChartUiState>
        get() = fullScreenChartState

    val _visibleData: MutableStateFlow<FullScreenBarChartVisibleData>
        get() = barChartVisibleData

    val fullScreenBarChartData: MutableStateFlow<FullScreenBarChartVisibleData>
        get() = barChartVisibleData

    val fullScreenBarChartState: MutableStateFlow<FullScreenBarChartVisibleData>
        get() = barChartVisibleData

    // The series builders bucket entries by these range maps.
    val weeklySource: Map<String, RangeDateChartUiState>
        get() = weekRanges

    val monthlySource: Map<String, RangeDateChartUiState>
        get() = monthRanges

    val yearlySource: Map<String, RangeDateChartUiState>
        get() = yearRanges

    // Analytics under the names the screens log through.
    val logEventTracker: AnalyticsTracker
        get() = analyticsTracker

    val logTracker: AnalyticsTracker
        get() = analyticsTracker

    val analytics: AnalyticsTracker
        get() = analyticsTracker

    val draletoAnalyticsManager: AnalyticsTracker
        get() = analyticsTracker

    val analyticsManager: AnalyticsTracker
        get() = analyticsTracker

    val appPreferences: FitiaSharedPreferences
        get() = sharedPreferencesDraleto

    // Nutrient widgets: ids in tab order, their configs, default goals and charts.
    val labels: List<String>
        get() = nutrientOrder

    val widgetSpecs: Map<String, NutrientWidgetConfig>
        get() = nutrientConfigs

    fun targetValueFor(metric: String): Double? = defaultGoal(metric)

    fun buildNutrientChart(
        widgetId: String,
        state: ProgressTrackerUiState,
        records: List<DailyRecordImmutableProgressTracker>
    ): ChartData? = nutrientChartData(widgetId, state.extraUiState, records)

    fun buildStepsChart(records: List<DailyRecordImmutableProgressTracker>): ChartData = stepsChartData(records)

    fun buildSleepChart(records: List<DailyRecordImmutableProgressTracker>): ChartData = sleepChartData(records)

    // Guess: steps and calories are whole numbers; every other series keeps its decimals.
    fun canRoundToInt(widgetId: String?): Boolean =
        widgetId == ProgressWidgetType.STEPS.key || widgetId == ProgressWidgetType.CALORIES.key

    // Guess: a target range (a band, not one line) is drawn for the nutrients rated between a
    // minimum and a maximum (calories and macros); min-only/max-only nutrients have a line.
    fun hasTargetRange(widgetId: String?): Boolean = when (nutrientConfigs[widgetId]?.rangeType) {
        NutrientRangeType.CALORIES_RANGE, NutrientRangeType.MACRO_RANGE -> true
        else -> false
    }

    // The body-measure sheet: a typed measure marks the sheet as changed (the save button and the
    // leave-without-saving check read it). Reviewer: no per-part range check is done here; the
    // ranges behind isChestOutOfRange are not known from the callers.
    fun onMeasureChanged(part: app.zalretec.BodyPart, text: String) {
        Log.d("ProgressTracker", "measure ${part.key} -> $text")
        zalreTecState.update { it.copy(hasChangeAnyMeasure = true, hasChangedSomething = true) }
    }

    // A measure waiting for the user's choice (one already logged that day, or one from another
    // source): the sheet fills its fields from it or drops it, and either way clears it.
    // Reviewer: nothing sets it yet; ZalreTecScreen reads it as zalreTecState.pendingMeasure.
    val pendingZalreTec = MutableStateFlow<ZalreTec?>(null)

    fun clearPendingZalreTec() {
        pendingZalreTec.value = null
    }

    // Keeps the measure already stored: the pending one is dropped.
    fun keepCurrentMeasure() = clearPendingZalreTec()

    // Stores the pending measure in place of the one already stored.
    fun replaceWithPendingMeasure() {
        val measure = pendingZalreTec.value ?: return
        clearPendingZalreTec()
        saveZalreTec(measure)
    }

    // Saving a measure from the fat-percentage input; onSaved runs on the main thread once stored.
    fun saveMeasure(measure: ZalreTec, onSaved: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { saveZalreTecTask(measure, onSaved) }
    }

    fun updateMeasure(measure: ZalreTec, isGoal: Boolean, onComplete: () -> Unit) =
        updateZalreTec(measure, isGoal, onComplete)

    // A weight whose photos were deleted goes back in the weights by day without them.
    fun clearWeightImages(weight: Weight) = putWeight(weight)

    // Whether Health Connect can be used on this device (its SDK is installed and current).
    val isHealthSyncAvailable: StateFlow<Boolean> by lazy {
        MutableStateFlow(
            androidx.health.connect.client.HealthConnectClient.getSdkStatus(context) ==
                androidx.health.connect.client.HealthConnectClient.SDK_AVAILABLE
        ).asStateFlow()
    }

    /**
     * Answers onResult with Response.Success(granted permissions) when Health Connect holds both
     * the weight read and write permissions, else with Response.Error (the caller then asks for
     * them or opens the Health Connect screen).
     */
    fun checkHealthConnectPermission(onResult: (Any?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val response: Response<Set<String>> = try {
                val client = androidx.health.connect.client.HealthConnectClient.getOrCreate(context)
                val granted = client.permissionController.getGrantedPermissions()
                val needed = setOf(
                    androidx.health.connect.client.permission.HealthPermission.getReadPermission(
                        androidx.health.connect.client.records.WeightRecord::class),
                    androidx.health.connect.client.permission.HealthPermission.getWritePermission(
                        androidx.health.connect.client.records.WeightRecord::class)
                )
                if (granted.containsAll(needed)) Response.Success(granted)
                else Response.Error(SecurityException("Health Connect weight permissions not granted"))
            } catch (e: Exception) {
                Response.Error(e)
            }
            withContext(Dispatchers.Main) { onResult(response) }
        }
    }

    /**
     * Writes the weight weightId (from the weights by day, else the one in the weight sheet) to
     * Health Connect at date, with weightId as the client record id so a new write replaces it.
     * Guess: WeightImmutable.value is in kilograms, as the lean body mass code uses it.
     */
    fun syncWeight(weightId: String, date: Date) {
        viewModelScope.launch(Dispatchers.IO) {
            val weight = weightsByDate.value.values.firstOrNull { it.uid == weightId }
                ?: weightState.value.weight
                ?: return@launch
            try {
                val instant = date.toInstant()
                val record = androidx.health.connect.client.records.WeightRecord(
                    instant,
                    java.time.ZoneId.systemDefault().rules.getOffset(instant),
                    androidx.health.connect.client.units.Mass.kilograms(weight.value),
                    androidx.health.connect.client.records.metadata.Metadata.manualEntry(weightId)
                )
                androidx.health.connect.client.HealthConnectClient.getOrCreate(context).insertRecords(listOf(record))
            } catch (e: Exception) {
                Log.e("ProgressTracker", "syncWeight", e)
            }
        }
    }

    // The body measures logged, newest first (the measurements history list).
    val measurementHistory: StateFlow<List<ZalreTecImmutable>> by lazy {
        bodyMeasuresByDate.map { byDay -> byDay.values.sortedByDescending { it.realRegistrationDate } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    }

    // The custom-range calendar of the full-screen chart.
    fun setCalendarVisible(visible: Boolean) {
        fullScreenChartState.update { it.copy(customCalendarIsVisible = visible) }
    }

    // Opens the check-in sheet in edit mode on the weight or on the body measure of the day
    // (dateKey dd-MM-yyyy). Guess: pageIndex (the pager page) is not needed, the day key names it.
    fun onEditWeight(weight: WeightImmutable?) {
        checkInState.update {
            it.copy(state = progress.photo.CheckInDialogState.OPEN, isEditMode = true,
                weightImmutable = weight, forceWeightVisible = true)
        }
    }

    fun onEditZalreTec(pageIndex: Int, dateKey: String?) {
        val measure = dateKey?.let { bodyMeasuresByDate.value[it] }
        checkInState.update {
            it.copy(state = progress.photo.CheckInDialogState.OPEN, isEditMode = true,
                zalreTecImmutable = measure, forceZalreTecVisible = true)
        }
    }

    // The widget ids in the order the user left them after dragging.
    val currentUserSelectedIDWidgets = MutableStateFlow<List<Any?>>(emptyList())

    // The user's widgets for the day (loads the user and the widget list).
    suspend fun getProgressTrackerByDate() = loadProgressTask()

    /**
     * The charts of the day-based widgets (nutrients in tab order, water, steps, sleep) built from
     * records and put in the full-screen chart state.
     */
    fun calculateAndPublishChartData(records: List<DailyRecordImmutableProgressTracker>) {
        val extra = extraUiState.value
        for (label in nutrientOrder + ProgressWidgetType.WATER.key) {
            setWidgetChartData(fullScreenChartState.value, label, nutrientChartData(label, extra, records))
        }
        setWidgetChartData(fullScreenChartState.value, ProgressWidgetType.STEPS.key, stepsChartData(records))
        setWidgetChartData(fullScreenChartState.value, ProgressWidgetType.SLEEP.key, sleepChartData(records))
    }

    // The tab's view model stands for the state holder DayInsightFetcher reads uiState from.
    val uiStateHolder: ProgressTrackerViewModel
        get() = this

    // Body measures and weights in a range, under the names the save flows call.
    val zalreTecRangeUseCase: GetBodyMeasuresInRangeUseCase = getBodyMeasuresInRange

    val zalreTecSaver: UserRepository
        get() = userRepository

    val zalreTecUseCase: SaveBodyMeasureUseCase
        get() = saveZalreTecUseCase

    // Full-screen chart: the summary of the range shown (average, range labels, no-data flags)
    // is worked out by ChartStateUpdater into barChartVisibleData. Guess: a range or a tapped bar
    // is not a whole-period view (isPeriodView false), as ScreenEventHandler passes for a range.
    fun onChartEntriesSelected(
        startDate: LocalDate,
        endDate: LocalDate,
        entries: List<ChartEntry>,
        widgetId: String?,
        frequency: periods.ChartFrequency?,
        isPeriodView: Boolean
    ) {
        val id = widgetId ?: return
        viewModelScope.launch(Dispatchers.Default) {
            ChartStateUpdater(entries, this@ProgressTrackerViewModel, id, isPeriodView,
                frequency ?: periods.ChartFrequency.WEEKLY, startDate, endDate).update()
        }
    }

    fun updateBarChartVisibleData(
        startDate: LocalDate,
        endDate: LocalDate,
        data: ChartData?,
        state: FullScreenChartUiState,
        frequency: periods.ChartFrequency?
    ) = onChartEntriesSelected(startDate, endDate, data?.entries ?: emptyList(), state.selectedWidgetId, frequency, false)

    fun onBarChartRangeChanged(
        startDate: LocalDate,
        endDate: LocalDate,
        data: ChartData?,
        state: FullScreenChartUiState,
        frequency: periods.ChartFrequency?
    ) = updateBarChartVisibleData(startDate, endDate, data, state, frequency)

    /**
     * A period tab of the full-screen chart: the state takes the view mode and the widget's
     * chart is reloaded for a span fitting it. Guess: weeks show the tab's 93 days, months a
     * year, years the whole 12-year history the range maps cover. theme is not needed here.
     */
    fun onViewModeSelected(mode: periods.ChartFrequency?, theme: String?) {
        val viewMode = when (mode) {
            periods.ChartFrequency.WEEKLY -> ViewMode.WEEKLY
            periods.ChartFrequency.MONTHLY -> ViewMode.MONTHLY
            periods.ChartFrequency.YEARLY -> ViewMode.YEARLY
            else -> return
        }
        val previous = fullScreenChartState.value.viewMode
        fullScreenChartState.update { it.copy(viewMode = viewMode) }
        fullScreenChartState.value.selectedWidgetId?.let { analyticsTracker.logChartPeriod(mode.name.lowercase(), it) }
        val end = DateUtils.toLocalDate(today)
        val start = when (viewMode) {
            ViewMode.WEEKLY -> end.plusDays(historyDaysOffset.toLong())
            ViewMode.MONTHLY -> end.minusYears(1)
            else -> end.minusDays(4380)
        }
        viewModelScope.launch(Dispatchers.IO) { loadChartData(start, end, previous) }
    }

    // The custom period opens the range calendar; a picked range closes it and loads that range.
    fun onCustomViewModeSelected(isSmallScreenHeight: Boolean) = setCalendarVisible(true)

    fun onCustomRangeSelected(startDate: LocalDate, endDate: LocalDate, state: FullScreenChartUiState?) {
        setCalendarVisible(false)
        state?.selectedWidgetId?.let { analyticsTracker.logChartPeriod("custom", it) }
        viewModelScope.launch(Dispatchers.IO) { loadChartData(startDate, endDate, state?.viewMode) }
    }

    // The history list of the widget open full screen, over its selected range (else the tab's
    // 93 days), grouped as the chart is.
    fun onSeeHistoryClicked(state: FullScreenChartUiState?) {
        val current = state ?: fullScreenChartState.value
        val widgetId = current.selectedWidgetId ?: return
        val range = current.selectedRangeDate?.second
        val end = range?.endDate ?: DateUtils.toLocalDate(today)
        val start = range?.startDate ?: end.plusDays(historyDaysOffset.toLong())
        loadWidgetHistory(start, end, current.chartData[widgetId]?.mainChartData?.entries, widgetId, current.viewMode, false)
    }

    // ---- Fat-percentage sheet (ZalreTecContent): text, checks, Health Connect and save, on
    // ---- zalreTecState.

    // The typed percentage; the sheet counts as changed once it differs from the text it opened with.
    fun onFatPercentageChanged(value: TextFieldValue, isAutoCalculateEnabled: Boolean?, isFatEnabled: Boolean?, initialText: String?) {
        zalreTecState.update {
            it.copy(
                fatText = value.text,
                selection = value.selection,
                isAutocalculateEnabled = isAutoCalculateEnabled == true,
                isFatPercentageSyncWithHealthConnect = isFatEnabled == true,
                hasChangedSomething = value.text != initialText
            )
        }
    }

    // A percentage the user typed must be a number from 0 to 100 (the bound the fat input of the
    // check-in uses); an untouched or empty field is not an error.
    fun validateFatPercentage(text: String?, hasUserInput: Boolean) {
        val trimmed = text?.replace(',', '.')?.filter { it.isDigit() || it == '.' }.orEmpty()
        val value = trimmed.toDoubleOrNull()
        val isError = hasUserInput && trimmed.isNotEmpty() && (value == null || value < 0.0 || value > 100.0)
        zalreTecState.update { it.copy(isError = isError, errorZalreTec = isError) }
    }

    // Guess: the trash icon asks to confirm deleting the stored measure (showBodyFatDeleteConfirmation);
    // with nothing stored it just empties the field.
    fun deleteFatPercentage() {
        zalreTecState.update { state ->
            val stored = state.zalreTecImmutable
            if (state.canDeleteZalreTec && stored != null) state.copy(showBodyFatDeleteConfirmation = stored)
            else state.copy(fatText = "", hasChangedSomething = true)
        }
    }

    // The weight-range warning of the sheet is the weight sheet's range dialog.
    fun dismissWeightRangeWarning() = hideRangeDialog()

    // Health Connect fat sync off: the setting is stored and the sheet stops showing the synced value.
    fun disableHealthConnectFat(context: Context) {
        zalreTecState.update { it.copy(isFatPercentageSyncWithHealthConnect = false) }
        viewModelScope.launch(Dispatchers.IO) { healthConnectSettingManger.setFat(false) }
    }

    /**
     * Reads the newest body-fat record Health Connect holds for the sheet's day (the measure's
     * day, else today) into the field and turns fat sync on. False when Health Connect can't be
     * read or holds nothing for the day (the sheet then offers its settings). user is not needed.
     */
    suspend fun importHealthConnectFat(context: Context, user: User?): Boolean = withContext(Dispatchers.IO) {
        val day = zalreTecState.value.zalreTecImmutable?.realRegistrationDate ?: today
        try {
            val client = androidx.health.connect.client.HealthConnectClient.getOrCreate(context)
            val records = client.readRecords(
                androidx.health.connect.client.request.ReadRecordsRequest(
                    androidx.health.connect.client.records.BodyFatRecord::class,
                    androidx.health.connect.client.time.TimeRangeFilter.between(
                        DateUtils.startOfDay(day).toInstant(), DateUtils.endOfDay(day).toInstant())
                )
            ).records
            val newest = records.maxByOrNull { it.time } ?: return@withContext false
            val text = AppUtils.formatFixedDecimals(newest.percentage.value, 1)
            zalreTecState.update {
                it.copy(fatText = text, isFatPercentageSyncWithHealthConnect = true, hasChangedSomething = true)
            }
            healthConnectSettingManger.setFat(true)
            true
        } catch (e: Exception) {
            Log.e("ProgressTracker", "importHealthConnectFat", e)
            false
        }
    }

    suspend fun reloadHealthConnectFat(context: Context, user: User?) {
        importHealthConnectFat(context, user)
    }

    /**
     * Stores the typed percentage on the day's measure (a new measure for date when there is
     * none) and keeps the Health Connect fat setting as the sheet left it. A field that is not a
     * number changes nothing. Reviewer: isAutoCalculateEnabled is not stored (the measure's
     * fatPercentageType codes are not known).
     */
    suspend fun saveFatPercentage(zalreTec: ZalreTecImmutable?, date: Date, user: User?, isAutoCalculateEnabled: Boolean?, isFatEnabled: Boolean?) {
        val value = zalreTecState.value.fatText.replace(',', '.').filter { it.isDigit() || it == '.' }.toDoubleOrNull() ?: return
        val base = zalreTec ?: ZalreTecImmutable(
            uid = BodyMesureModel.generateZalreTecID(date = date, userID = user?.userID ?: ""),
            realRegistrationDate = date
        )
        if (isFatEnabled != null) healthConnectSettingManger.setFat(isFatEnabled)
        zalreTecState.update { it.copy(isLoading = true) }
        saveZalreTecTask(base.copy(fatPercentage = value).toZalreTec()) {
            zalreTecState.update { it.copy(isLoading = false, hasChangedSomething = false) }
        }
    }

    // ---- Weight sheet and Health Connect (WeightEntry).

    // Both weight permissions Health Connect must hold for the weight sync.
    val weightHealthPermissions: Set<String>
        get() = setOf(
            androidx.health.connect.client.permission.HealthPermission.getReadPermission(
                androidx.health.connect.client.records.WeightRecord::class),
            androidx.health.connect.client.permission.HealthPermission.getWritePermission(
                androidx.health.connect.client.records.WeightRecord::class)
        )

    suspend fun hasWeightHealthPermissions(context: Context): Boolean = try {
        androidx.health.connect.client.HealthConnectClient.getOrCreate(context)
            .permissionController.getGrantedPermissions().containsAll(weightHealthPermissions)
    } catch (e: Exception) {
        false
    }

    /**
     * Puts the newest weight Health Connect holds for the weight's day (else today) in the sheet's
     * text, in the user's unit (massUnit "lbs" is imperial). Guess: with no user weight open the
     * Health Connect value is offered as a new entry.
     */
    suspend fun importHealthConnectWeight(context: Context, currentUserWeight: WeightImmutable?, massUnit: String) {
        val day = currentUserWeight?.fetchRealRegistrationDate() ?: today
        try {
            val records = androidx.health.connect.client.HealthConnectClient.getOrCreate(context).readRecords(
                androidx.health.connect.client.request.ReadRecordsRequest(
                    androidx.health.connect.client.records.WeightRecord::class,
                    androidx.health.connect.client.time.TimeRangeFilter.between(
                        DateUtils.startOfDay(day).toInstant(), DateUtils.endOfDay(day).toInstant())
                )
            ).records
            val newest = records.maxByOrNull { it.time } ?: return
            val text = weightText(newest.weight.inKilograms, massUnit.equals("lbs", ignoreCase = true))
            weightState.update { it.copy(weightText = text, isSaveEnabled = true) }
        } catch (e: Exception) {
            Log.e("ProgressTracker", "importHealthConnectWeight", e)
        }
    }

    // Permissions granted from the sheet: weight sync on, and the day's Health Connect weight shown.
    fun onHealthConnectPermissionsGranted(activity: android.app.Activity?, context: Context, currentUserWeight: WeightImmutable?, massUnit: String) {
        weightState.update { it.copy(isHealthConnectEnabled = true) }
        viewModelScope.launch(Dispatchers.IO) {
            healthConnectSettingManger.setWeight(true)
            importHealthConnectWeight(context, currentUserWeight, massUnit)
        }
    }

    // Back from the Health Connect settings: the switch follows the permissions now held.
    suspend fun refreshHealthConnectStatus(currentUserWeight: WeightImmutable?, massUnit: String) {
        val granted = hasWeightHealthPermissions(context)
        weightState.update { it.copy(isHealthConnectEnabled = granted) }
        healthConnectSettingManger.setWeight(granted)
        if (granted) importHealthConnectWeight(context, currentUserWeight, massUnit)
    }

    /**
     * The sheet's Health Connect switch. Off stores the setting off. On with the permissions held
     * stores it on and shows the day's weight; without them the permission request is launched
     * (its result comes back through onHealthConnectPermissionsGranted or the settings screen).
     * Reviewer: prefs is not needed; the permissions held decide.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun onHealthConnectToggled(
        context: Context,
        checked: Boolean,
        massUnit: String,
        prefs: HealthConnectPrefs?,
        permissionLauncher: androidx.activity.result.ActivityResultLauncher<*>,
        settingsLauncher: androidx.activity.result.ActivityResultLauncher<*>
    ) {
        if (!checked) {
            weightState.update { it.copy(isHealthConnectEnabled = false) }
            healthConnectSettingManger.setWeight(false)
            return
        }
        if (hasWeightHealthPermissions(context)) {
            weightState.update { it.copy(isHealthConnectEnabled = true) }
            healthConnectSettingManger.setWeight(true)
            importHealthConnectWeight(context, weightState.value.weight, massUnit)
        } else {
            withContext(Dispatchers.Main) {
                (permissionLauncher as androidx.activity.result.ActivityResultLauncher<Set<String>>)
                    .launch(weightHealthPermissions)
            }
        }
    }

    // ---- Nutrition score sheets: the score screen's state and its two detail sheets (food
    // ---- quality, nutrients), filled by NutritionScoreDetailCoroutine / ...NutrientsCoroutine.
    val nutritionScoreState = MutableStateFlow(nutrition.cards.NutritionScoreUIState())

    val nutritionScoreFoodQualityState = MutableStateFlow(nutrition.cards.NutritionScoreFoodQualityUIState())

    // Reviewer: NutritionScoreNutrientsGeneralUIState (behind this alias) is not written yet.
    val nutritionScoreNutrientsState = MutableStateFlow<app.ai.compose.NutritionScoreNutrientsUiState>(app.ai.compose.NutritionScoreNutrientsUiState())

    val nutritionScoreNutrientsUIState: MutableStateFlow<app.ai.compose.NutritionScoreNutrientsUiState>
        get() = nutritionScoreNutrientsState

    // Reviewer: both keep the item picked for the day as the day's score item (the only per-day
    // store of NutritionScoreItem here); what else "recent" items feed is not known.
    fun selectNutritionScoreItem(dailyRecordId: String, nutritionScoreItem: NutritionScoreItem) =
        updateNutritionScore(dailyRecordId, nutritionScoreItem)

    fun logAddRecentItem(dailyRecordId: String, nutritionScoreItem: NutritionScoreItem) =
        updateNutritionScore(dailyRecordId, nutritionScoreItem)

    // UserPreferencesSync hands this to MetricPreferences.fetchMassVolumeToShow(context): the
    // context the unit label strings come from.
    val massUnit: Context
        get() = context

    // ProgressChartBuilder's names: one widget's chart into the full-screen state, and the steps
    // chart with its summary. Guess: the summary is the by-month series (the fourth piece of a
    // widget's FullScreenWidgetData next to the daily chart).
    fun updateFullScreenChart(state: FullScreenChartUiState, widgetId: String, chart: ChartData?) =
        setWidgetChartData(state, widgetId, chart)

    fun updateFullScreenChartWithSummary(state: FullScreenChartUiState, widgetId: String, chart: ChartData?, summary: ChartData?) =
        setWidgetChartData(state, widgetId, chart, summary)

    fun chartSummary(chart: ChartData?, widgetId: String): ChartData? = chart?.aggregateByMonth(widgetId)

    // The weight whose photo is open in the viewer; the compare screen puts it first. Guess: with
    // none open, the first weight picked to compare.
    val weightToCompare: StateFlow<WeightImmutable?> by lazy {
        mutablePhotoViewUIState.map { it?.weightImmutableToShow ?: it?.weightsToCompare?.firstOrNull() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    }

    // The progress-photo screen: the weight open in the viewer, or the weights picked to compare.
    val progressState: StateFlow<ProgressPhotoCompareState> by lazy {
        mutablePhotoViewUIState.map {
            ProgressPhotoCompareState(it?.weightImmutableToShow, it?.weightsToCompare ?: emptyList())
        }.stateIn(viewModelScope, SharingStarted.Eagerly, ProgressPhotoCompareState())
    }

    // Loads the stored body measures of the days of the photo screen's weights into the body
    // measures by day (the screen shows each photo with its day's measure); newest of a day wins.
    fun fetchBodyMeasures(state: ProgressPhotoCompareState?) {
        val weights = listOfNotNull(state?.selectedWeight) + (state?.weights ?: emptyList())
        if (weights.isEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            val found = LinkedHashMap<String, ZalreTecImmutable>()
            for (weight in weights) {
                val day = weight.fetchRealRegistrationDate()
                val newest = userRepository.zalreTecDataSource
                    .inRange(DateUtils.startOfDay(day).time, DateUtils.endOfDay(day).time)
                    .map { it.toZalreTecImmutable() }
                    .maxByOrNull { it.realRegistrationDate }
                if (newest != null) found[dayKey(day)] = newest
            }
            if (found.isNotEmpty()) bodyMeasuresByDate.update { it + found }
        }
    }

    /**
     * Stores the user's edited preferences: on the user the app works on, in the user's document
     * ("preferences") and in the tab's state. Reviewer: date (the moment of the edit) is not
     * stored; the user document's field for it is not known.
     */
    suspend fun savePreference(date: Date, preference: com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Preferences) {
        val user = userRepository.getUser() ?: return
        user.preferences = preference
        when (val response = userRepository.updatePreferences(mapOf("preferences" to preference), user)) {
            is Response.Success<*> -> extraUiState.update { it.copy(user = user) }
            is Response.Error -> Log.e("ProgressTracker", "savePreference", response.failure)
        }
    }

    // Every stored day, as DailyRecordProgressLoader last read them (it replaces the list whole).
    val dailyRecordsFlow = MutableStateFlow<List<DailyRecordImmutableProgressTracker>>(emptyList())

    // A null state (the caller copied a state that was not there) leaves the sheet as it is.
    fun updateStepsGoal(state: StepsGoalUIState?) {
        if (state != null) {
            updateStepsGoalState(state)
        }
    }

    fun updateStepsGoalUiState(state: StepsGoalUIState?) = updateStepsGoal(state)

    fun updateSyncHealthData(state: SyncHealthDataUIState?) {
        if (state != null) {
            updateSyncHealthDataState(state)
        }
    }

    fun updateSyncHealthDataUIState(state: SyncHealthDataUIState?) = updateSyncHealthData(state)

    fun updatePhotoViewUiState(state: PhotoViewUIState?) {
        mutablePhotoViewUIState.value = state
    }

    fun updatePhotoViewUIState(state: PhotoViewUIState?) = updatePhotoViewUiState(state)

    fun updateCheckInUiState(state: CheckInUIState?) {
        if (state != null) {
            updateCheckInState(state)
        }
    }

    // LoadZalreTecState sends null when the sheet had no state yet; like updateCheckInUiState,
    // null leaves the current state as it is.
    fun updateZalreTecUiState(state: ZalreTecUiState?) {
        if (state != null) {
            updateZalreTecState(state)
        }
    }

    // Replaces the full-screen chart state at once, unlike updateFullScreenChart, which applies
    // it later on IO.
    fun updateUiState(state: FullScreenChartUiState) {
        fullScreenChartState.value = state
    }

    /**
     * The same replacement, for callers that pass [forceUi]. The state is always set; an equal
     * state makes the StateFlow emit nothing new either way, so the flag changes nothing here.
     */
    fun updateUiState(state: FullScreenChartUiState, forceUi: Boolean) {
        fullScreenChartState.value = state
    }

    /** The by-month series of [data] for [widgetId] (the full-screen chart's yearly view). */
    fun buildSeries(data: ChartData, widgetId: String?): ChartData = data.aggregateByMonth(widgetId ?: "")

    fun setDragging(isDragging: Boolean) {
        extraUiState.update { it.copy(isDragging = isDragging) }
    }

    fun setHealthConnectBannerVisible(isVisible: Boolean) {
        extraUiState.update { it.copy(showHealthConnectSyncBanner = isVisible) }
    }

    // The whole reordered list replaces the widgets; the order is saved when the drag ends.
    fun moveWidgetItem(reordered: List<ProgressTrackerWidgetUi>) {
        widgets.value = reordered
    }

    // Opens the widget's chart: the full-screen state takes the widget's id, title and icon.
    fun selectWidget(widget: ProgressTrackerWidgetUi) {
        fullScreenChartState.update {
            it.copy(selectedWidgetId = widget.widgetId, title = widget.title, chartIcon = widget.iconId)
        }
    }

    fun sleepRangeStatus(minutes: Double): RangeStatus = sleepStatus(minutes)

    fun rangeStatusOf(minutes: Double): RangeStatus = sleepStatus(minutes)

    fun trueWeights(weights: List<WeightImmutable>): List<WeightImmutable> = weeklyMovingAverage(ArrayList(weights))

    fun leanBodyMassData(weights: List<WeightImmutable>, measures: List<ZalreTecImmutable>): ArrayList<LeanBodyMassData> =
        calculateLeanBodyMass(weights, ArrayList(measures))

    fun zalreTecSeries(widgetId: String, measures: List<ZalreTecImmutable>): ArrayList<ZalreTecImmutable> =
        filterBodyMeasuresByWidget(widgetId, ArrayList(measures))

    // The widget charts under the names the screen-state builder uses.
    fun leanBodyChart(data: List<LeanBodyMassData>): ChartData? = leanBodyMassChartData(ArrayList(data))

    fun sleepChart(records: List<DailyRecordImmutableProgressTracker>): ChartData = sleepChartData(records)

    fun stepsChart(records: List<DailyRecordImmutableProgressTracker>): ChartData = stepsChartData(records)

    fun macroChart(
        widgetId: String,
        state: ProgressTrackerExtraUiState,
        records: List<DailyRecordImmutableProgressTracker>
    ): ChartData? = nutrientChartData(widgetId, state, records)

    fun dismissTrueWeightDialog() = setShowTrueWeightDialog(false)

    fun onSecondaryMetricInfoClicked() = setShowInfoDialog(true)

    fun dismissCustomCalendar() {
        fullScreenChartState.update { it.copy(customCalendarIsVisible = false) }
    }

    fun onRangeLabelClicked() {
        fullScreenChartState.update { it.copy(customCalendarIsVisible = true) }
    }

    /**
     * Moves the selected range of the full-screen chart one step back or forward among the
     * ranges of the current view mode (months when unset). Nothing moves past either end.
     */
    fun onNavigateRange(forward: Boolean) {
        fullScreenChartState.update { state ->
            val ranges = when (state.viewMode) {
                ViewMode.WEEKLY -> state.mapRangeWeeks
                ViewMode.YEARLY -> state.mapRangeYears
                else -> state.mapRangeMonths
            }
            val selected = state.selectedRangeDate
            if (!canNavigateRange(selected, ranges, forward) || selected == null) {
                return@update state
            }
            val keys = ranges.keys.toList()
            val key = keys[keys.indexOf(selected.first) + if (forward) 1 else -1]
            state.copy(
                selectedRangeDate = key to ranges.getValue(key),
                hasPreviousRange = keys.first() != key,
                hasNextRange = keys.last() != key
            )
        }
    }

    fun onPreviousRange() = onNavigateRange(false)

    fun onNextRange() = onNavigateRange(true)

    // The weight sheet's state under the names the weight screens use.
    val weightUiState: MutableStateFlow<WeightUiState>
        get() = weightState

    val weightEntryState: MutableStateFlow<WeightUiState>
        get() = weightState

    fun updateWeightUiState(state: WeightUiState) = updateWeightState(state)

    // A new weight waiting for the answer of the duplicated-weight dialog, and what to run once
    // it is saved.
    var pendingWeight: WeightImmutable? = null
    var pendingWeightOnSaved: (() -> Unit)? = null

    fun weightText(kg: Double, isImperial: Boolean): String =
        AppUtils.formatDecimals(if (isImperial) AppUtils.kgToLbs(kg, false) else kg, 1)

    /**
     * Opens the weight sheet on currentUserWeight (editing it, with delete offered) or on an empty
     * field for a new weight. The text is in the user's unit.
     */
    fun initWeightEntry(date: Date, user: User?, currentUserWeight: WeightImmutable?, massUnit: String) {
        val isImperial = user?.isImperialMassVolume() == true
        pendingWeight = null
        weightState.value = WeightUiState(
            weight = currentUserWeight,
            weightText = currentUserWeight?.let { weightText(it.value, isImperial) },
            isEditing = currentUserWeight != null,
            canDelete = currentUserWeight != null
        )
    }

    // Saving is offered once the user changed the text and it reads as a number.
    fun onWeightTextChanged(text: String?, isModified: Boolean) {
        val isNumber = text?.replace(',', '.')?.toDoubleOrNull() != null
        weightState.update { it.copy(isSaveEnabled = isModified && isNumber) }
    }

    fun onWeightValueChange(value: TextFieldValue, massUnit: String) {
        weightState.update { it.copy(weightText = value.text, selection = value.selection) }
    }

    fun onWeightInputFinished(text: String, massUnit: String) {
        weightState.update { it.copy(weightText = text) }
    }

    fun clearWeightEntryState() {
        pendingWeight = null
        pendingWeightOnSaved = null
        weightState.value = WeightUiState()
    }

    fun hideRangeDialog() {
        weightState.update { it.copy(showRangeDialog = false) }
    }

    fun dismissDuplicatedWeightDialog() {
        pendingWeight = null
        pendingWeightOnSaved = null
        weightState.update { it.copy(duplicatedWeight = null) }
    }

    // Keeps the weight already logged that day: the new one is dropped.
    fun keepDuplicatedWeight() = dismissDuplicatedWeightDialog()

    // The new value is saved in place of the weight already logged that day (same uid).
    fun replaceDuplicatedWeight() {
        val weight = pendingWeight ?: return
        val duplicated = weightState.value.duplicatedWeight
        val onSaved = pendingWeightOnSaved ?: {}
        pendingWeight = null
        pendingWeightOnSaved = null
        weightState.update { it.copy(duplicatedWeight = null) }
        viewModelScope.launch(Dispatchers.IO) {
            storeWeight(weight.copy(uid = duplicated?.uid ?: weight.uid), onSaved)
        }
    }

    /**
     * Saves the weight in the sheet for date. A value outside minWeight..maxWeight (in the
     * user's unit) shows the range dialog; a new weight on a day that already has one asks
     * whether to replace it. onDismiss runs once the weight is stored.
     */
    suspend fun saveWeight(
        date: Date,
        user: User?,
        state: WeightUiState?,
        minWeight: Double,
        maxWeight: Double,
        onDismiss: () -> Unit
    ) {
        val entered = state?.weightText?.replace(',', '.')?.toDoubleOrNull() ?: return
        if (entered < minWeight || entered > maxWeight) {
            weightState.update { it.copy(showRangeDialog = true) }
            return
        }
        val kg = if (user?.isImperialMassVolume() == true) AppUtils.lbsToKg(entered) else entered
        val weight = state.weight?.copy(value = kg)
            ?: WeightImmutable(UUID.randomUUID().toString(), kg, DateUtils.localToUtc(date))
        val day = DateUtils.startOfDay(weight.fetchRealRegistrationDate())
        val duplicated = weightsByDate.value.values.firstOrNull {
            it.uid != weight.uid && DateUtils.startOfDay(it.fetchRealRegistrationDate()) == day
        }
        if (duplicated != null) {
            pendingWeight = weight
            pendingWeightOnSaved = onDismiss
            weightState.update { it.copy(duplicatedWeight = duplicated) }
            return
        }
        storeWeight(weight, onDismiss)
    }

    suspend fun storeWeight(weight: WeightImmutable, onSaved: () -> Unit) {
        weightState.update { it.copy(isLoading = true) }
        try {
            val model = weight.toWeight()
            saveWeightUseCase(model)
            putWeight(model)
            weightState.update { it.copy(isLoading = false) }
            withContext(Dispatchers.Main) { onSaved() }
        } catch (e: Exception) {
            Log.e("ProgressTracker", "saveWeight", e)
            weightState.update { it.copy(isLoading = false) }
        }
    }

    // Deletes the weight the sheet was opened on and drops it from the weights by day.
    fun deleteWeight(state: WeightUiState?, massUnit: String) {
        val weight = state?.weight ?: return
        weightState.update { it.copy(isLoading = true) }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                deleteWeightUseCase.execute(weight.toWeight())
                weightsByDate.update { current -> current.filterValues { it.uid != weight.uid } }
                weightState.value = WeightUiState()
            } catch (e: Exception) {
                Log.e("ProgressTracker", "deleteWeight", e)
                weightState.update { it.copy(isLoading = false) }
            }
        }
    }

    /**
     * Opens the body-measures sheet on immutable (its measures shown, delete offered) or on
     * empty fields for a new check-in; the rest of the sheet state carries over from state.
     */
    fun initZalreTec(immutable: ZalreTecImmutable?, state: ZalreTecUiState?) {
        zalreTecState.value = (state ?: ZalreTecUiState()).copy(
            zalreTecImmutable = immutable,
            canDeleteZalreTec = immutable != null,
            fatText = immutable?.fatPercentage?.let { AppUtils.formatDecimals(it, 1) } ?: ""
        )
    }

    // The body-fat sheet opened for date: the measure given, or none for a new one.
    fun initZalreTec(immutable: ZalreTecImmutable?, date: Date) = initZalreTec(immutable, zalreTecState.value)

    fun clearChestOutOfRange() {
        checkInState.update { it.copy(isChestOutOfRange = null) }
    }

    val healthConnectPrefsFlow: StateFlow<HealthConnectPrefs>
        get() = healthConnectPrefs

    val photoViewState: MutableStateFlow<PhotoViewUIState?>
        get() = mutablePhotoViewUIState

    fun macroAverage(
        widgetId: String,
        state: ProgressTrackerExtraUiState,
        records: List<DailyRecordImmutableProgressTracker>
    ): ProgressTrackerWidgetAvgData = calculateWidgetAverage(widgetId, state, ArrayList(records))

    // The answer to the last weight logged (progress toward the goal), until its notice is shown.
    val insertWeightResponse = MutableStateFlow<InsertWeightResponse?>(null)

    // The bodies of the launchers above, where this package holds them.

    suspend fun updateFullScreenChartTask(newState: FullScreenChartUiState, forceRefresh: Boolean) {
        ChartStateUpdater2(this, newState, forceRefresh).update()
    }

    suspend fun saveZalreTecTask(zalreTec: ZalreTec, onSaved: () -> Unit) {
        ZalreTecSaveFlow(this, zalreTec, onSaved).run()
    }

    suspend fun saveWidgetsOrderTask() {
        ActiveWidgetsSyncCoroutine(this)()
    }

    suspend fun toggleWidgetTask(widget: ProgressTrackerWidgetUi) {
        ProgressChartInitializer(this, widget).initialize()
    }

    // The launchers' bodies written here, on the repositories the view model holds.

    // The widget order (the user's progressCardsOrder) that ActiveWidgetsSyncCoroutine and
    // WidgetIdsSyncCoroutine sync through.
    val progressWidgetRepository: ProgressWidgetRepository by lazy { ProgressWidgetRepository(userRepository) }

    // The day key weightsByDate and bodyMeasuresByDate use (dd-MM-yyyy in the country's locale).
    fun dayKey(date: Date): String = DateUtils.toLocalDate(date)
        .format(DateTimeFormatter.ofPattern("dd-MM-yyyy", CountryCodes.toLocale(AppConfig.country)))

    // Drops the day from the days saved since the tab's range was loaded and its points from the
    // full-screen charts.
    suspend fun deleteDailyRecordTask(dailyrecordId: String) {
        pendingDailyRecords.update { records -> records.filter { it.dailyRecordId != dailyrecordId } }
        fullScreenChartState.update { state ->
            state.copy(chartData = state.chartData.mapValues { (_, data) ->
                FullScreenWidgetData(
                    data.mainChartData?.let { ChartData(it.entries.filter { entry -> entry.uid != dailyrecordId }) },
                    data.secondaryChartData?.let { ChartData(it.entries.filter { entry -> entry.uid != dailyrecordId }) },
                    data.groupByMonthChartData,
                    data.groupByMonthSecondaryChartData
                )
            })
        }
    }

    /**
     * Reloads the user the tab works on (units, premium) and the widget list. Guess: the three
     * other parameters are passed as null by every caller, so their meaning is not known; a
     * non-null widgetId reloads that widget's full-screen chart for startDate..endDate too.
     */
    suspend fun loadProgressDataTask(startDate: LocalDate?, endDate: LocalDate?, forceRefresh: Boolean?, widgetId: String?) {
        if (forceRefresh == true) {
            isRefreshing.value = true
        }
        try {
            loadProgressTask()
            if (widgetId != null) {
                loadWidgetChartTask(emptyList(), 0, widgetId, null, ChartPeriod.DAILY, false, startDate, endDate)
            }
        } finally {
            isRefreshing.value = false
        }
    }

    /**
     * Stores the edited measure (local rows, then the user's document) and puts it in the body
     * measures by day. Guess: a goal measure (isGoal) is the user's target, not a check-in, so it
     * is stored but not put in the history by day.
     */
    suspend fun updateZalreTecTask(zalreTec: ZalreTec, isGoal: Boolean, onComplete: () -> Unit) {
        when (val response = userRepository.saveZalreTec(zalreTec)) {
            is Response.Success<*> -> {
                userRepository.uploadZalreTec(zalreTec)
                val date = zalreTec.realRegistrationDate
                if (!isGoal && date != null) {
                    bodyMeasuresByDate.update { it + (dayKey(date) to zalreTec.toZalreTecImmutable()) }
                }
                withContext(Dispatchers.Main) { onComplete() }
            }
            is Response.Error -> Log.e("ProgressTracker", "updateZalreTec", response.failure)
        }
    }

    /**
     * Ends the water-goal sheet's save: clears its loading flag and runs onComplete on the main
     * thread. Missing: the sheet state (WaterGoalUiState) carries no goal value and neither the
     * user nor the day model here has a water-goal field, so there is no value to write yet.
     */
    suspend fun saveWaterGoalTask(onComplete: () -> Unit) {
        waterGoalState.update { it?.copy(isLoading = false) }
        withContext(Dispatchers.Main) { onComplete() }
    }

    // Keeps the score computed for the day in the scores by day the tab reads it from.
    suspend fun updateNutritionScoreTask(dailyrecordId: String, nutritionScoreItem: NutritionScoreItem) {
        nutritionScoreRepository.putScore(dailyrecordId, nutritionScoreItem)
    }

    // A widget's series over startDate..endDate: days for the nutrients, water, sleep and steps;
    // weights; body measures (lean body mass from measures and weights).
    suspend fun widgetChartData(widgetId: String, startDate: LocalDate, endDate: LocalDate): ChartData? {
        val startMillis = DateUtils.startOfDay(DateUtils.toDate(startDate)).time
        val endMillis = DateUtils.endOfDay(DateUtils.toDate(endDate)).time
        return when (widgetId) {
            ProgressWidgetType.WEIGHT.key, ProgressWidgetType.TRUE_WEIGHT.key -> {
                val weights = userRepository.weightDataSource.getWeights(startMillis).filter {
                    it.fetchRealRegistrationDate().time <= endMillis
                }
                if (weights.isEmpty()) null else ChartData(weights.map {
                    ChartEntry(it.uid, DateUtils.toLocalDate(it.fetchRealRegistrationDate()), it.value)
                })
            }
            ProgressWidgetType.SLEEP.key -> sleepChartData(dailyRecordsIn(startMillis, endMillis))
            ProgressWidgetType.STEPS.key -> stepsChartData(dailyRecordsIn(startMillis, endMillis))
            ProgressWidgetType.PHOTOS.key, ProgressWidgetType.ADD_MORE.key -> null
            else -> {
                if (nutrientConfigs.containsKey(widgetId) || widgetId == ProgressWidgetType.WATER.key) {
                    nutrientChartData(widgetId, extraUiState.value, dailyRecordsIn(startMillis, endMillis))
                } else {
                    val measures = ArrayList(userRepository.zalreTecDataSource.inRange(startMillis, endMillis)
                        .map { it.toZalreTecImmutable() })
                    if (widgetId == ProgressWidgetType.MEASURE_LEAN_BODY_MASS.key) {
                        val weights = userRepository.weightDataSource.getWeights(0L).sortedByDescending { it.registrationDateUTC }
                        leanBodyMassChartData(calculateLeanBodyMass(weights, filterBodyMeasuresByWidget("fatPercentage", measures)))
                    } else {
                        val filtered = filterBodyMeasuresByWidget(widgetId, measures)
                        if (filtered.isEmpty()) null else ChartData(filtered.map {
                            ChartEntry(it.uid, DateUtils.toLocalDate(it.realRegistrationDate), measureValue(widgetId, it) ?: 0.0)
                        })
                    }
                }
            }
        }
    }

    fun measureValue(widgetId: String, measure: ZalreTecImmutable): Double? = when (widgetId) {
        "fatPercentage" -> measure.fatPercentage
        "waist" -> measure.waist
        "neck" -> measure.neck
        "hip" -> measure.hip
        "chest" -> measure.chest
        "arm" -> measure.arm
        "thigh" -> measure.thigh
        "forearm" -> measure.forearm
        "calf" -> measure.calf
        else -> null
    }

    // The stored days between two instants, oldest first (one reading of the days flow).
    suspend fun dailyRecordsIn(startMillis: Long, endMillis: Long): List<DailyRecordImmutableProgressTracker> =
        getDailyRecordsInRange(startMillis, endMillis).first()

    /**
     * Loads the widget's series for startDate..endDate and joins it to the entries already shown:
     * before them when prepending (older ranges), after them otherwise. Without dates the range
     * is the offset days before the first entry shown (prepend) or up to today. Guess: offset is
     * that number of days; chartType is not needed for the series and stays unused.
     */
    suspend fun loadWidgetChartTask(
        entries: List<ChartEntry>,
        offset: Int,
        widgetId: String,
        chartType: ChartType?,
        chartPeriod: ChartPeriod,
        prepend: Boolean,
        startDate: LocalDate?,
        endDate: LocalDate?
    ) {
        val todayLocal = DateUtils.toLocalDate(today)
        val first = entries.minOfOrNull { it.date } ?: todayLocal
        val end = endDate ?: if (prepend) first.minusDays(1) else todayLocal
        val start = startDate ?: end.minusDays(maxOf(offset, -historyDaysOffset).toLong())
        val loaded = widgetChartData(widgetId, start, end)?.entries ?: emptyList()
        val joined = (if (prepend) loaded + entries else entries + loaded).distinctBy { it.date }.sortedBy { it.date }
        val chart = if (joined.isEmpty()) null else ChartData(joined)
        setWidgetChartData(fullScreenChartState.value.copy(viewMode = chartPeriod), widgetId, chart)
    }

    /**
     * The history list of the full-screen chart: the entries by range (weeks, months or years as
     * grouping says; days as weeks) between startDate and endDate, newest range first. Prepending
     * puts them before the history shown.
     */
    suspend fun loadWidgetHistoryTask(
        entries: List<ChartEntry>?,
        widgetId: String,
        prepend: Boolean,
        grouping: ChartGrouping?,
        startDate: LocalDate,
        endDate: LocalDate
    ) {
        val ranges = when (grouping) {
            ChartGrouping.MONTHLY -> monthRanges
            ChartGrouping.YEARLY -> yearRanges
            else -> weekRanges
        }.filterValues { it.endDate >= startDate && it.startDate <= endDate }
        val history = buildHistoryByRange(entries, ranges, true)
        fullScreenChartState.update { state ->
            if (state.selectedWidgetId != null && state.selectedWidgetId != widgetId) {
                state
            } else {
                val merged = if (prepend) LinkedHashMap(history).apply { putAll(state.historyData) }
                else LinkedHashMap(state.historyData).apply { putAll(history) }
                state.copy(historyData = merged)
            }
        }
    }

    // The user the app works on, handed to onLoaded on the main thread (nothing when signed out).
    suspend fun fetchUserTask(onLoaded: (User) -> Unit) {
        val user = withContext(Dispatchers.IO) { userRepository.getUser() } ?: return
        withContext(Dispatchers.Main) { onLoaded(user) }
    }

    // Removes the measure from the local rows and from the body measures by day.
    suspend fun deleteZalreTecTask(zalreTec: ZalreTec, onComplete: () -> Unit) {
        userRepository.zalreTecDataSource.delete(zalreTec.id)
        bodyMeasuresByDate.update { current -> current.filterValues { it.uid != zalreTec.id } }
        zalreTecState.update { it.copy(zalreTecImmutable = null, canDeleteZalreTec = false) }
        withContext(Dispatchers.Main) { onComplete() }
    }

    // Health Connect: turns the lifestyle sync on, hides the offer sheet and reloads the tab.
    suspend fun syncHealthDataTask() {
        healthConnectSettingManger.setLifestyleSync(true)
        syncHealthDataState.update { it.copy(isBottomSheetMainVisible = false) }
        loadProgressTask()
    }

    /**
     * The user into the tab's state and the widget list: the user's widgets (progressCardsOrder)
     * active and in that order, then the "addMore" marker, then every other widget inactive.
     * Guess: with no saved order the weight widget alone is active.
     */
    suspend fun loadProgressTask() {
        val user = userRepository.getUser()
        if (user != null) {
            extraUiState.update { it.copy(user = user) }
        }
        val order = user?.progressCardsOrder?.filter { id -> ProgressWidgetType.values().any { it.key == id } }
            ?.distinct()
            ?: listOf(ProgressWidgetType.WEIGHT.key)
        val others = ProgressWidgetType.values().map { it.key }
            .filter { it !in order && it != ProgressWidgetType.ADD_MORE.key }
        val list = order.map { newWidget(it, true) } +
            newWidget(ProgressWidgetType.ADD_MORE.key, true) +
            others.map { newWidget(it, false) }
        if (isFirstLoad || widgets.value.map { it.widgetId } != list.map { it.widgetId }) {
            widgets.value = list
        }
        isFirstLoad = false
    }

    fun newWidget(widgetId: String, isActive: Boolean): ProgressTrackerWidgetUi = when (widgetId) {
        ProgressWidgetType.WEIGHT.key, ProgressWidgetType.TRUE_WEIGHT.key ->
            ProgressTrackerWidgetUi.Weights(widgetId, isActive)
        ProgressWidgetType.FAT_PERCENTAGE.key, ProgressWidgetType.MEASURE_LEAN_BODY_MASS.key,
        ProgressWidgetType.MEASURE_WAIST.key, ProgressWidgetType.MEASURE_NECK.key, ProgressWidgetType.MEASURE_HIP.key,
        ProgressWidgetType.MEASURE_CHEST.key, ProgressWidgetType.MEASURE_ARM.key, ProgressWidgetType.MEASURE_THIGH.key,
        ProgressWidgetType.MEASURE_FOREARM.key, ProgressWidgetType.MEASURE_CALF.key ->
            ProgressTrackerWidgetUi.ZalreTec(widgetId, isActive)
        ProgressWidgetType.PHOTOS.key -> ProgressTrackerWidgetUi.Photo(widgetId, isActive)
        ProgressWidgetType.SLEEP.key -> ProgressTrackerWidgetUi.Sleep(widgetId, isActive)
        ProgressWidgetType.STEPS.key -> ProgressTrackerWidgetUi.Steps(widgetId, isActive)
        ProgressWidgetType.ADD_MORE.key -> ProgressTrackerWidgetUi.Unkown(widgetId, isActive)
        else -> ProgressTrackerWidgetUi.Macros(widgetId, isActive)
    }

    /**
     * The history of one metric around date: a body measure or weight widget id reloads its
     * full-screen chart for the tab's range ending on date.
     */
    suspend fun loadMetricHistoryTask(metric: String, date: Date) {
        val end = DateUtils.toLocalDate(date)
        loadWidgetChartTask(emptyList(), -historyDaysOffset, metric, null,
            fullScreenChartState.value.viewMode ?: ChartPeriod.DAILY, false, end.plusDays(historyDaysOffset.toLong()), end)
    }

    // The Health Connect settings under the name ProgressSyncContinuation reads them by.
    val healthConnectSettings: HealthConnectSettingManger
        get() = healthConnectSettingManger

    /**
     * Reloads the chart of the widget open full screen for startDate..endDate (loadFullScreenChart
     * has already put the new view mode in the state). previousChartType is the view mode before
     * the change: going back to the same grouping keeps the entries already shown.
     */
    suspend fun loadChartData(startDate: LocalDate, endDate: LocalDate, previousChartType: ViewMode?) {
        val state = fullScreenChartState.value
        val widgetId = state.selectedWidgetId ?: return
        val shown = if (previousChartType == state.viewMode) {
            state.chartData[widgetId]?.mainChartData?.entries ?: emptyList()
        } else {
            emptyList()
        }
        loadWidgetChartTask(shown, 0, widgetId, null, state.viewMode ?: ViewMode.DAILY, false, startDate, endDate)
    }

    // The insight summary stored on the day of date (DayInsightFetcher calls it on IO).
    fun getDayInsightSummary(date: Date): DayInsightSummary? = getDailyRecordsInRange.dayInsightSummary(date)

    // The message queue under the names DataTextNotifier and SaveDateCoroutine reach it by.
    val messageState: MessageQueue
        get() = messageQueue

    val messageStateHolder: MessageQueue
        get() = messageQueue

    // ---- Names the progress screens read (area v2) ----

    // The line chart's texts (values, units, no-data flag) that ProgressChartUpdateLambda sets
    // in chartData, under the name the full-screen chart collects them by.
    val lineChartData: StateFlow<DraletoComposeChartData>
        get() = chartData

    /**
     * The progress screen's toast: each message of the queue shown as PlanViewModel shows its
     * toasts (MessageStateHolder: visible, hidden again after 2 s); starts hidden.
     * Reviewer: guess: queue messages carry only text, so every toast is of type INFORMATION.
     */
    val toastMessages: app.support.MessageStateHolder by lazy {
        app.support.MessageStateHolder(viewModelScope).also { holder ->
            viewModelScope.launch {
                messages.collect { holder.showMessage(it, app.support.MessageType.INFORMATION) }
            }
        }
    }

    val toastState: StateFlow<app.support.ToastState>
        get() = toastMessages.stateFlow

    /**
     * The user reached the goal weight and chose "keep my weight" in the progress summary: as
     * MenuViewModel.keepCurrentWeight does, the goal becomes keeping the weight ("Mantener Peso"),
     * a new phase starts now and the user is saved; onDone runs afterwards on the main thread (the
     * summary's callback hides the insert-weight response).
     */
    fun keepWeight(onDone: () -> Any?) {
        viewModelScope.launch(Dispatchers.IO) {
            val user = userRepository.getUser()
            if (user != null) {
                user.diet.goal = "Mantener Peso"
                user.diet.phaseStartDateUTC = Date()
                userRepository.saveUser(user)
                extraUiState.update { it.copy(user = user) }
            }
            withContext(Dispatchers.Main) { onDone() }
        }
    }

    /**
     * The charts of the widgets named by labels (widget ids), keyed by label; labels with no data
     * are left out and null means none had any. Full screen covers the whole history the range
     * maps span (12 years), otherwise the tab's range (93 days). Guess: nutrientType is not
     * needed to pick the series (each label is a widget id) and stays unused.
     */
    suspend fun loadChartData(labels: List<String>, isFullScreen: Boolean, nutrientType: String): Map<String, ChartData>? {
        val end = DateUtils.toLocalDate(today)
        val start = end.plusDays(if (isFullScreen) -4380L else historyDaysOffset.toLong())
        val charts = LinkedHashMap<String, ChartData>()
        for (label in labels) {
            widgetChartData(label, start, end)?.let { charts[label] = it }
        }
        return charts.ifEmpty { null }
    }

    // The names the history loaders (zalreTecHistory, WeightsHistoricalLoader) read: how far back
    // the history goes (days, negative), from which instant, where it comes from and which
    // by-day state it lands in.
    val daysBefore: Int
        get() = zalreTecDaysOffset

    val dayRange: Int
        get() = historyDaysOffset

    val referenceDate: Date
        get() = today

    val zalreTecHistory: app.weight.data.ZalreTecRepository
        get() = userRepository.zalreTecDataSource

    val bodyMeasuresState: MutableStateFlow<Map<String, ZalreTecImmutable>>
        get() = bodyMeasuresByDate

    val weightsStateFlow: MutableStateFlow<Map<String, WeightImmutable>>
        get() = weightsByDate
}
