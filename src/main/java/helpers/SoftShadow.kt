package helpers

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import modifiers.cardShadow

/**
 * The soft card shadow (modifiers.cardShadow) under the name ProgressWidgets imports, for chaining
 * with then(...).
 */
@Composable
fun softShadow(shape: Shape): Modifier = cardShadow(shape)
