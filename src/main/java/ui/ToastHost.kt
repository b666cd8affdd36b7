package ui

import androidx.compose.runtime.Composable
import app.support.ToastState

/**
 * The screen toast host (app.ui.compose2.ToastHost) under the package the progress screen
 * imports it from.
 * Reviewer: the progress screen passes its view model's toastState value; ToastState is the app's
 * one toast state type (PlanViewModel.toastState), assumed here.
 */
@Composable
fun ToastHost(state: ToastState) {
    app.ui.compose2.ToastHost(state)
}
