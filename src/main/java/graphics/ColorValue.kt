package graphics

// Reviewer (s8m1): files import graphics.ColorValue; the declaration whose members they use is
// app.graphics.ColorValue, joined here by an alias instead of rewriting each import line.
typealias ColorValue = app.graphics.ColorValue
