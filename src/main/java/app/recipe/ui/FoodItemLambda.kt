/*
 * Recomposes either an ingredient row or a progress chart by calling the matching composable with
 * the stored arguments and the composer it is given. The stored fields are cast to the types each
 * branch needs, so if kind does not match the argument types, a ClassCastException is thrown at
 * recomposition. The p2 flags are not used; both branches rebuild their flags from the stored
 * changed value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime
package app.recipe.ui

import P0.F1
import androidx.compose.runtime.Composer
import app.runtime.RuntimeHelpers.updateChangedFlags
import periods.ChartFrequency
import app.database.tab.DatabaseFragmentAction
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.ProgressChartComposables
import java.io.Serializable

// One class serves two recompose lambdas; [kind] selects an ingredient row or a progress chart.
class FoodItemLambda(
    val item: Serializable,
    val enabled: Boolean,
    val action: Function<Any?>,
    val onDelete: () -> Unit,
    val editable: Boolean,
    val changed: Int,
    val kind: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Casts to function types such as () -> Unit cannot be checked at runtime, so the warning is
     * suppressed for the whole call.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        // Zero picks the ingredient row and every other value draws the chart; both set the lowest
        // bit of changed before passing it through updateChangedFlags.
        when (kind) {
            0 -> ingredientRow(
                item as Food,
                enabled,
                action as () -> Unit,
                onDelete,
                editable,
                p1,
                updateChangedFlags(changed or 1)
            )
            else -> ProgressChartComposables.progressChart(
                item as ChartFrequency,
                enabled,
                action as F1,
                onDelete as DatabaseFragmentAction,
                editable,
                p1,
                updateChangedFlags(changed or 1)
            )
        }
    }
}
