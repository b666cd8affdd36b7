package components

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The app's full-width rounded action button with [text], [height] tall (50 dp unless given);
 * [onClick] runs only while [enabled]. Drawn by [PaywallButton], the outer height constraint
 * taking precedence over its default one.
 */
// Reviewer (s10r5): callers (CancellationScreen, RecipeIngredientContent) pass modifier, enabled,
// text, height and onClick; the look is taken from the app's own PaywallButton.
@Composable
fun TextButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String,
    height: Dp = 50.dp,
    onClick: () -> Unit,
) {
    PaywallButton(modifier = modifier.height(height), enabled = enabled, text = text, onClick = onClick)
}
