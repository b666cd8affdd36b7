package app.progress.actions

// Reviewer (s8m1): files import app.progress.actions.ComposeRouteLambda; the declaration whose members they use is
// app.callbacks.ComposeRouteLambda, joined here by an alias instead of rewriting each import line.
typealias ComposeRouteLambda = app.callbacks.ComposeRouteLambda
