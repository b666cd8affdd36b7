package app.recipe.ui

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

// One class serves three single-argument lambdas; [kind] selects which body runs.
class ToggleLambda(
    val value: Boolean,
    val kind: Int
) : Function1<Any?, Any?> {
    /**
     * Any kind other than 0 or 1 runs the graphics-layer body. Each branch casts p1, so a
     * mismatched argument throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                (p1 as FocusProperties).canFocus = value
                Unit
            }
            // Recipe's per-ingredient text (its log line joins them): the food's log text, with the
            // cooking state when value is set. GUESS (reviewer): the lambda's body was outlined into
            // Recipe (transformFood); Food.foodToLog(showCookingState) is the (Boolean, Food) -> text it fits.
            1 -> (p1 as Food).foodToLog(value)
            else -> {
                val scope = p1 as GraphicsLayerScope
                // Offscreen compositing makes the blend mode apply to the layer's rendered content
                // as a whole.
                scope.compositingStrategy = CompositingStrategy.Offscreen
                scope.blendMode = if (value) BlendMode.SrcOver else BlendMode.Multiply
                Unit
            }
        }
    }
}
