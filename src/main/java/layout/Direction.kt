package layout

// Reviewer (s8m1): files import layout.Direction; the declaration whose members they use is
// app.rive.runtime.kotlin.core.Direction, joined here by an alias instead of rewriting each import line.
typealias Direction = app.rive.runtime.kotlin.core.Direction
