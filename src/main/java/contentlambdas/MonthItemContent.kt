package contentlambdas

// Reviewer (s8m1): files import contentlambdas.MonthItemContent; the declaration whose members they use is
// app.calendar.compose.MonthItemContent, joined here by an alias instead of rewriting each import line.
typealias MonthItemContent = app.calendar.compose.MonthItemContent
