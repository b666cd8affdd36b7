package app.nutrition.chart

// Reviewer (s8m1): files import app.nutrition.chart.ChartEntry; the declaration whose members they use is
// app.chart3.ChartEntry, joined here by an alias instead of rewriting each import line.
typealias ChartEntry = app.chart3.ChartEntry
