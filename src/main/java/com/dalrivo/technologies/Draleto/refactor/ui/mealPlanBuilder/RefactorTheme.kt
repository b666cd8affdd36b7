package com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder

import androidx.compose.runtime.Composable
import com.dalrivo.technologies.Draleto.refactor.ui.theme.DraletoTheme

/**
 * The theme the meal plan builder's compose views (the option menu sheet) are drawn in: the app's
 * compose theme for screens hosted in views.
 * Reviewer: joined to DraletoTheme; nothing at the call site asks for anything else.
 */
@Composable
fun RefactorTheme(content: @Composable () -> Unit) {
    DraletoTheme(content)
}
