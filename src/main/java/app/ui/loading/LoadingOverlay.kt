package app.ui.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Full-screen loading cover: a dimmed screen with a spinner and, when given, a message under it.
 * Shown in a Dialog so it sits above everything and swallows touches; nothing is drawn when
 * [isVisible] is false. A back press calls the dismiss callback when there is one (callers name it
 * onDismissRequest or onDismiss, and the message message or text); without one the overlay stays
 * up until the caller stops showing it.
 */
@Composable
fun LoadingOverlay(
    message: String? = null,
    isVisible: Boolean = true,
    modifier: Modifier = Modifier,
    text: String? = null,
    onDismissRequest: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
) {
    if (!isVisible) return
    val dismiss = onDismissRequest ?: onDismiss
    val label = message ?: text
    Dialog(
        onDismissRequest = { dismiss?.invoke() },
        properties = DialogProperties(
            dismissOnBackPress = dismiss != null,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)),
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                CircularProgressIndicator(color = Color.White)
                if (label != null) {
                    Text(
                        label,
                        color = Color.White,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(horizontal = 32.dp)
                    )
                }
            }
        }
    }
}
