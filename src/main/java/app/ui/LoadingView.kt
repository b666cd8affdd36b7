package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * An inline loading spinner that fills [modifier]'s area: a 30 dp loader next to the add button
 * (AddButtonContent) or a whole screen with the theme background while family-plan members load
 * (AttributionContentLambda). Unlike app.ui.loading.LoadingOverlay it draws in place, not in a
 * dialog, and blocks nothing.
 * guess: the default Material spinner; the original's colour/size are not shown by the callers.
 */
object LoadingView {
    @Composable
    fun content(modifier: Modifier) {
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}
