package lists

// Reviewer (s10r5): ScreenLambda receives this as the receiver of a LazyColumn's content and adds
// keyed items to it (item("headerContent") …): Compose's LazyListScope.
typealias LazyItemScopeBuilder = androidx.compose.foundation.lazy.LazyListScope
