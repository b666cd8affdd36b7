package app.ui.common

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

/**
 * The app's system-back handler for Compose screens: while [enabled], a back press runs [onBack]
 * instead of the default back navigation.
 */
@Composable
fun AppBackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    BackHandler(enabled = enabled, onBack = onBack)
}
