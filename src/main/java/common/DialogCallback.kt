package common

// Reviewer (s8m1): files import common.DialogCallback; the declaration whose members they use is
// app.ui.compose2.DialogCallback, joined here by an alias instead of rewriting each import line.
typealias DialogCallback = app.ui.compose2.DialogCallback
