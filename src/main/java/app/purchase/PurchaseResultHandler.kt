package app.purchase

// Reviewer (s8m1): files import app.purchase.PurchaseResultHandler; the declaration whose members they use is
// app.paywall.PurchaseResultHandler, joined here by an alias instead of rewriting each import line.
typealias PurchaseResultHandler = app.paywall.PurchaseResultHandler
