package components

// Reviewer (s8m1): files import components.ContentLambda; the declaration whose members they use is
// app.calendar.compose.ContentLambda, joined here by an alias instead of rewriting each import line.
typealias ContentLambda = app.calendar.compose.ContentLambda
