package app.ui.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.support.ToastContent
import app.support.ToastState

/**
 * Shows a screen's toast ([state]) over its content, lifted [bottomPadding] above the bottom edge
 * (e.g. to clear the navigation bar): the app's ToastContent, whose slide animation follows
 * state.isVisible and whose elevation is read as dp.
 */
@Composable
fun ToastHost(
    state: ToastState,
    modifier: Modifier = Modifier,
    bottomPadding: Dp = 0.dp,
) {
    ToastContent(state, modifier, elevation = bottomPadding.value)
}
