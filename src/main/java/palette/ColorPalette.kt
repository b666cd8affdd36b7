package palette

// Reviewer (s8m1): files import palette.ColorPalette; the declaration whose members they use is
// theme.ColorPalette, joined here by an alias instead of rewriting each import line.
typealias ColorPalette = theme.ColorPalette
