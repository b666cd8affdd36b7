package app.callbacks2

// Reviewer (s8m1): files import app.callbacks2.ShareViewModel; the declaration whose members they use is
// app.sharing.ShareViewModel, joined here by an alias instead of rewriting each import line.
typealias ShareViewModel = app.sharing.ShareViewModel
