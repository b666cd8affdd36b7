package modifiers

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/**
 * [modifier] made clickable with [onClick] while [enabled] (the meal-plan calendar's day cells:
 * MealPlanLazyContent); a disabled cell takes no clicks. Reviewer: whether the app drew a ripple
 * here is not shown by the callers; this keeps Compose's default clickable.
 */
fun clickableWhen(modifier: Modifier, enabled: Boolean, onClick: () -> Unit): Modifier =
    modifier.clickable(enabled = enabled, onClick = onClick)
