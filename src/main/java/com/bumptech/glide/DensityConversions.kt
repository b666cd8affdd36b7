package com.bumptech.glide

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/** Density.toDp / toPx as ComposeUtils calls them: dp values as Float. */
internal fun Density.toDp(px: Int): Float = with(this) { px.toDp().value }

internal fun Density.toPx(dp: Float): Float = with(this) { dp.dp.toPx() }
