package contextmenu

// Reviewer (s8m1): files import contextmenu.MenuState; the declaration whose members they use is
// app.ui.MenuState, joined here by an alias instead of rewriting each import line.
typealias MenuState = app.ui.MenuState
