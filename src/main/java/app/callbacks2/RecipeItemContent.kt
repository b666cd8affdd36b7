package app.callbacks2

import app.recipe.RecipeDescriptionViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Slot lambda whose branch picks the body: 0 is the AI feedback section, 1 the item height, any
 * other value the servings info. uiState must be non-null when invoked, since every branch reads
 * it with !!.
 */
class RecipeItemContent(
    val viewModel: RecipeDescriptionViewModel?,
    val uiState: MutableState<*>?,
    val branch: Int
) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (branch) {
            0 -> {
                p1 as LazyItemScope
                val composer = p2 as Composer?
                val changed = (p3 as Number).toInt()
                // Nothing to emit while the composer is skipping this group
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val spacing = defaultSpacing
                val recipe = (uiState!!.value as RecipeUiState).recipe
                // Feedback shows only for an AI-generated recipe that is not a Belderia recipe. A
                // null recipe emits nothing, not even the 26f spacer.
                if (recipe != null && recipe.isGeneratedByAI && !(uiState.value as RecipeUiState).isBelderiaRecipe) {
                    p0.d_2.h(composer, Modifier.height(26.dp))
                    FeedbackSection(64, composer, uiState.value as RecipeUiState?, viewModel)
                }
                return Unit
            }

            1 -> {
                p1 as LazyItemScope
                val composer = p2 as Composer?
                val changed = (p3 as Number).toInt()
                // Same skip check as branch 0. When the 0x51 bits equal 16, no input changed, so
                // the group is skipped if the composer allows it.
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val spacing = defaultSpacing
                ItemHeight(8, composer, uiState!!.value as RecipeUiState?, viewModel)
                return Unit
            }

            else -> {
                p1 as LazyItemScope
                val composer = p2 as Composer?
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val spacing = defaultSpacing
                ServingsInfo(8, composer, uiState!!.value as RecipeUiState?, viewModel)
                return Unit
            }
        }
    }
}
