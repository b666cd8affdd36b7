package loading

import androidx.compose.runtime.Composable
import app.ui.loading.LoadingOverlay

/**
 * The app's loading dialog: the full-screen LoadingOverlay with an optional message. With a
 * dismiss callback a back press calls it; without one the dialog stays until the caller stops
 * showing it.
 */
@Composable
fun LoadingDialog(message: String? = null, onDismissRequest: (() -> Unit)? = null) {
    LoadingOverlay(message = message, onDismissRequest = onDismissRequest)
}

/** Shows the loading dialog while [isLoading] is true. */
@Composable
fun LoadingDialog(isLoading: Boolean) {
    LoadingOverlay(isVisible = isLoading)
}
