/*
 * Holds the inputs for one meal card and draws them as a MealComposable when invoked from a
 * composable context; the values are fixed at construction, so showing other data needs a new
 * instance.
 */
package app.taldaria

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.lambdas3.MealCallback
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

class MealComposableLambda(
    private val modifier: Modifier,
    private val composeParams: ComposeParams,
    private val meal: Meal?,
    private val callback: MealCallback?,
    changed: Int,
    private val index: Int
) {
    @Composable
    operator fun invoke() {
        // Every index, including values other than 0 and 1, ends in the same MealComposable call
        // with the stored arguments.
        when (index) {
            0 -> {
                MealComposable(modifier, composeParams, meal, callback)
            }
            1 -> {
                MealComposable(modifier, composeParams, meal, callback)
            }
            else -> {
                MealComposable(modifier, composeParams, meal, callback)
            }
        }
    }
}
