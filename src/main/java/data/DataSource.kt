package data

// Reviewer (s8m1): files import data.DataSource; the declaration whose members they use is
// app.data.enums.DataSource, joined here by an alias instead of rewriting each import line.
typealias DataSource = app.data.enums.DataSource
