package gestures

// Reviewer (s10t2): ComposeUtils imports gestures.Orientation; the type it uses is androidx.compose.foundation.gestures.Orientation, joined here by an alias.
typealias Orientation = androidx.compose.foundation.gestures.Orientation
