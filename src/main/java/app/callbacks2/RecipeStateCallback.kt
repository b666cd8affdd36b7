/*
 * Presents three recipe screen sections as (Composer, Int) lambdas. Kind 0 draws RecipeHeader,
 * kind 1 FeedbackSection, and any other kind ServingsInfo, each with the same uiState and view
 * model.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime
package app.callbacks2

import androidx.compose.runtime.Composer
import app.runtime.RuntimeHelpers.updateChangedFlags
import app.recipe.RecipeDescriptionViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState

class RecipeStateCallback private constructor(
    private val kind: Int,
    private val uiState: RecipeUiState,
    private val recipeDetailViewModel: RecipeDescriptionViewModel,
): (Composer, Int) -> Unit {
    /**
     * This constructor always selects kind 1, the feedback section, and discards changed.
     */
    constructor(
        uiState: RecipeUiState,
        recipeDetailViewModel: RecipeDescriptionViewModel,
        changed: Int,
    ) : this(1, uiState, recipeDetailViewModel)

    /**
     * This constructor takes the kind explicitly and also discards changed. Any value other than 0
     * or 1 ends up as ServingsInfo.
     */
    constructor(
        recipeDetailViewModel: RecipeDescriptionViewModel,
        uiState: RecipeUiState,
        changed: Int,
        kind: Int,
    ) : this(kind, uiState, recipeDetailViewModel)

    /**
     * The incoming p2 is ignored. Each branch instead passes a fixed value through
     * updateChangedFlags, 9 for the header and servings and 65 for feedback.
     */
    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            0 ->RecipeDescriptionSection.RecipeHeader(updateChangedFlags(9), p1, uiState, recipeDetailViewModel)
            1 -> RecipeDescriptionSection.FeedbackSection(updateChangedFlags(65), p1, uiState, recipeDetailViewModel)
            else -> RecipeDescriptionSection.ServingsInfo(updateChangedFlags(9), p1, uiState, recipeDetailViewModel)
        }
    }
}
