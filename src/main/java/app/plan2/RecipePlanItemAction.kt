/*
 * Acts as a two-argument Compose lambda that replays one RecipePlanItemCard call from the captured
 * fields. The composer argument must be a Composer, or the cast throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime
package app.plan2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.recipes.RecipePlanItemCard
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

// Recomposes the recipe plan item with the captured arguments.
class RecipePlanItemAction(
    val recipePlanItem: Recipe,
    val showCalories: Boolean,
    val showDetails: Boolean,
    val showTag: Boolean,
    val compact: Boolean,
    val recipeActions: PlanRecipeActions,
    val onSelect: (Any?) -> Any?,
    changed: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composerValue: Any?, flagsValue: Any?): Any? {
        val composer = composerValue as Composer
        flagsValue as Int
        // The flags are derived from a fixed value, independent of flagsValue and changed, so
        // every replay passes the same flags.
        val flags = updateChangedFlags(7)
        RecipePlanItemCard(
            recipePlanItem,
            showCalories,
            showDetails,
            showTag,
            compact,
            recipeActions,
            onSelect,
            composer,
            flags,
        )
        return Unit
    }
}
