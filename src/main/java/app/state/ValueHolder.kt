package app.state

import androidx.compose.runtime.MutableState

/**
 * The Compose state a screen's flow collector writes into (UiEventCollector kind 22 sets
 * `value` on it, true at once and false after a delay).
 * Reviewer (s11d3): read as androidx.compose.runtime.MutableState from its use (named mutableState,
 * value read and written as a Boolean); no class of its own exists in the tree.
 */
typealias ValueHolder<T> = MutableState<T>
