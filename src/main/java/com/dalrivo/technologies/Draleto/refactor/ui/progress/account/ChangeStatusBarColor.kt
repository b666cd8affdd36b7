package com.dalrivo.technologies.Draleto.refactor.ui.progress.account

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Paints the host activity's status bar in [color] after each composition, with dark icons on a
 * light colour and light icons on a dark one.
 */
@Composable
fun ChangeStatusBarColor(color: Color) {
    val view = LocalView.current
    if (view.isInEditMode) return
    SideEffect {
        val window = findActivity(view.context)?.window ?: return@SideEffect
        @Suppress("DEPRECATION")
        window.statusBarColor = color.toArgb()
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = color.luminance() > 0.5f
    }
}

// Fragment contexts (Hilt) wrap the activity, so the chain is walked.
private fun findActivity(context: Context): Activity? {
    var current: Context? = context
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}
