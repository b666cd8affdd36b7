package app.nutrition.metrics

// Reviewer (s8m1): files import app.nutrition.metrics.RangeStatus; the declaration whose members they use is
// macros.RangeStatus, joined here by an alias instead of rewriting each import line.
typealias RangeStatus = macros.RangeStatus
