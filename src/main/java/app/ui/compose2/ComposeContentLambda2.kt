/*
 * Composable restart block that calls MealHeaderBackground again with the arguments captured at
 * construction and passes through the composer it receives. The incoming flags argument is not
 * read; the flags handed on are built from a fixed constant instead, so every rerun gets the same
 * value.
 */
package app.ui.compose2

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.meal.compose.MealHeaderBackground
import app.settings.MealCardSettings
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

class ComposeContentLambda2(
    private val meal: Meal,
    private val showBadge: Boolean,
    private val kcalToShow: String,
    private val settings: MealCardSettings?,
    private val context: Context,
    private val params: ComposeParams?,
    private val scale: Float,
    private val rotation: Float,
    private val offset: Long,
    private val state: l0.V_2,
    private val translationXandY: Pair<Float, Float>,
    private val notifyOnEnable: Boolean,
    private val user: User,
    private val modifier: Modifier,
    private val enabled: Boolean,
    @Suppress("UNUSED_PARAMETER") changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Change flags for the restarted call are fixed
        val updatedFlags = T0.t_2.O(2326529)
        // Arguments are positional and must stay in MealHeaderBackground's parameter order, with
        // the composer and flags last; swapping two values of the same type, such as scale and
        // rotation, would still compile.
        MealHeaderBackground(
            meal,
            showBadge,
            kcalToShow,
            settings,
            context,
            params,
            scale,
            rotation,
            offset,
            state,
            translationXandY,
            notifyOnEnable,
            user,
            modifier,
            enabled,
            p1,
            updatedFlags,
        )
    }
}
