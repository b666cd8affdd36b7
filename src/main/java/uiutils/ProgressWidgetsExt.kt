package uiutils

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import modifiers.Units

/*
 * Helpers the progress tracker widgets (app.progress.widgets.ProgressWidgets) import from uiutils.
 */

/**
 * [px] pixels as dp at the device's density (same as modifiers.Units.pxToDp): the widget grid
 * turns the window width (LocalWindowInfo containerSize, pixels) into dp to size its two columns.
 */
fun pxToDp(px: Int): Dp = Units.pxToDp(px)

/**
 * The element reacts to taps by running [onClick] (a plain clickable, like the app's other
 * clickableItem / appClickable helpers): the widget cards and the section header's button use it.
 */
fun Modifier.clickableArea(onClick: () -> Unit): Modifier = clickable(onClick = onClick)
