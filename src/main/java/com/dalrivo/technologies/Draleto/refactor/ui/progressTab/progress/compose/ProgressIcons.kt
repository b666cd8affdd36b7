@file:JvmName("ProgressIcons")

package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/**
 * material3 Icon(painter) and Modifier.size in a form the Java lambdas of this package
 * (ProgressComposables) can call: the library functions take value-class arguments and have
 * mangled names. [tint] is a Color's raw bits as colorResource returns them to Java.
 */
@Composable
fun painterIcon(painter: Painter, contentDescription: String?) {
    Icon(painter = painter, contentDescription = contentDescription)
}

@Composable
fun painterIcon(painter: Painter, contentDescription: String?, modifier: Modifier, tint: Long) {
    Icon(painter = painter, contentDescription = contentDescription, modifier = modifier, tint = Color(tint.toULong()))
}

fun sizeDp(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
