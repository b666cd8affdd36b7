/*
 * Holds the inputs for the whole macros section and, when invoked inside composition, passes them
 * by name to NutritionExtrasSection.renderMacrosSection. macrosOrder gives the sequence of
 * MacroPosition entries. The other fields are shared by every row.
 */
package app.callbacks2

import androidx.compose.runtime.Composable
import nutrition.cards.NutrientTargets
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.MacroPosition

/**
 * The fields match MacroNutrientCallback except for macroPosition, isEnabled and recipeState. In
 * their place it takes the full order list, a visibility flag and a nullable unitLabel.
 */
class MacrosOrderCallback(
    private val macrosOrder: List<MacroPosition>,
    private val nutritionLabel: NutritionLabel?,
    private val isVisible: Boolean,
    private val labelCaloriesOrKj: String,
    private val userCountry: String,
    private val unitLabel: String?,
    private val hasCover: Boolean,
    private val nutrientTargets: NutrientTargets,
    private val isLocked: Boolean,
    private val onClickLockPremiumFeature: () -> Unit,
    private val onConfirm: ((String, String) -> Unit)?, // the estimated-value click of renderMacroItem
    // not used: the flags passed on below are fixed
    changed: Int,
) {
    /**
     * This is composable, so it can only be called while composing. Each call reads the values
     * fixed at construction, so a changed list or flag needs a new instance.
     */
    @Composable
    operator fun invoke() {
        // The list is passed as is. An empty macrosOrder reaches renderMacrosSection unchanged.
        NutritionExtrasSection.renderMacrosSection(
            macrosOrder = macrosOrder,
            nutritionLabel = nutritionLabel,
            isVisible = isVisible,
            labelCaloriesOrKj = labelCaloriesOrKj,
            userCountry = userCountry,
            unitLabel = unitLabel,
            hasCover = hasCover,
            nutrientTargets = nutrientTargets,
            isLocked = isLocked,
            onClickLockPremiumFeature = onClickLockPremiumFeature,
            onConfirm = onConfirm
        )
    }
}
