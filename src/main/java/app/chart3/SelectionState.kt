/*
 * Holds the single selected bar index as Compose state, with -1 meaning none. Readers recompose
 * when it changes, and only select and clear can change it, each calling onSelect only on an
 * actual change.
 */
package app.chart3

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.time.LocalDate

/**
 * Selection state holder for bars
 */
class SelectionState {
    var selectedIndex by mutableStateOf(-1)
        private set

    fun select(index: Int, entry: ChartEntryLegacy, onSelect: ((Int, ChartEntryLegacy?) -> Unit)?) {
        if (selectedIndex != index) {
            selectedIndex = index
            onSelect?.invoke(index, entry)
        }
    }

    fun clear(onSelect: ((Int, ChartEntryLegacy?) -> Unit)?) {
        if (selectedIndex != -1) {
            selectedIndex = -1
            // Clearing reports -1 with a placeholder entry dated today rather than null.
            onSelect?.invoke(-1, ChartEntryLegacy("empty", LocalDate.now(), 0.0))
        }
    }
}
