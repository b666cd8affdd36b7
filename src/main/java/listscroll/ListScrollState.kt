package listscroll

/**
 * The scroll state of a lazy list (first visible item index and offset), as the chat screens name
 * it: Compose's own LazyListState (CoachStateMapper restores a saved [index, offset] pair into a
 * LazyListState under this name).
 */
typealias ListScrollState = androidx.compose.foundation.lazy.LazyListState
