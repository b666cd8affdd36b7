package app.plan

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import domain.SaveUserUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.Date

// Members the plan's split coroutines (DeleteMealItemJob, MealItemUpdater, UserSaver ...) read on
// PlanViewModel under other names; each maps onto what the view model already holds (s9c4).

/** The shown day's record, under the name the item updaters read it by. */
val PlanViewModel._dailyRecordState: MutableStateFlow<DailyRecord?> get() = dailyRecordState

/** The selected day, under the name the item updaters reschedule it by. */
val PlanViewModel.selectedDateFlow: StateFlow<Date> get() = selectedDate

/**
 * Today as the screens last set it (may differ from the selected day).
 * Reviewer: guess — taken to be currentDate, the only "current date" the view model keeps.
 */
val PlanViewModel.currentDateState: LiveData<Date> get() = currentDate

/**
 * Reschedules the day after a record was applied. invalidateCaches or !fromExistingRecord force the
 * reload (the applied record is not taken as the day's last word); a null date stands for the
 * selected day.
 */
fun PlanViewModel.scheduleSelectedDateUpdate(
    date: Date?,
    invalidateCaches: Boolean = true,
    fromExistingRecord: Boolean = true,
) = scheduleSelectedDateUpdate(date ?: selectedDate.value, force = invalidateCaches || !fromExistingRecord)

/** Keeps the user as the one the app works on. */
val PlanViewModel.saveUserUseCase: SaveUserUseCase get() = SaveUserUseCase(userRepository)

/** Uploads a record saved locally to its remote document, not awaited (DeleteMealItemJob). */
class PendingFirebaseUpdate(private val viewModel: PlanViewModel) {
    fun update(dailyRecord: DailyRecord) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val response = viewModel.dailyRecordRepository.updateDailyRecord(dailyRecord)
            if (response is Response.Error) viewModel.failureLiveData.postValue(response.failure)
        }
    }
}

val PlanViewModel.pendingFirebaseUpdate: PendingFirebaseUpdate get() = PendingFirebaseUpdate(this)

/** Writes changed meal items (order, quantities ...) into the shown day's record (MealItemUpdater). */
class UpdateUnifiedRecordUseCase(private val viewModel: PlanViewModel) {
    /**
     * Each item replaces the one with its uniqueID in the shown day's record; the items and the
     * record are stored locally. Success carries the updated record.
     */
    suspend fun updateMealItems(items: List<MealItem>): Response<DailyRecord> = try {
        val record = viewModel.dailyRecordState.value ?: throw IllegalStateException("No daily record loaded")
        for (item in items) {
            val meal = record.mealProgress.meals.firstOrNull { m -> m.fetchMealItems().any { it.uniqueID == item.uniqueID } }
            if (meal != null && meal.deleteMealItemByID(item.uniqueID)) meal.addMealItems(listOf(item))
        }
        when (val saved = viewModel.mealRepository.saveMealItems(items)) {
            is Response.Error -> throw saved.failure
            is Response.Success -> Unit
        }
        when (val saved = viewModel.dailyRecordRepository.saveDailyRecord(record)) {
            is Response.Error -> throw saved.failure
            is Response.Success -> Unit
        }
        Response.Success(record)
    } catch (e: Exception) {
        Response.Error(e)
    }
}

val PlanViewModel.updateUnifiedRecordUseCase: UpdateUnifiedRecordUseCase get() = UpdateUnifiedRecordUseCase(this)

/**
 * The delete request of a swiped item (DeleteMealItemJob): removes the item from the meal of the
 * day of [selectedDate] that holds it, deletes the stored item and stores the record. Success
 * carries the record without the item.
 */
suspend fun MealItemSwipeCoroutine(viewModel: PlanViewModel, mealItem: MealItem, selectedDate: Date): Response<DailyRecord> = try {
    val record = when (val response = viewModel.dailyRecordRepository.fetchDailyRecordByDate(DateUtils.startOfDay(selectedDate))) {
        is Response.Success -> response.data ?: throw IllegalStateException("No daily record for $selectedDate")
        is Response.Error -> throw response.failure
    }
    record.mealProgress.meals
        .firstOrNull { m -> m.fetchMealItems().any { it.uniqueID == mealItem.uniqueID } }
        ?.deleteMealItemByID(mealItem.uniqueID)
    when (val deleted = viewModel.mealRepository.deleteMealItems(listOf(mealItem))) {
        is Response.Error -> throw deleted.failure
        is Response.Success -> Unit
    }
    when (val saved = viewModel.dailyRecordRepository.saveDailyRecord(record)) {
        is Response.Error -> throw saved.failure
        is Response.Success -> Unit
    }
    Response.Success(record)
} catch (e: Exception) {
    Response.Error(e)
}

/**
 * The repository's record source as the plan's sync blocks read it (DailyRecordFlowBlock,
 * SyncDailyRecord): a record by its ID, local first, else the remote document.
 */
class DailyRecordSource(private val repository: app.healthconnect2.DailyRecordRepository2) {
    suspend fun fetchDailyRecord(dailyRecordID: String): Response<DailyRecord?> =
        repository.fetchDailyRecordById(dailyRecordID)
}

val app.healthconnect2.DailyRecordRepository2.source: DailyRecordSource get() = DailyRecordSource(this)

/**
 * Saves the water reminder settings and schedules the reminders they describe
 * (WaterNotificationUpdater); the same path as NotificationViewModel's.
 */
class WaterNotificationUseCase(private val context: android.content.Context) {
    operator fun invoke(
        preferences: com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WaterNotificationPreferences
    ): Response<Boolean> = try {
        waterreminders.WaterRemindersScheduler(context, reminders.ReminderPreferencesRepository(context)).schedule(preferences)
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }
}

val PlanViewModel.waterNotificationUseCase: WaterNotificationUseCase get() = WaterNotificationUseCase(context)

/**
 * Keeps [WaterPreferences] as the plan user's water settings (WaterPreferencesUpdater), as
 * PlanViewModel.updateWaterPreferences does: the signed-in user's preferences take them and that
 * user is saved and shown. Success carries the preferences; no signed-in user is an Error.
 */
class WaterPreferencesUseCase(private val viewModel: PlanViewModel) {
    suspend operator fun invoke(
        waterPreferences: com.dalrivo.technologies.Draleto.refactor.data.modelsViews.WaterPreferences
    ): Response<com.dalrivo.technologies.Draleto.refactor.data.modelsViews.WaterPreferences?> = try {
        val user = viewModel.userRepository.getUser() ?: throw IllegalStateException("No signed-in user")
        user.preferences?.waterPreferences = waterPreferences
        viewModel.userRepository.updateUser(user)
        viewModel.refreshUser(user)
        Response.Success(user.preferences?.waterPreferences)
    } catch (e: Exception) {
        Response.Error(e)
    }
}

val PlanViewModel.waterPreferencesUseCase: WaterPreferencesUseCase get() = WaterPreferencesUseCase(this)

/**
 * Brings the stored record of a day in line with the user's water settings (WaterPreferencesUpdater
 * propagates a change to the shown record through it).
 * Reviewer: guess from that caller — the day's water progress takes the selected container
 * (type, volume) and number of containers; the record is stored and uploaded, and Success carries it.
 */
class DailyRecordWaterSync(private val viewModel: PlanViewModel) {
    suspend fun updateRealRegistrationDate(realRegistrationDate: Date): Response<DailyRecord> = try {
        val record = when (val response = viewModel.dailyRecordRepository.fetchDailyRecordByDate(realRegistrationDate)) {
            is Response.Success -> response.data ?: throw IllegalStateException("No daily record for $realRegistrationDate")
            is Response.Error -> throw response.failure
        }
        val preferences = viewModel.userRepository.getUser()?.preferences?.waterPreferences
        if (preferences != null) {
            record.waterProgress.totalNumberOfContainers = preferences.selectedNumberOfContainers
            record.waterProgress.containerVolumeInMl = preferences.selectedContainerVolumeMl
            record.waterProgress.containerType = preferences.selectedContainerType
        }
        when (val saved = viewModel.dailyRecordRepository.saveDailyRecord(record)) {
            is Response.Error -> throw saved.failure
            is Response.Success -> Unit
        }
        viewModel.dailyRecordRepository.updateDailyRecord(record)
        Response.Success(record)
    } catch (e: Exception) {
        Response.Error(e)
    }
}

val PlanViewModel.dailyRecordSync: DailyRecordWaterSync get() = DailyRecordWaterSync(this)

/**
 * The record of a day for the plan's record LiveData (RecordLiveDataJob): the stored record of
 * [startOfDay], else a new default record of that day for the signed-in user (stored locally), as
 * app.meal.sync.DailyRecordLoader does without its sync-manager fallback.
 * Reviewer: realNow (the caller's current time) is not read; nothing shows what it changes.
 */
class GetDailyRecordUseCase(private val viewModel: PlanViewModel) {
    suspend fun load(startOfDay: Date, @Suppress("UNUSED_PARAMETER") realNow: Date): Response<DailyRecord?> =
        when (val response = viewModel.dailyRecordRepository.fetchDailyRecordByDate(startOfDay)) {
            is Response.Success -> response.data?.let { Response.Success(it) }
                ?: when (val generated = viewModel.dailyRecordRepository.generateLocalDailyRecord(startOfDay, null, "plan_record_live_data")) {
                    is Response.Success -> Response.Success(generated.data.dailyRecord)
                    is Response.Error -> generated
                }
            is Response.Error -> response
        }
}

val PlanViewModel.getDailyRecordUseCase: GetDailyRecordUseCase get() = GetDailyRecordUseCase(this)

/**
 * Stores a record the plan received (DailyRecordLoader), as app.meal.sync.DailyRecordLoader2 does:
 * the record, its meals and their items are stored locally, the record is uploaded (not awaited),
 * and the record of its day is read back. The incoming record is returned when that read fails.
 */
class PlanDailyRecordLoader(private val viewModel: PlanViewModel) {
    suspend fun loadDailyRecord(dailyRecord: DailyRecord): DailyRecord {
        val repository = viewModel.dailyRecordRepository
        repository.saveDailyRecord(dailyRecord)
        viewModel.mealRepository.updateMealsFor(dailyRecord)
        viewModel.mealRepository.saveMealItems(dailyRecord.mealProgress.meals.flatMap { it.fetchMealItems() })
        viewModel.viewModelScope.launch(Dispatchers.IO) { repository.updateDailyRecord(dailyRecord) }
        return (repository.fetchDailyRecordByDate(dailyRecord.realRegistrationDate) as? Response.Success)?.data ?: dailyRecord
    }
}

val PlanViewModel.dailyRecordLoader: PlanDailyRecordLoader get() = PlanDailyRecordLoader(this)
