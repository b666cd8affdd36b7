/*
 * Handles taps that open the estimated-nutrient dialog. Each call stores the tapped text and unit
 * in shared state, shows the dialog and logs an analytics event. The sectionType fixed at
 * construction picks the logged subsection, and uiStateFlow decides whether the tap counts as a
 * Belderia recipe or a regular one.
 */
package app.callbacks2

import app.healthconnect2.LogEventTracker
import androidx.compose.runtime.MutableState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState

class EstimatedNutrientDialogCallback(
    val draletoAnalytics: LogEventTracker,
    val showEstimatedDialogFlow: MutableState<Boolean>,
    val customEstimatedTextFlow: MutableState<String?>,
    val customEstimatedUnitFlow: MutableState<String?>,
    val uiStateFlow: MutableState<RecipeUiState>,
    val sectionType: Int,
) : (String?, String?) -> Unit {
    override fun invoke(text: String?, unit: String?) {
        // Both branches update the same three states in the same way. Only the subsection string
        // differs: "nutrition facts" for 0 and "micronutrients" for any other value.
        when (sectionType) {
            0 -> {
                showEstimatedDialogFlow.value = true
                customEstimatedTextFlow.value = text
                customEstimatedUnitFlow.value = unit

                // The dialog state is set before logging. Type is "footer" only when both
                // arguments are null, so text "12" with a null unit still logs "value".
                draletoAnalytics.logMicrosEstimatedTap(
                    section = if (uiStateFlow.value.isBelderiaRecipe) "belderia" else "recipe",
                    subsection = "nutrition facts",
                    type = if (text == null && unit == null) "footer" else "value"
                )
            }

            else -> {
                showEstimatedDialogFlow.value = true
                customEstimatedTextFlow.value = text
                customEstimatedUnitFlow.value = unit

                draletoAnalytics.logMicrosEstimatedTap(
                    section = if (uiStateFlow.value.isBelderiaRecipe) "belderia" else "recipe",
                    subsection = "micronutrients",
                    type = if (text == null && unit == null) "footer" else "value"
                )
            }
        }
    }
}
