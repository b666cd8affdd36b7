/*
 * Wraps a no-argument callback with an integer id so that one composable invoke can later render
 * one of fifteen targets, each given the same callback. The id is fixed at construction and read
 * again on every composition, and the flags argument plays no part in the choice.
 */
package app.ui.compose

import app.food.screen.FoodDetailContentKt
import app.ui.util.ComposeHelpersKt
import app.util.FitiaUtilsKt
import app.plan2.PlanComposables
import app.progress.ProgressHelpers
import app.recipe.RecipeComposablesKt
import app.sharing.ComposeUtils
import app.ui.compose2.DismissContentKt
import app.widgets.WidgetComposables
import helpers.ComposeUtilsKt
import androidx.compose.runtime.Composable

// flags is accepted by the constructor but never stored.
class ComposeCallback(
    @Suppress("UNUSED_PARAMETER") flags: Int,
    @JvmField val id: Int,
    @JvmField val callback: Function0<Unit>,
) {
    @Composable
    operator fun invoke() {
        // Ids 0 through 13 each map to one target, and any other id, negative ones included,
        // reaches the else branch.
        when (id) {
            0 -> CallbackComposables.CallbackContent(callback)
            1 -> ProgressHelpers.ProgressAction(callback)
            2 -> DismissContentKt.DismissContent(callback)
            3 -> FitiaUtilsKt.PlanMenuAction(callback)
            4 -> ComposeUtils.ShareClickable(callback)
            5 -> ComposeUtilsKt.PrimaryWidgetAction(callback)
            6 -> ComposeUtilsKt.SecondaryWidgetAction(callback)
            7 -> PlanComposables.PlanClickable(callback)
            8 -> RecipeComposablesKt.RecipeAction(callback)
            9 -> FoodDetailContentKt.FoodDetailAction(callback)
            10 -> ComposeHelpersKt.ActionRow(callback)
            11 -> ComposeHelpersKt.ActionItem(callback)
            12 -> com.facebook.appevents.g_2.e(callback)
            13 -> WidgetComposables.WidgetAction(callback)
            else -> com.facebook.appevents.n_2.d(callback)
        }
    }
}
