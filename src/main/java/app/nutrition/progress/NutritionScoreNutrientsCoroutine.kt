/*
 * Loads a summary for one food and nutrient type and publishes it as the nutrients state. The
 * published state is marked active and takes its user from the nutrition score state. Errors are
 * only printed.
 */
package app.nutrition.progress

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import app.ai.compose.NutritionScoreNutrientsUiState
import app.nutrition.rules.NutrientType
import kotlinx.coroutines.flow.update

class NutritionScoreNutrientsCoroutine(
    private val viewModel: ProgressTrackerViewModel,
    private val foodId: String,
    private val nutrientRequest: NutrientType
) {
    suspend operator fun invoke() {
        when (val result = viewModel.nutrientSummaryProvider.summarizeNutrient(foodId, nutrientRequest)) {
            is Response.Success<NutritionScoreNutrientsUiState> -> {
                Log.d("NUTRITIONFOODQUALITY", " nutritionScoreNutrientsToLimit ${result.data}")
                // The previous nutrients state is discarded entirely; only isActive and user are
                // overridden on the new summary.
                viewModel.nutritionScoreNutrientsState.update {
                    result.data.copy(
                        isActive = true,
                        user = viewModel.nutritionScoreState.value.user
                    )
                }
            }

            is Response.Error -> {
                result.failure.printStackTrace()
            }
        }
    }
}
