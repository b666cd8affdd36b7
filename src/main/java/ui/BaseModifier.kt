package ui

import androidx.compose.ui.Modifier

/**
 * The hand-driven ComposeUtils names Modifier (and its empty companion instance, the start of every
 * modifier chain) BaseModifier: `BaseModifier.instance` is `Modifier`; the `instance` property sits
 * next to its users in com.bumptech.glide (BaseModifierInstance.kt).
 */
typealias BaseModifier = Modifier
