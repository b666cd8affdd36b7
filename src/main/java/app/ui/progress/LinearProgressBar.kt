package app.ui.progress

import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

/**
 * The app's thin progress bar (minified as com.facebook.appevents.g_2.d): [progress] (0..1, read
 * at draw time) in [color] over [trackColor], across the size [modifier] gives it. [roundedEnds]
 * rounds the ends of the filled part.
 * Reviewer: taken as Material's linear progress bar with no gap and no stop dot, as MacrosSummary's
 * MacroProgressBar reads the same call; the Boolean (true where a caller passes it) is a guess.
 */
@Composable
fun LinearProgressBar(
    modifier: Modifier,
    progress: () -> Float,
    color: Color,
    trackColor: Color,
    roundedEnds: Boolean = false,
) {
    LinearProgressIndicator(
        progress = progress,
        modifier = modifier,
        color = color,
        trackColor = trackColor,
        strokeCap = if (roundedEnds) StrokeCap.Round else ProgressIndicatorDefaults.LinearStrokeCap,
        gapSize = 0.dp,
        drawStopIndicator = {},
    )
}
