package modifiers

import androidx.compose.ui.Modifier
import app.extensions.customClickable as appCustomClickable

/**
 * The app's click modifier under the package NutritionScoreComposables imports it from; it is
 * app.extensions.customClickable (one behaviour, one place).
 */
fun Modifier.customClickable(onClick: () -> Unit): Modifier = appCustomClickable(onClick)
