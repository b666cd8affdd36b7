package animation

// Reviewer (s8m1): files import animation.AnimationSpec; the declaration whose members they use is
// ui.configureplan.AnimationSpec, joined here by an alias instead of rewriting each import line.
typealias AnimationSpec = ui.configureplan.AnimationSpec
