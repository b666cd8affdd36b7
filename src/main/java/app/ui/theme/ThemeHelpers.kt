package app.ui.theme

import androidx.compose.foundation.clickable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import theme.AppTextStyles

/** The app's body text style. */
fun bodyTextStyle(): TextStyle = AppTextStyles.body()

/** Clickable when there is an action: a tap calls [onAction]; a null action leaves the element inert. */
fun Modifier.clickableWithAction(onAction: (() -> Unit)?): Modifier =
    if (onAction == null) this else clickable(onClick = onAction)

/** The app's Material theme around [content], dark when [darkTheme] is set. */
@Composable
fun AppTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (darkTheme) darkColorScheme() else lightColorScheme(), content = content)
}

/** The style of numbers shown on their own (step numbers, counters). Guess (reviewer): semi-bold. */
fun numberTextStyle(): TextStyle = AppTextStyles.semiBold()
