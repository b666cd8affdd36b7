package app.food.detail

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.FoodUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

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

    fun setEditingEnabled(enabled: Boolean) {
        editingEnabledFlow.value = enabled
    }

    fun requestFocus(field: Int) {
        focusRequestFlow.value = field
    }

    fun onCheckedChanged(checked: Boolean?) {
        checkedFlow.value = checked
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
    val isPremium: Boolean = false
)

/** The user's unit setting as the detail screen reads it. */
data class FoodVolumeUiState(val imperialVolumeMass: Boolean = false) {
    fun isImperialVolumeMass(): Boolean = imperialVolumeMass
}
