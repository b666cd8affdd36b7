package pointer

/** compose-ui's HistoricalChange (uptimeMillis, position): the batched pointer samples the glide ComposeUtils
 * velocity tracking reads from PointerInputChange.historical, joined here by an alias. */
typealias HistoricalChange = androidx.compose.ui.input.pointer.HistoricalChange
