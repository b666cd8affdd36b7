package theme

import androidx.compose.runtime.Composable

/**
 * The app theme under the name the theme package's callers use (NutritionCardsKt, ProgressUi:
 * `AppTheme(false) { ... }`); it is app.ui.theme.AppTheme.
 */
@Composable
fun AppTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    app.ui.theme.AppTheme(darkTheme, content)
}
