package basictext

/**
 * The auto-size option of a text (Material 3 Text's autoSize slot, where the hand-driven
 * ComposeUtils counters pass it): compose-foundation's TextAutoSize.
 */
typealias TextOptions = androidx.compose.foundation.text.TextAutoSize
