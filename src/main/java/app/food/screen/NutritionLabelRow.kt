/*
 * Draws a label inside a ConstraintLayout scope. The text is pinned 20 dp from the parent's start
 * and to its bottom, and a 20 by 2 dp bar sits 5 dp below it, filled with labelPadding. The text
 * uses colorOverride when given, and otherwise the ResourceProvider's textColor. The scope is
 * reset before refs are created, and onClick runs only when the scope's helpersHashCode after
 * layout differs from the value read first.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER") // helpersHashCode is internal to ConstraintLayout; this row is its inlined content lambda
package app.food.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.healthconnect.ResourceProvider

class NutritionLabelRow(
    private val labelModifier: ConstraintLayoutScope,
    private val onClick: () -> Unit,
    private val colorOverride: Color?,
    private val colorScheme: ResourceProvider,
    private val labelText: String,
    private val labelPadding: Color
) {
    @Composable
    operator fun invoke() {
        val `$this$constrain` = labelModifier
        // The hash is read before reset so that a change caused by this pass's constraints can be
        // detected at the end.
        val previousHelpersHashCode = `$this$constrain`.helpersHashCode
        // Reset clears refs from an earlier pass, so createRefs hands out fresh text and bar
        // references each time.
        `$this$constrain`.reset()
        with(`$this$constrain`) {
            val (text, layerContainer) = createRefs()
            val constrainedModifier = Modifier.constrainAs(text) {
                start.linkTo(parent.start, 20.dp)
                bottom.linkTo(parent.bottom)
            }
            // A null override falls back to the theme's text color.
            val color = colorOverride ?: colorScheme.textColor()
            Text(
                text = labelText,
                modifier = constrainedModifier,
                color = color,
                textAlign = TextAlign.End
            )
            // Short bar drawn below the label
            Box(
                modifier = Modifier
                    .padding(top = 5.dp)
                    .constrainAs(layerContainer) {
                        // The bar hangs from the text's bottom and start, so it moves with the
                        // label. The 5 dp top padding applied before constrainAs forms the gap.
                        top.linkTo(text.bottom)
                        start.linkTo(text.start)
                    }
                    .width(20.dp)
                    .height(2.dp)
                    .background(labelPadding, RectangleShape)
            ) {}
        }
        // If this pass leaves helpersHashCode unchanged, onClick is not called.
        if (`$this$constrain`.helpersHashCode != previousHelpersHashCode) {
            onClick()
        }
    }
}
