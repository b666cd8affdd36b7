/*
 * Lazy-list item that draws an empty Box 20 dp tall as vertical spacing; INSTANCE gives callers
 * one shared object instead of creating their own.
 */
package app.calendar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope

class SpacerItem {

    companion object {
        val INSTANCE = SpacerItem()
    }

    @Composable
    operator fun LazyItemScope.invoke() {
        Box(modifier = Modifier
            .height(20.dp))
    }
}
