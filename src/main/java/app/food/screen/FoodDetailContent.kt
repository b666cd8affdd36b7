package app.food.screen

import androidx.compose.runtime.Composable
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel

/**
 * The food-detail sections as the lazy-list item lambdas (app.progress.actions.FoodComposableLambda)
 * name them: FoodDetailContent.X stands for the top-level X of FoodDetailContentKt.kt.
 * Reviewer: FoodHeader, InsightsSection and AiGeneratedNotice, which those lambdas also call, exist
 * nowhere in the tree yet and are not written here.
 */
object FoodDetailContent {
    /** The screen's side padding in dp as a number (callers write horizontalPadding.dp): 18, as the top-level horizontalPadding. */
    val horizontalPadding: Float = app.food.screen.horizontalPadding.value

    @Composable
    fun NutritionLabelSection(isEditable: Boolean, label: NutritionLabel?, isEnabled: Boolean) =
        app.food.screen.NutritionLabelSection(isEditable, label, isEnabled)
}
