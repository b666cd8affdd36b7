/*
 * Renders one of three lazy-list item bodies for a recipe screen, picked by the branch fixed at
 * construction. Each branch reads the current RecipeUiState from the shared MutableState during
 * composition. It passes that state and the view model to one section composable: feedback,
 * ItemHeight or ServingsInfo.
 */
package app.callbacks2

import app.recipe.RecipeDescriptionViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Every branch dereferences uiState with !!, so it must be non-null and hold a RecipeUiState
 * before invoke runs.
 */
class RecipeItemContent(
    val viewModel: RecipeDescriptionViewModel?,
    val uiState: MutableState<*>?,
    val branch: Int
) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        // Branch 0 is feedback and 1 is ItemHeight; any other value, negatives included, falls to
        // ServingsInfo.
        when (branch) {
            0 -> {
                p1 as LazyItemScope
                val spacing = defaultSpacing
                // Reading uiState.value here subscribes the item to the state, so storing a new
                // RecipeUiState recomposes it.
                val recipe = (uiState!!.value as RecipeUiState).recipe
                // Feedback shows only for an AI-generated recipe that is not a Belderia recipe. A
                // null recipe emits nothing, not even the 26f spacer.
                if (recipe != null && recipe.isGeneratedByAI && !(uiState.value as RecipeUiState).isBelderiaRecipe) {
                    Spacer(Modifier.height(26.dp))
                    FeedbackSection(uiState.value as RecipeUiState?, viewModel)
                }
                return Unit
            }

            1 -> {
                p1 as LazyItemScope
                val spacing = defaultSpacing
                ItemHeight(uiState!!.value as RecipeUiState?, viewModel)
                return Unit
            }

            else -> {
                p1 as LazyItemScope
                val spacing = defaultSpacing
                ServingsInfo(uiState!!.value as RecipeUiState?, viewModel)
                return Unit
            }
        }
    }
}
