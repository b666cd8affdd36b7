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
            1 -> Recipe.transformFood(value, p1 as Food)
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
