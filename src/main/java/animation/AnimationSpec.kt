package animation

// Reviewer (s10r2): its only user, com.bumptech.glide.ComposeUtils (AnimatedNumberText/AnimatedIntText),
// assigns Specs.tween(...) to it and animates a Float Animatable with it: it is compose-animation-core's
// AnimationSpec for Float. The earlier alias (s8m1) pointed at the unrelated Hilt entry point
// ui.configureplan.AnimationSpec.
typealias AnimationSpec = androidx.compose.animation.core.AnimationSpec<Float>
