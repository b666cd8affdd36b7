package app.progress.actions

// Reviewer (s8m1): files import app.progress.actions.ViewModelActionLambda; the declaration whose members they use is
// app.ui.compose.ViewModelActionLambda, joined here by an alias instead of rewriting each import line.
typealias ViewModelActionLambda = app.ui.compose.ViewModelActionLambda
