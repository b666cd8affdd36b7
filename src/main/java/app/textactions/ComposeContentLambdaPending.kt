/*
 * Cases of app.textactions.ComposeContentLambda moved here verbatim (s11f5): library code R8 merged
 * into the class; the build uses the real library for it, and no app code constructs
 * ComposeContentLambda with these kinds (the only construction, in ComposeScreenLambda, uses kind 12).
 *  0  androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt:
 *     the item's leading icon lambda of DefaultTextContextMenuDropdown
 *     (changed(color) 4:2, (changed and 19) != 18, IconBox(item.leadingIcon, color, (changed shl 3) and 112)).
 *  1  androidx.compose.foundation.text.contextmenu.internal.TextContextMenuHelperApi28: the
 *     textClassificationItem icon lambda (IconBox(drawable, composer, 48)).
 *  2  the same helper's icon lambda for a RemoteAction's icon (IconBox(remoteAction.icon, composer, 48)).
 *  8  androidx.compose.material3.TooltipKt: Modifier.animateTooltip(transition), the composed
 *     graphicsLayer scale 0.8..1 on FastSpatial and alpha 0..1 on FastEffects.
 */
package app.textactions

import android.app.RemoteAction
import android.graphics.drawable.Drawable
import app.actions.ActionHandler
import app.actions.ProgressTabAction
import app.background.ComposeHelpers
import app.callbacks.CallbackHolder
import app.callbacks2.RecipeActionCallback
import app.callbacks2.ScrollCallback
import app.callbacks5.SwitchCallback
import app.control.ComposeOutline
import app.meals.ui.RecipeComposables
import app.menu.compose.CaptureEffect
import app.menu.compose.MenuComposables
import app.menu.compose.PerfectWeekScreens
import modifiers.ModifierExtensions
import utils.ResourceUtils as TextSizes
import app.nutrition.progress.ProgressTrackerViewModel
import app.nutrition.ui.ExerciseUiState
import app.outlines.ComposeOutlines
import app.plan.PlanViewModel
import app.plan2.PlanAction
import app.plan2.PlanComposables
import app.progress.widgets.ProgressWidgets
import app.share2.RecipeShareItem
import app.sheets.SheetComposables
import app.text.TextLayoutCallback
import theme.AppTextStyles as AppTypography
import app.ui.lambdas.Item
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.TextStyle

class ComposeContentLambdaPending(@JvmField val captured: Any?, @JvmField val kind: Int) : (Any?, Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val empty = T0.l.a
        val modifier = Modifier
        when (kind) {
            0 -> {
                val color = (arg as Color).a
                val composer = composerArg as Composer
                var changed = (changedArg as Number).toInt()
                // A flag is filled in here only when bits 1 and 2 are both clear. Then 4 is added
                // if f(color) returns true, else 2. A caller that already set either bit keeps its
                // own value.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as Composer).changed(color)) 4 else 2
                }
                // This is false only when bits 0, 1 and 4 read exactly 18 (bit 1 and bit 4 set,
                // bit 0 clear). For example 18 gives false, while 19, 22 or 2 give true.
                val parametersChanged = (changed and 0x13) != 18
                val impl = composer as Composer
                if (impl.Z(changed and 1, parametersChanged)) {
                    // Shifting by 3 and masking with 0x70 moves bits 1..3 into bits 4..6. For
                    // example changed 4 gives 32, changed 6 gives 48, and bit 0 is dropped.
                    D0.r_2.b((captured as B0.d_2).c, color, impl, changed shl 3 and 0x70)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                val impl = composer as Composer
                // This is false only when bit 4 is set and bit 0 is clear, so 16 gives false and
                // 17 or 0 give true.
                if (impl.Z(changed and 1, (changed and 0x11) != 16)) {
                    D0.w_2.a.a(captured as Drawable, impl, 48)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }

            2 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                val impl = composer as Composer
                if (impl.Z(changed and 1, (changed and 0x11) != 16)) {
                    D0.w_2.a.b((captured as RemoteAction).icon, impl, 48)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }

            8 -> {
                val target = arg as Modifier
                val composer = composerArg as Composer
                val impl = composer as Composer
                impl.startReplaceGroup(-1498516085)
                val spatialSpec = P0.A2_2.r(S0.v_2.FastSpatial, impl)
                val effectsSpec = P0.A2_2.r(S0.v_2.FastEffects, impl)
                val converter = f0.e_2.j
                val transition = captured as f0.B0_2
                // transition.a.N0() and targetState.value must hold a Boolean, or the cast throws
                // ClassCastException.
                val currentVisible = transition.a.N0() as Boolean
                impl.startReplaceGroup(-1553362193)
                // Scale runs from 0.8 when hidden to 1 when shown. The current value comes from
                // transition.a and the target from transition.d.
                val currentScale = if (currentVisible) 1f else 0.8f
                impl.endReplaceGroup()
                val targetState = transition.d
                val targetVisible = targetState.value as Boolean
                impl.startReplaceGroup(-1553362193)
                val targetScale = if (targetVisible) 1f else 0.8f
                impl.endReplaceGroup()
                transition.f()
                impl.startReplaceGroup(386845748)
                impl.endReplaceGroup()
                // Scale uses spatialSpec and alpha uses effectsSpec, so the two values animate
                // with different specs over the same transition.
                val scale = f0.F0_2.c(transition, currentScale, targetScale, spatialSpec, converter, impl, 196608)
                val currentShown = transition.a.N0() as Boolean
                impl.startReplaceGroup(2073045083)
                val currentAlpha = if (currentShown) 1f else 0f
                impl.endReplaceGroup()
                val targetShown = targetState.value as Boolean
                impl.startReplaceGroup(2073045083)
                // Although written with the test inverted, this maps the same way as the current
                // alpha: false gives 0 and true gives 1.
                val targetAlpha = if (!targetShown) 0f else 1f
                impl.endReplaceGroup()
                transition.f()
                impl.startReplaceGroup(-281714272)
                impl.endReplaceGroup()
                val alpha = f0.F0_2.c(transition, currentAlpha, targetAlpha, effectsSpec, converter, impl, 196608)
                // The same scale value is passed twice so width and height stay in proportion; for
                // example, at 0.9 both shrink to 90%.
                val result = q1.A_2.r(
                    target, (scale.m.value as Number).toFloat(),
                    (scale.m.value as Number).toFloat(), (alpha.m.value as Number).toFloat(), 0f,
                    null, 131064
                )
                impl.endReplaceGroup()
                return result
            }

            else -> throw IllegalArgumentException("ComposeContentLambdaPending: kind $kind is in ComposeContentLambda.kt")
        }
    }
}
