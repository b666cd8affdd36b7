package com.dalrivo.technologies.Draleto.refactor.ui.theme

import androidx.compose.runtime.Composable
import app.ui.theme.AppTheme

/**
 * The app's theme around a compose screen hosted in a fragment. The screens take their colours
 * from the colour resources (which follow night mode themselves), so the Material scheme stays
 * the light one.
 */
@Composable
fun DraletoTheme(content: @Composable () -> Unit) {
    AppTheme(darkTheme = false, content = content)
}
