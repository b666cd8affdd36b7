package app.ui.text

// Reviewer (s8m1): files import app.ui.text.SuffixVisualTransformation; the declaration whose members they use is
// app.zalretec.SuffixVisualTransformation, joined here by an alias instead of rewriting each import line.
typealias SuffixVisualTransformation = app.zalretec.SuffixVisualTransformation
