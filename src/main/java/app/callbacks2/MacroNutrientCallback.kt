/*
 * Bundles every input of one macro row and, when invoked inside composition, passes them by name
 * to NutritionExtrasSection.renderMacroItem. This lets the row be handed around as a single
 * callable object. The changed value is stored but not passed on.
 */
package app.callbacks2

import androidx.compose.runtime.Composable
import nutrition.cards.NutrientTargets
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.MacroPosition
import androidx.compose.ui.text.TextStyle

class MacroNutrientCallback(
    private val macroPosition: MacroPosition,
    private val nutritionLabel: NutritionLabel?,
    private val nutrientTargets: NutrientTargets,
    private val isEnabled: Boolean,
    private val recipeState: TextStyle?,
    private val labelCaloriesOrKj: String,
    private val userCountry: String,
    private val hasCover: Boolean,
    private val isLocked: Boolean,
    private val onClickLockPremiumFeature: () -> Unit,
    private val onConfirm: ((String, String) -> Unit)?, // the estimated-value click of renderMacroItem
    private val changed: Int,
) {
    /**
     * This can only run during composition. Each call renders the row again from the values
     * captured at construction, so new data needs a new instance.
     */
    @Composable
    operator fun invoke() {
        // A null nutritionLabel or onConfirm is passed through unchanged; how they are handled is
        // up to renderMacroItem.
        NutritionExtrasSection.renderMacroItem(
            macroPosition = macroPosition,
            nutritionLabel = nutritionLabel,
            nutrientTargets = nutrientTargets,
            isEnabled = isEnabled,
            recipeState = recipeState,
            labelCaloriesOrKj = labelCaloriesOrKj,
            userCountry = userCountry,
            hasCover = hasCover,
            isLocked = isLocked,
            onClickLockPremiumFeature = onClickLockPremiumFeature,
            onConfirm = onConfirm
        )
    }
}
