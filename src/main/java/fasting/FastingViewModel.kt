package fasting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.di.AppComponent2
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.FastPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import java.util.Date
import kotlin.coroutines.CoroutineContext

/**
 * The fasting screens' view model, shared by the fasting activity's fragments, the plan tab and
 * the settings: the user's fasts (`Usuarios/{uid}/fasts`), the fast in progress, the plan the user
 * chose (mode and window), and the progress the fasting screen draws.
 * Built by the default factory: the dependencies come from the application's singleton component.
 */
class FastingViewModel : ViewModel() {

    private val component: AppComponent2
        get() = (DraletoApplication.appContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent2

    /** The view model's own context, for liveData builders that must end with it. */
    val coroutineContext: CoroutineContext get() = viewModelScope.coroutineContext

    // ----------------- The user's fasts -----------------

    /** Every fast of the user, oldest first; null until loaded. */
    val fasts = MutableStateFlow<List<Fast>?>(null)

    val fastList: StateFlow<List<Fast>?> get() = fasts

    /** Posted true after each load; the fasting screen clears it with null. */
    val fastsLoaded = MutableLiveData<Boolean?>()

    /** The fastings of the plan's data, as the plan tab last received them. */
    val fastingsState = MutableStateFlow<List<Any?>?>(null)

    /**
     * The running fast as the fasting screen's countdown timers tick it (each second): elapsed
     * share of the planned duration (not clamped, 0.5 = half way), and the elapsed and remaining
     * times already formatted by DateUtils.formatDurationMillis.
     */
    val fastingProgress = MutableStateFlow<Double?>(null)
    val elapsedTime = MutableStateFlow<String?>(null)
    val remainingTime = MutableStateFlow<String?>(null)

    /** The user (from the menu) paired with the fasts; set by the fasting screen. */
    var mediator: MediatorLiveData<Pair<User?, List<Fast>?>>? = null

    /** The fast in progress (status "inProgress"), null when none; posted on each load. */
    val fastingState = MutableLiveData<Fast?>()
    val fastingData: LiveData<Fast?> get() = fastingState
    val fastingLiveData: MutableLiveData<Fast?> get() = fastingState
    val fastingEvent: LiveData<Fast?> get() = fastingState

    /** The fasting screen's progress (0..1), window start and end, for the compose views. */
    @JvmField
    val progressFlow = MutableStateFlow(0f)

    @JvmField
    val startTimeFlow = MutableStateFlow<Date?>(null)

    @JvmField
    val endTimeFlow = MutableStateFlow<Date?>(null)

    /** The heights the two progress bars were first laid out with (0: not measured yet). */
    var progressAHeight: Double = 0.0
    var progressBHeight: Double = 0.0

    // ----------------- The plan being set up -----------------

    /** The plan chosen on the choose-fast screen: ARGS_12_12, ARGS_14_10, ARGS_16_8 or ARGS_CUSTOM. */
    var mode: String? = null

    /** The option picked on the choose-fast screen (1 to 4); set with the mode. */
    val selectedFast = MutableLiveData<Int?>()

    /** The window being set up; null until the user picks it. */
    val startDate = MutableLiveData<Date?>()
    val endDate = MutableLiveData<Date?>()

    /** The fasting window of the user's fast preferences (now when none is set). */
    val startTime: Date
        get() = startTimeFlow.value ?: Date()
    val endTime: Date
        get() = endTimeFlow.value ?: Date()

    /** Shows the fasting menu on the plan tab. */
    val showFastingMenuState = MutableLiveData(false)

    /** Posted true when the meal proportions opened from fasting should close. */
    val closeMealPropotionsAndSchedule = FlagLiveData()

    class FlagLiveData : MutableLiveData<Boolean?>() {
        fun post(value: Boolean?) = postValue(value)
    }

    /** Set true to open the fasting screen (premium users). */
    val state = MutableLiveData<Boolean?>()

    fun setState(open: Boolean?) {
        state.value = open
    }

    fun setShowFastingMenu(show: Boolean) {
        showFastingMenuState.value = show
    }

    fun showFastingMenu(show: Boolean) = setShowFastingMenu(show)

    /** Picks one of the four plans of the choose-fast screen and clears the window set before. */
    fun selectFast(option: Int) {
        mode = when (option) {
            1 -> "ARGS_12_12"
            2 -> "ARGS_14_10"
            3 -> "ARGS_16_8"
            else -> "ARGS_CUSTOM"
        }
        startDate.value = null
        endDate.value = null
        selectedFast.value = option
    }

    // ----------------- Loading and saving -----------------

    private suspend fun fastsCollection(): CollectionReference? {
        val uid = component.userRepository().getUser()?.userID?.takeIf { it.isNotEmpty() }
            ?: component.firebaseAuth.get().currentUser?.uid
            ?: return null
        return component.firestore.get().collection("Usuarios").document(uid).collection("fasts")
    }

    private fun Fast.toMap(): Map<String, Any?> = mapOf(
        "uid" to uid,
        "startDateUTC" to startDateUTC,
        "endDateUTC" to endDateUTC,
        "finishDateUTC" to finishDateUTC,
        "duration" to duration,
        "status" to status,
        "entryType" to entryType,
    )

    private fun DocumentSnapshot.toFast(): Fast? {
        val start = getDate("startDateUTC") ?: return null
        val end = getDate("endDateUTC") ?: return null
        return Fast(
            uid = getString("uid") ?: id,
            startDateUTC = start,
            endDateUTC = end,
            finishDateUTC = getDate("finishDateUTC"),
            duration = getDouble("duration"),
            status = getString("status") ?: "none",
            entryType = getString("entryType"),
        )
    }

    /** Reads the user's fasts, publishes them with the fast in progress and its window. */
    suspend fun getFastingPlan(): Response<List<Fast>> = try {
        val collection = fastsCollection()
        val list = collection?.get()?.await()?.documents?.mapNotNull { it.toFast() }
            ?.sortedBy { it.startDateUTC } ?: emptyList()
        publish(list)
        Response.Success(list)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Loads the fasts (the body of [load] and of the awaited work). */
    suspend fun execute(): Response<List<Fast>> = getFastingPlan()

    private fun publish(list: List<Fast>) {
        fasts.value = list
        fastsLoaded.postValue(true)
        val current = list.lastOrNull { it.status == "inProgress" }
        fastingState.postValue(current)
        startTimeFlow.value = current?.startDateUTC
        endTimeFlow.value = current?.endDateUTC
        progressFlow.value = current?.let {
            val total = (it.endDateUTC.time - it.startDateUTC.time).toFloat()
            if (total <= 0f) 0f
            else ((System.currentTimeMillis() - it.startDateUTC.time) / total).coerceIn(0f, 1f)
        } ?: 0f
    }

    /** Loads the user's fasts. */
    fun load() {
        viewModelScope.launch(Dispatchers.IO) {
            val response = getFastingPlan()
            if (response is Response.Error) response.failure.printStackTrace()
        }
    }

    /** Loads the fasts the history's figures are calculated from. */
    fun getFastingCalculationInfo() = load()

    /** Saves [fast] (added or replaced by its uid) and answers the user's fasts after the save. */
    suspend fun saveFast(fast: Fast): Response<List<Fast>> = try {
        val collection = fastsCollection() ?: throw IllegalStateException("No user signed in")
        collection.document(fast.uid).set(fast.toMap()).await()
        getFastingPlan()
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Saves [fast] and emits the result; [finish] marks it completed now first. */
    fun saveFast(fast: Fast, finish: Boolean): LiveData<Response<List<Fast>>> =
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            if (finish) {
                val now = Date()
                fast.finishDateUTC = now
                fast.duration = (now.time - fast.startDateUTC.time) / 1000.0
                fast.status = "completed"
            }
            emit(saveFast(fast))
        }

    /** Deletes [fast] and emits the user's remaining fasts. */
    fun discardFast(fast: Fast): LiveData<Response<List<Fast>>> =
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emit(
                try {
                    val collection = fastsCollection() ?: throw IllegalStateException("No user signed in")
                    collection.document(fast.uid).delete().await()
                    getFastingPlan()
                } catch (e: Exception) {
                    Response.Error(e)
                }
            )
        }

    /**
     * Saves [fast] with its edited dates; with [isUpdateFastingDates] its window (start and end
     * time) also becomes the user's fasting window.
     */
    fun updateFastingDates(fast: Fast, isUpdateFastingDates: Boolean): LiveData<Response<List<Fast>>> =
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            if (isUpdateFastingDates) {
                val user = component.userRepository().getUser()
                val preferences = user?.preferences?.fastPreferences
                if (preferences != null) {
                    preferences.startTime = fast.startDateUTC
                    preferences.endTime = fast.endDateUTC
                    component.userRepository().updateUserFields(mapOf("preferences.fastPreferences" to preferences), user)
                }
            }
            emit(saveFast(fast))
        }

    /** Deletes [fast]; the fasts are loaded again. */
    fun deleteFastingWithDates(fast: Fast) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                fastsCollection()?.document(fast.uid)?.delete()?.await()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            getFastingPlan()
        }
    }

    /** Saves the user's fast preferences (enabled, window) on the user's document. */
    fun updateFastPreferences(fastPreferences: FastPreferences): LiveData<Response<Boolean>> =
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            val user = component.userRepository().getUser()
            user?.preferences?.fastPreferences = fastPreferences
            emit(component.userRepository().updateUserFields(mapOf("preferences.fastPreferences" to fastPreferences), user))
        }

    /** Emits the stored copy of [fast] (null when it is not stored). */
    fun getFastData(fast: Fast): LiveData<Response<Fast?>> =
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emit(
                when (val response = getFastingPlan()) {
                    is Response.Success -> Response.Success(response.data.firstOrNull { it.uid == fast.uid })
                    is Response.Error -> response
                }
            )
        }

    /** The history's pick: the stored copy of [fast]. */
    fun handleFast(fast: Fast): LiveData<Response<Fast?>> = getFastData(fast)
}
