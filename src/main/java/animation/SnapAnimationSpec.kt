package animation

// Reviewer (s10t2): ComposeUtils imports animation.SnapAnimationSpec for the pager fling's snap
// spec, which SnapFlingBehavior takes as an AnimationSpec<Float>; joined here by an alias.
typealias SnapAnimationSpec = androidx.compose.animation.core.AnimationSpec<Float>
