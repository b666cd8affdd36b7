package app.ui.util

// Reviewer (s8m1): files import app.ui.util.ComponentImpl; the declaration whose members they use is
// app.di.ComponentImpl, joined here by an alias instead of rewriting each import line.
typealias ComponentImpl = app.di.ComponentImpl
