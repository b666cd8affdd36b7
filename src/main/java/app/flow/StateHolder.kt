package app.flow

// Reviewer (s8m1): files import app.flow.StateHolder; the declaration whose members they use is
// app.draleto.support.StateHolder, joined here by an alias instead of rewriting each import line.
typealias StateHolder = app.draleto.support.StateHolder
