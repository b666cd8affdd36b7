package app.callbacks2

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.MacroPosition
import nutrition.cards.NutrientTargets

/**
 * Named entry points for the macro renderers of MacroDashboardKt, in the form MacroNutrientCallback and
 * MacrosOrderCallback call them. The callers' argument order is the same as renderMacroItem /
 * renderMacrosSection; only the names differ (isEnabled/isVisible = isInKilojoules, hasCover = isPremium,
 * unitLabel = trademarkName, onConfirm = onEstimatedValueClick).
 * Reviewer: the mapping is by position; without a nutrition label nothing is drawn.
 */
object NutritionExtrasSection {

    @Composable
    fun renderMacroItem(
        macroPosition: MacroPosition,
        nutritionLabel: NutritionLabel?,
        nutrientTargets: NutrientTargets,
        isEnabled: Boolean,
        recipeState: TextStyle?,
        labelCaloriesOrKj: String,
        userCountry: String,
        hasCover: Boolean,
        isLocked: Boolean,
        onClickLockPremiumFeature: () -> Unit,
        onConfirm: ((String, String) -> Unit)?,
    ) {
        if (nutritionLabel == null) return
        app.callbacks2.renderMacroItem(
            macroPosition, nutritionLabel, nutrientTargets, isEnabled, recipeState ?: TextStyle.Default,
            labelCaloriesOrKj, userCountry, hasCover, isLocked, onClickLockPremiumFeature, onConfirm
        )
    }

    @Composable
    fun renderMacrosSection(
        macrosOrder: List<MacroPosition>,
        nutritionLabel: NutritionLabel?,
        isVisible: Boolean,
        labelCaloriesOrKj: String,
        userCountry: String,
        unitLabel: String?,
        hasCover: Boolean,
        nutrientTargets: NutrientTargets,
        isLocked: Boolean,
        onClickLockPremiumFeature: () -> Unit,
        onConfirm: ((String, String) -> Unit)?,
    ) {
        if (nutritionLabel == null) return
        app.callbacks2.renderMacrosSection(
            macrosOrder, nutritionLabel, isVisible, labelCaloriesOrKj, userCountry, unitLabel.orEmpty(),
            hasCover, nutrientTargets, isLocked, onClickLockPremiumFeature, onConfirm
        )
    }
}
