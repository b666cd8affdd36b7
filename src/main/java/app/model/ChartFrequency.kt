package app.model

// Reviewer (s8m1): files import app.model.ChartFrequency; the declaration whose members they use is
// periods.ChartFrequency, joined here by an alias instead of rewriting each import line.
typealias ChartFrequency = periods.ChartFrequency
