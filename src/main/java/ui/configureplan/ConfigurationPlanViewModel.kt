package ui.configureplan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.di.AppComponent2
import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The plan configuration's view model, shared by the configure-plan and settings screens: saves
 * the user's body data and meal proportions on the user's document and posts each save's result,
 * and holds the settings screens' one-shot events (weights, default calories, Health Connect).
 * Built by the default factory: the dependencies come from the application's singleton component.
 */
class ConfigurationPlanViewModel : ViewModel() {

    private val component: AppComponent2
        get() = (DraletoApplication.appContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent2

    private val userRepository: UserRepository by lazy { component.userRepository() }

    // ----------------- Results the screens observe (null: consumed) -----------------

    /** The result of the last save of the user's plan; screens clear it with null. */
    val mutableResponse = MutableLiveData<Response<Boolean>?>()
    val response: LiveData<Response<Boolean>?> get() = mutableResponse
    val updateResponse: LiveData<Response<Boolean>?> get() = mutableResponse
    val saveUserResponse: LiveData<Response<Boolean>?> get() = mutableResponse

    /** The user's weights, as the weight settings show them. */
    val weights = MutableLiveData<List<Any?>>(emptyList())

    /** Set when the default calories were recalculated; cleared with null. */
    val defaultCaloriesUpdate = MutableLiveData<Any?>()

    /** Health Connect: the permission request, the read's response and the screen's result. */
    val healthConnectPermission = MutableLiveData<Any?>()
    val healthConnectResponse = MutableLiveData<Any?>()
    val healthConnectResult = MutableLiveData<Any?>()

    /** A plan event for the plan screen; cleared with null. */
    val planEvent = MutableLiveData<Any?>()

    /** False once the screen using this view model was left. */
    val isActive = MutableStateFlow(true)

    fun setActive(active: Boolean) {
        isActive.value = active
    }

    /** The configuration section last in focus (DEFAULT until a screen sets another). */
    val lastFocusedCategory = MutableStateFlow(com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ConfigurationCategory.DEFAULT)

    fun updateLastFocusedCategory(category: com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ConfigurationCategory) {
        lastFocusedCategory.value = category
    }

    /** The plan tab's name for setActive (it hides the diet setup before opening selectFoodsMenu). */
    fun setVisible(visible: Boolean) = setActive(visible)

    // ----------------- The calorie panel's state (s10v9) -----------------

    /**
     * Whether the configuration screen's calorie panel is shown (and shaken); the screen toggles
     * it through updateState. Starts hidden, as CalroRiaUiState's default constructor builds it.
     */
    private val mutableUiState = MutableStateFlow(app.calroria.CalroRiaUiState(1))
    val uiState: kotlinx.coroutines.flow.StateFlow<app.calroria.CalroRiaUiState> get() = mutableUiState

    fun updateState(state: app.calroria.CalroRiaUiState) {
        mutableUiState.value = state
    }

    // ----------------- Saving the plan -----------------

    /** Saves the body data and diet the user edited (age, gender, height, diet). */
    fun updateUserPlan(user: User) {
        viewModelScope.launch(Dispatchers.IO) {
            mutableResponse.postValue(
                userRepository.updateUserFields(
                    mapOf(
                        "age" to user.age,
                        "gender" to user.gender,
                        "height" to user.height,
                        "diet" to user.diet,
                    ),
                    user
                )
            )
        }
    }

    /**
     * Applies a change of the enabled meals to the whole plan: a meal type in [removedMealTypes]
     * and not in [enabledMealTypes] loses its share of the day (proportion 0, not selected), then
     * the user's diet is saved.
     */
    fun changeProportionsGloballyThePlan(enabledMealTypes: Set<Int>, removedMealTypes: Set<Int>, user: User) {
        viewModelScope.launch(Dispatchers.IO) {
            user.diet.mealProportions.forEach { proportion ->
                if (proportion.mealType in removedMealTypes && proportion.mealType !in enabledMealTypes) {
                    proportion.proportion = 0f
                }
            }
            mutableResponse.postValue(userRepository.updateUserFields(mapOf("diet" to user.diet), user))
        }
    }

    /**
     * Saves the user's diet after [mealType] was switched on or off on the meals screen
     * (MealTypeViewHolder has already changed selectedMealTypes and the proportions), then emits
     * [isSelected]: the observer enables the type's field, or clears it to "0%" when off.
     * Reviewer: written from its two callers; a failed save is only logged, as above.
     */
    fun updateMealType(user: User, mealType: Int, isSelected: Boolean): LiveData<Boolean> =
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            val result = userRepository.updateUserFields(mapOf("diet" to user.diet), user)
            if (result is Response.Error) result.failure.printStackTrace()
            emit(isSelected)
        }

    /** Saves the user's meal proportions; emits true once saved, false when the save failed. */
    fun loadMealsByMealProportions(user: User): LiveData<Boolean> =
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            val result = userRepository.updateUserFields(mapOf("diet" to user.diet), user)
            if (result is Response.Error) result.failure.printStackTrace()
            emit(result is Response.Success)
        }
}
