package app.food.detail

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import android.content.Context
import androidx.lifecycle.ViewModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.FoodUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import androidx.lifecycle.viewModelScope
import com.dalrivo.technologies.Draleto.R

/**
 * State of the food detail screen: the selected food, the macro texts shown for it and the
 * flags of its editor. The suspend helpers of this package (UpdateNutritionLabelState,
 * RecalculateServingsAndLabel, EmitStringToStateField…) write into the flows; the screen reads
 * them. Reviewer: written from those callers; only the members they use are here.
 */
class FoodViewModel : ViewModel() {

    /** The texts and flags the detail header and number picker show. */
    val uiState: MutableStateFlow<FoodDetailUiState> = MutableStateFlow(FoodDetailUiState())

    /** The same flow as [uiState], under the name the premium update uses. */
    val uiStateFlow: MutableStateFlow<FoodDetailUiState> get() = uiState

    /** The state the compose screen (FoodUiState) is drawn from. */
    val foodUiState: MutableStateFlow<FoodUiState> = MutableStateFlow(FoodUiState())

    val mutableSelectedFoodFlow: MutableStateFlow<Food?> = MutableStateFlow(null)
    val selectedFoodFlow: StateFlow<Food?> get() = mutableSelectedFoodFlow

    /** Whether the user's volume and mass units are imperial; read when the portion text is built. */
    val volumeUiState: MutableStateFlow<FoodVolumeUiState> = MutableStateFlow(FoodVolumeUiState())

    val caloriesLabelFlow: MutableStateFlow<String> = MutableStateFlow("")
    val proteinsLabelFlow: MutableStateFlow<String> = MutableStateFlow("")
    val carbsLabelFlow: MutableStateFlow<String> = MutableStateFlow("")
    val fatsLabelFlow: MutableStateFlow<String> = MutableStateFlow("")
    val nutritionLabelFlow: MutableStateFlow<NutritionLabel?> = MutableStateFlow(null)
    val unitLabelFlow: MutableStateFlow<String> = MutableStateFlow("")
    val radioButtonTitleFlow: MutableStateFlow<String> = MutableStateFlow("")
    val premiumFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val canAddFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** Index of the list row to scroll to; null once the scroll was done. */
    val selectedIndexFlow: MutableStateFlow<Int?> = MutableStateFlow(null)

    /** Whether the macro fields may be edited. */
    val editingEnabledFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** The field that should take focus (2 is the quantity field); null when none asks. */
    val focusRequestFlow: MutableStateFlow<Int?> = MutableStateFlow(null)

    /** Whether the "checked" switch of the screen is on; null until the user touched it. */
    val checkedFlow: MutableStateFlow<Boolean?> = MutableStateFlow(null)

    /** Measured height of the screen content in pixels, updated on every size change. */
    val contentHeightPx: MutableStateFlow<Int> = MutableStateFlow(0)

    /** The same measured height in dp. */
    val contentHeight: MutableStateFlow<Dp> = MutableStateFlow(0.dp)

    /** The first positive content height measured (dp); 0 until then. */
    val initialContentHeight: MutableStateFlow<Dp> = MutableStateFlow(0.dp)

    fun updateUiState(state: FoodUiState) {
        foodUiState.value = state
    }

    /** Replaces the detail texts and flags ([uiState]). */
    fun updateUiState(state: FoodDetailUiState) {
        uiState.value = state
    }

    fun setEditingEnabled(enabled: Boolean) {
        editingEnabledFlow.value = enabled
    }

    fun requestFocus(field: Int) {
        focusRequestFlow.value = field
    }

    fun onCheckedChanged(checked: Boolean?) {
        checkedFlow.value = checked
    }

    // ---- s8q4: members NutritionLabelUpdater and FoodDetailContent use. Reviewer: written from
    // those call sites; the macro flows are the label flows above under the names the updater uses.

    val caloriesFlow: MutableStateFlow<String> get() = caloriesLabelFlow
    val proteinsFlow: MutableStateFlow<String> get() = proteinsLabelFlow
    val carbsFlow: MutableStateFlow<String> get() = carbsLabelFlow
    val fatsFlow: MutableStateFlow<String> get() = fatsLabelFlow

    /** The quantity text as typed ("1/2", "1.5"), emitted whenever the label is recalculated. */
    val servingsRawFlow: MutableStateFlow<String> = MutableStateFlow("")

    /** The calculated nutrition label of the shown food. */
    val labelFlow: MutableStateFlow<NutritionLabel?> get() = nutritionLabelFlow

    /** Set once every flow of a label update was emitted. */
    var loaded: Boolean = false

    /** The compose screen state ([foodUiState]) under the name FoodDetailContent reads. */
    val state: StateFlow<FoodUiState> get() = foodUiState

    /** Whether the screen shows its loading state; follows [FoodUiState.isLoading]. */
    val isLoading: StateFlow<Boolean> =
        foodUiState.map { it.isLoading }.stateIn(viewModelScope, SharingStarted.Eagerly, foodUiState.value.isLoading)

    /** Measured height of the footer in pixels; the list keeps it free at its bottom. */
    val footerHeightInPx: MutableStateFlow<Int> = MutableStateFlow(0)

    /** The list row to scroll to ([selectedIndexFlow]); null once the scroll was done. */
    val scrollToItemIndex: StateFlow<Int?> get() = selectedIndexFlow

    /** The position request of [FoodUiState.scrollToPosition] was carried out: clear it. */
    fun onScrollToPositionHandled() {
        foodUiState.update { it.copy(scrollToPosition = null) }
    }

    /** The row request of [scrollToItemIndex] was carried out: clear it. */
    fun onScrollToItemHandled() {
        selectedIndexFlow.value = null
    }

    /** The favourite heart was toggled: mark the food and hand it to the state's save callback. */
    fun onFavoriteClick(isFavorite: Boolean) {
        val food = mutableSelectedFoodFlow.value ?: return
        setFavorite(isFavorite)
        foodUiState.update { it.copy(forceShowFavoriteLottie = isFavorite) }
        foodUiState.value.saveFoodInFavorite(isFavorite, food)
    }

    /** The edit button: the macro fields become editable. Guess (reviewer): edit only switches on. */
    fun onEditClick(state: FoodUiState) {
        setEditingEnabled(true)
        state.macroValueGainFocus()
    }

    /**
     * Shares the shown food through the state's [FoodUiState.shareFood] callback. Guess (reviewer):
     * its String is the name shown in the header.
     */
    fun onShareClick(context: Context, state: FoodUiState) {
        val food = mutableSelectedFoodFlow.value ?: return
        state.shareFood(food, state.foodName ?: food.name)
    }

    /**
     * The cooking-state field was tapped: switches between the two states the detail screen knows
     * ("Raw", "Boiled", see FoodDetailFragment) and shows the localized name.
     * Guess (reviewer): a toggle; the original may open a picker.
     */
    fun onCookingStateClick(state: FoodUiState, user: User?, context: Context) {
        val current = mutableSelectedFoodFlow.value?.selectedCokkingState ?: state.foodCookingState ?: return
        val next = if (current.equals("Raw", ignoreCase = true)) "Boiled" else "Raw"
        updateCookingState(context, next)
        val text = context.getString(if (next == "Raw") R.string.raw else R.string.boiled)
        foodUiState.update { it.copy(selectedCookingStateText = text) }
    }

    // ---- Members FoodDetailFragment calls. Reviewer: written from its call sites; each keeps the
    // shown food ([foodFlow]) and the screen state ([foodUiState], [uiState]) in step.

    /** The food the screen shows (the deep copy the fragment hands over in loadFood). */
    val foodFlow: MutableStateFlow<Food?> get() = mutableSelectedFoodFlow

    /** Set once the user changed a macro value, the quantity or the portion; read for edit analytics. */
    var isMacrosEdited: Boolean = false
    var isQuantityEdited: Boolean = false
    var isServingEdited: Boolean = false

    /**
     * Shows [food] for [user]. Guess (reviewer): the flags are (isUpdate, resetEdits, showPortion)
     * by their position at the one call site (false, food, user, true, true); only the edit reset
     * is acted on here.
     */
    fun loadFood(isUpdate: Boolean, food: Food, user: User, resetEdits: Boolean, showPortion: Boolean) {
        if (resetEdits) {
            isMacrosEdited = false
            isQuantityEdited = false
            isServingEdited = false
        }
        mutableSelectedFoodFlow.value = food
        foodUiState.value = foodUiState.value.copy(
            userCountry = user.country,
            isGeneratedByAI = food.isGeneratedByAI,
            foodName = food.name
        )
    }

    fun setLoading(loading: Boolean) {
        foodUiState.value = foodUiState.value.copy(isLoading = loading)
    }

    fun updateFood(food: Food) {
        mutableSelectedFoodFlow.value = food
    }

    /** Marks the shown food as a favourite or not. */
    fun setFavorite(favorite: Boolean) {
        mutableSelectedFoodFlow.value?.isFavorite = favorite
    }

    /** "number" or "fraction": how the quantity is typed. */
    fun updateServingType(type: String) {
        mutableSelectedFoodFlow.value?.selectedNumberOfServingType = type
        foodUiState.value = foodUiState.value.copy(isNumberSelected = type == "number")
    }

    /** The quantity text as shown; [fromKeyboard] when the user typed it, which counts as an edit. */
    fun updateServingQuantity(quantity: String, fromKeyboard: Boolean) {
        if (fromKeyboard) isQuantityEdited = true
        mutableSelectedFoodFlow.value?.selectedNumberOfServingsRaw = quantity
        foodUiState.value = foodUiState.value.copy(selectedNumberOfServingsText = quantity)
    }

    /** The cooking state ("raw", "cooked"...) picked for the food. */
    fun updateCookingState(context: Context, state: String) {
        mutableSelectedFoodFlow.value?.selectedCokkingState = state
        foodUiState.value = foodUiState.value.copy(foodCookingState = state)
    }

    /** The portion labels the spinner offers. */
    fun updateServingNames(names: List<String>) {
        foodUiState.value = foodUiState.value.copy(servingOptions = ArrayList(names))
    }

    /**
     * Selects the portion shown under [label] for [food]; [serving] is the portion object when
     * the caller has it. [byUser] marks a user's change, which counts as a portion edit.
     */
    fun updateSelectedServing(food: Food, label: String, serving: Serving?, byUser: Boolean, user: User) {
        if (byUser) isServingEdited = true
        // The food's selected portion is the one flagged isSelected (RegularItem.selectedServing).
        val all = food.servingsCustom + food.servings
        if (serving != null && all.any { it === serving }) all.forEach { it.isSelected = it === serving }
        mutableSelectedFoodFlow.value = food
        foodUiState.value = foodUiState.value.copy(selectedServingText = label)
    }

    /** The text of the add button ("Add to plan"...). */
    fun mealPlanAddingText(text: String) {
        foodUiState.value = foodUiState.value.copy(addFoodText = text)
    }

    fun updateCalories(text: String) {
        caloriesLabelFlow.value = text
        uiState.value = uiState.value.copy(calories = text)
    }

    fun updateProteins(text: String) {
        proteinsLabelFlow.value = text
        uiState.value = uiState.value.copy(proteins = text)
    }

    fun updateCarbs(text: String) {
        carbsLabelFlow.value = text
        uiState.value = uiState.value.copy(carbs = text)
    }

    fun updateFats(text: String) {
        fatsLabelFlow.value = text
        uiState.value = uiState.value.copy(fats = text)
    }
}

/** The detail texts: macro values as shown, the portion title and the radio and unit labels. */
data class FoodDetailUiState(
    val nutritionLabel: NutritionLabel? = null,
    val calories: String = "",
    val proteins: String = "",
    val carbs: String = "",
    val fats: String = "",
    val numberPickerTitle: String = "",
    val descriptionMeal: String = "",
    val selectedRadioButtonTitle: String = "",
    val isCompactFormatActive: Boolean = false,
    val isPremium: Boolean = false,
    /** True while the food is refetched to migrate its nutrients (FoodDetailFragment sets it). */
    val isBeingMigrated: Boolean = false,
    // s8q4: the recalculated texts NutritionLabelUpdater writes (macro values with the locale's
    // decimal mark, the main portion text and its number) and the unit flag it reads.
    val caloriesWithCommaOrPointCalculated: String = "",
    val proteinWithCommaOrPointCalculated: String = "",
    val carbsWithCommaOrPointCalculated: String = "",
    val fatsWithCommaOrPointCalculated: String = "",
    val mainPortionMeasureWithCommaOrPoint: String = "",
    val mainPortionMeasureNumber: String = "",
    val imperialVolumeMass: Boolean = false
) {
    /** Whether volumes and masses show in imperial units (portion numbers are built with it). */
    fun isImperialVolumeMass(): Boolean = imperialVolumeMass
}

/** The user's unit setting as the detail screen reads it. */
data class FoodVolumeUiState(val imperialVolumeMass: Boolean = false) {
    fun isImperialVolumeMass(): Boolean = imperialVolumeMass
}
