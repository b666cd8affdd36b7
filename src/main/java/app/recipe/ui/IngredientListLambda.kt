/*
 * Recomposes the ingredient list with the stored ingredients, callbacks, and enabled and editable
 * flags, using the composer it is given. Both branches of kind make the identical call, so kind
 * never changes the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime
package app.recipe.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food

// [changed] is accepted but not stored; the list is always recomposed with fixed flags.
class IngredientListLambda(
    val ingredients: List<Food>,
    val onEdit: ((Any?, Any?) -> Unit)?,
    val onDelete: (Food) -> Unit,
    val enabled: Boolean,
    val editable: Boolean,
    changed: Int,
    val kind: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            // The fixed value 9 goes through updateChangedFlags whatever changed or p2 held, so
            // callers cannot affect the flags.
            0 -> ingredientList(
                ingredients,
                onEdit,
                onDelete,
                enabled,
                editable,
                p1,
                updateChangedFlags(9)
            )
            else -> ingredientList(
                ingredients,
                onEdit,
                onDelete,
                enabled,
                editable,
                p1,
                updateChangedFlags(9)
            )
        }
    }
}
