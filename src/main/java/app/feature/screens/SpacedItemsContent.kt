package app.feature.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import placeholder.ChatBubblePlaceholder

/**
 * Three placeholder chat bubbles of different widths, each followed by a spacer.
 */
val SpacedItemsContent: @Composable LazyItemScope.(Int) -> Unit = {
    val spacing = 20.dp

    ChatBubblePlaceholder(false, 0.75f)
    Spacer(Modifier.height(spacing))
    ChatBubblePlaceholder(true, 0.6f)
    Spacer(Modifier.height(spacing))
    ChatBubblePlaceholder(false, 0.55f)
    Spacer(Modifier.height(spacing))
}
