package app.composable

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable

/**
 * The content slot DeferredComposable (kind 3) hands to its flow row, next to the modifier, the
 * horizontal and vertical arrangements, the max items per row and the overflow: FlowRow's
 * `content: @Composable FlowRowScope.() -> Unit`.
 */
typealias ComposableContent = @Composable FlowRowScope.() -> Unit
