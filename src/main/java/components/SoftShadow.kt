package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import modifiers.cardShadow

/**
 * The soft card shadow (modifiers.cardShadow, as helpers.softShadow) chained on a modifier, under
 * the name the food detail screen imports (`Modifier.softShadow(RoundedCornerShape(16.dp))`).
 */
@Composable
fun Modifier.softShadow(shape: Shape): Modifier = this.cardShadow(shape)
