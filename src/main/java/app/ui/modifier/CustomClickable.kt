package app.ui.modifier

import androidx.compose.ui.Modifier
import app.extensions.customClickable as appCustomClickable

/**
 * The app's click modifier under the package the share card (app.taldaria.AnimatedCardContent)
 * imports it from: the same modifier as app.extensions.customClickable.
 */
fun Modifier.customClickable(onClick: () -> Unit): Modifier = appCustomClickable(onClick)
