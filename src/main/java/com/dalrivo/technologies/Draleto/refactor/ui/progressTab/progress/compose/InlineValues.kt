@file:JvmName("InlineValues")

package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

/**
 * Compose value classes in a form the Java lambdas of this package can use (their own accessors
 * have mangled names): the packed bits of a boxed IntSize (width in the high, height in the low
 * 32 bits), Density.toDp as a plain float, and a boxed Dp.
 */
fun packedSize(size: Any): Long = (size as IntSize).packedValue

fun toDpValue(density: Density, px: Int): Float = with(density) { px.toDp().value }

fun boxedDp(value: Float): Any = Dp(value)
