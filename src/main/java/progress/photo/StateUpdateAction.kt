/*
 * Runs one synchronous view model update per invocation, reading stateHolder.value at call time
 * rather than at construction. Each kind assumes a holder whose value has the matching type.
 */
package progress.photo

import androidx.compose.runtime.MutableState
import nutrition.cards.NutritionScoreFoodQualityUIState
import nutrition.cards.NutritionScoreUIState
import app.nutrition.progress.ProgressTrackerViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerExtraUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.StepsGoalUIState
import kotlinx.coroutines.flow.update

// Shared () -> Unit action; the kind selects which state is reset or published:
// 0 closes the photo dialog, 1 hides the extra UI state, 2 opens the steps goal state,
// 3 hides the food quality state, otherwise hides the nutrients state.
class StateUpdateAction(private val kind: Int, private val stateHolder: MutableState<*>?, private val viewModel: ProgressTrackerViewModel?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // A null photo state is passed on as null, but a null holder or view model throws.
            0 -> viewModel!!.updatePhotoViewUiState((stateHolder!!.value as PhotoViewUIState?)?.copy(state = CheckInDialogState.CLOSE))
            // A null view model skips the update; the holder and its value must not be null.
            1 -> viewModel?.updateExtraUiState((stateHolder!!.value as ProgressTrackerUiState).extraUiState.copy(isVisible = false))
            2 -> {
                // Any null link in this chain gives a null target instead of failing.
                val stepsPreferences = (stateHolder?.value as ProgressTrackerExtraUiState?)?.user?.preferences?.stepsPreferences
                // A fresh state is built, so nothing from any earlier steps goal state carries
                // over.
                viewModel?.updateStepsGoalUiState(StepsGoalUIState(true, true, stepsPreferences?.target, null))
            }
            3 -> {
                val foodQualityState = (stateHolder?.value as NutritionScoreUIState?)?.nutritionScoreFoodQualityUIState
                // Only the detail is carried over, and foodQualityState must not be null.
                val updated = NutritionScoreFoodQualityUIState(isVisible = false, nutritionScoreDetailFoodQuality = foodQualityState!!.nutritionScoreDetailFoodQuality)
                viewModel!!.nutritionScoreNutrientsState.update { updated }
            }
            else -> {
                val nutrientsState = (stateHolder?.value as NutritionScoreUIState?)?.nutritionScoreNutrientsGeneralUIState
                val updated = nutrientsState!!.copy(isVisible = false)
                viewModel!!.nutritionScoreNutrientsUIState.update { updated }
            }
        }
    }
}
