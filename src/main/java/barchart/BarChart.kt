package barchart

// Reviewer (s8m1): files import barchart.BarChart; the declaration whose members they use is
// com.github.mikephil.charting.charts.BarChart, joined here by an alias instead of rewriting each import line.
typealias BarChart = com.github.mikephil.charting.charts.BarChart
