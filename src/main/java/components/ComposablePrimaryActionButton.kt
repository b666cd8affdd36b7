package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The screen's main action button (the paywall's subscribe button): [textActionButton] on the paywall's button. */
@Composable
fun ComposablePrimaryActionButton(
    modifier: Modifier = Modifier,
    textActionButton: String,
    onClick: () -> Unit
) {
    PaywallButton(modifier = modifier, text = textActionButton, onClick = onClick)
}
