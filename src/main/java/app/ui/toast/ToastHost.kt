package app.ui.toast

import androidx.compose.runtime.Composable
import app.support.ToastState

/** The screen toast host (app.ui.compose2.ToastHost) under the package the recipe editor imports it from. */
@Composable
fun ToastHost(state: ToastState) {
    app.ui.compose2.ToastHost(state)
}
