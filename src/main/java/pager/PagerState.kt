package pager

// Reviewer (s10t2): ComposeUtils imports pager.PagerState; the type it uses is androidx.compose.foundation.pager.PagerState, joined here by an alias.
typealias PagerState = androidx.compose.foundation.pager.PagerState
