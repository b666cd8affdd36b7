package headerlambdas

// Reviewer (s8m1): files import headerlambdas.BackButtonContent; the declaration whose members they use is
// app.callbacks5.BackButtonContent, joined here by an alias instead of rewriting each import line.
typealias BackButtonContent = app.callbacks5.BackButtonContent
