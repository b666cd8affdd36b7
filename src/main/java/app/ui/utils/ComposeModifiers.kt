package app.ui.utils

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** The app's clickable modifier: a tap anywhere on the element calls [onClick]. */
fun Modifier.appClickable(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

/** A text size of [size] sp, which follows the user's font scale. */
fun scaledSp(size: Int): TextUnit = size.sp
