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
import androidx.compose.runtime.Composer

// flags is accepted by the constructor but never stored.
class ComposeCallback(
    @Suppress("UNUSED_PARAMETER") flags: Int,
    @JvmField val id: Int,
    @JvmField val callback: Function0<Unit>,
) : Function2<Composer, Int, Unit> {
    /**
     * changed is not read. Every branch passes the same T0.t_2.O(1).
     */
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // callback is passed unchanged to whichever composable id selects. Any id outside 0 to 13,
        // negative ones included, falls through to the else branch.
        when (id) {
            0 -> CallbackComposables.CallbackContent(callback, composer, T0.t_2.O(1))
            1 -> ProgressHelpers.ProgressAction(callback, composer, T0.t_2.O(1))
            2 -> DismissContentKt.DismissContent(callback, composer, T0.t_2.O(1))
            3 -> FitiaUtilsKt.PlanMenuAction(callback, composer, T0.t_2.O(1))
            4 -> ComposeUtils.ShareClickable(callback, composer, T0.t_2.O(1))
            5 -> ComposeUtilsKt.PrimaryWidgetAction(callback, composer, T0.t_2.O(1))
            6 -> ComposeUtilsKt.SecondaryWidgetAction(callback, composer, T0.t_2.O(1))
            7 -> PlanComposables.PlanClickable(callback, composer, T0.t_2.O(1))
            8 -> RecipeComposablesKt.RecipeAction(callback, composer, T0.t_2.O(1))
            9 -> FoodDetailContentKt.FoodDetailAction(callback, composer, T0.t_2.O(1))
            10 -> ComposeHelpersKt.ActionRow(callback, composer, T0.t_2.O(1))
            11 -> ComposeHelpersKt.ActionItem(callback, composer, T0.t_2.O(1))
            12 -> com.facebook.appevents.g_2.e(callback, composer, T0.t_2.O(1))
            13 -> WidgetComposables.WidgetAction(callback, composer, T0.t_2.O(1))
            else -> com.facebook.appevents.n_2.d(callback, composer, T0.t_2.O(1))
        }
    }
}
