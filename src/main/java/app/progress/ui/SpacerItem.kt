/*
 * Emits empty vertical space of the given height as a lazy list item, which the nutrition list
 * uses as its last entry when extras are shown.
 */
package app.progress.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun LazyItemScope.SpacerItem(
    spacerHeight: Dp,
) {
    Spacer(
        Modifier.height(spacerHeight),
    )
}
