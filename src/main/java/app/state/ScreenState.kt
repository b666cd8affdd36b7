package app.state

// Reviewer (s8m1): files import app.state.ScreenState; the declaration whose members they use is
// coach.chat.ui.ScreenState, joined here by an alias instead of rewriting each import line.
typealias ScreenState = coach.chat.ui.ScreenState
