package app.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// The list header of app.support.headerItem shows these two, end-aligned, with its alpha
// following a progress state (a pull-to-refresh style header).
// GUESS (reviewer): the bodies are not shown anywhere; an "indicator" given a fraction and a colour
// is drawn as a determinate progress ring, a "loader" given a number as an indeterminate
// spinner of that many dp.

/** A determinate progress ring filled to [progress] (0..1) in [color]. */
@Composable
fun HeaderIndicator(progress: Float, color: Color) {
    CircularProgressIndicator(
        progress = { progress.coerceIn(0f, 1f) },
        modifier = Modifier.padding(4.dp).size(20.dp),
        color = color,
        strokeWidth = 2.dp,
    )
}

/** An indeterminate spinner [sizeDp] dp wide. */
@Composable
fun HeaderLoader(sizeDp: Int) {
    CircularProgressIndicator(
        modifier = Modifier.padding(4.dp).size(sizeDp.dp),
        strokeWidth = 2.dp,
    )
}
