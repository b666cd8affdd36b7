package foundation

// Reviewer (s10t2): ComposeUtils imports foundation.ScrollState; the type it uses is androidx.compose.foundation.ScrollState, joined here by an alias.
typealias ScrollState = androidx.compose.foundation.ScrollState
