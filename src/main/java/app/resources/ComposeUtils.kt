package app.resources

// Reviewer (s8m1): files import app.resources.ComposeUtils; the declaration whose members they use is
// app.barcode.ComposeUtils, joined here by an alias instead of rewriting each import line.
typealias ComposeUtils = app.barcode.ComposeUtils
