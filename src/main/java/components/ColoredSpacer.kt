package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** A full-width band of [height] filled with [color] (the top edge of DateRangeSummary's panel). */
@Composable
fun ColoredSpacer(height: Dp, color: Color) {
    Spacer(modifier = Modifier.fillMaxWidth().height(height).background(color))
}
