/*
 * Shows or hides a bottom-aligned toast message, driven entirely by a ToastState. Visibility comes
 * from state.isVisible. The state's text, type and action are passed straight to ToastMessage.
 */
package app.support

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.barcode.ToastMessage

@Composable
fun ToastContent(
    state: ToastState,
    modifier: Modifier = Modifier,
    elevation: Float
) {
    AnimatedVisibility(
        visible = state.isVisible,
        modifier = modifier,
        enter = slideInVertically(initialOffsetY = { it }),
        exit = slideOutVertically(targetOffsetY = { it })
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            ToastMessage(
                modifier = Modifier.padding(bottom = elevation.dp),
                message = state.message,
                type = state.type,
                actionText = state.actionText,
                onActionClick = state.onAction
            )
        }
    }
}
