package com.bumptech.glide

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier

/*
 * Compose members in the form the hand-driven ComposeUtils calls them (as the compiled code reads
 * them): scope modifiers with the modifier as first argument, state values by their getters.
 */

/** BoxScope's Modifier.matchParentSize(). */
internal fun BoxScope.matchParentSize(modifier: Modifier): Modifier = with(this) { modifier.matchParentSize() }

/** MutableFloatState.floatValue, called as its getter. */
internal fun MutableFloatState.getFloatValue(): Float = floatValue

/** MutableIntState.intValue, called as its getter. */
internal fun MutableIntState.getIntValue(): Int = intValue
