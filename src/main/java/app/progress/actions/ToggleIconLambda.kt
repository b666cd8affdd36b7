/*
 * Draws one of two tappable, full-height boxes chosen by kind. Kind 0 shows a scaled-down image,
 * and any other kind shows the white label "swap". Both boxes take their width from obsBegin. Both
 * wrap onAction in a ConditionalAction that is remembered against enabled and onAction, so a new
 * action is built only when either of those changes. The result is passed to
 * ClickModifiers.withClick.
 */
package app.progress.actions

import app.ui.compose.ConditionalAction
import modifiers.ClickModifiers
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class ToggleIconLambda(val kind: Int) {
    @Composable
    operator fun invoke(obsBegin: Dp, obsCommit: Dp, enabled: Boolean, onAction: Function0<Unit>) {
        when (kind) {
            0 -> {
                // Only the numeric value of obsBegin is used, rebuilt as dp. For example, a 48 dp
                // argument gives a 48 dp wide box.
                val width = obsBegin.value
                val modifier = Modifier
                val boxModifier = modifier.width(width.dp).fillMaxHeight(1.0f)
                // Recreate the click action when the flag or the callback changed
                val clickAction: Function0<Unit> = remember(enabled, onAction) {
                    ConditionalAction(enabled, onAction, 1)
                }
                val clickableModifier = ClickModifiers.withClick(boxModifier, clickAction)
                Box(clickableModifier, contentAlignment = Alignment.Center) {
                    // The icon is drawn at 65% of its size in both directions and centred by the
                    // Box. For example, a 24 dp image appears about 15.6 dp across.
                    val iconModifier = modifier.scale(0.65f, 0.65f)
                    Image(painterResource(2131232314), "", iconModifier)
                }
            }
            else -> {
                val width = obsBegin.value
                val boxModifier = Modifier.width(width.dp).fillMaxHeight(1.0f)
                // The ConditionalAction tag below is 2 instead of 1.
                val clickAction: Function0<Unit> = remember(enabled, onAction) {
                    ConditionalAction(enabled, onAction, 2)
                }
                val clickableModifier = ClickModifiers.withClick(boxModifier, clickAction)
                // maxLines = 1 keeps the label on a single line even when the box width is small.
                Box(clickableModifier, contentAlignment = Alignment.Center) {
                    // Semi-bold (guess: the R8 FontWeight constant noted as W600).
                    Text("swap", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
                }
            }
        }
    }
}
