package app.billing.ui

// Reviewer (s8m1): files import app.billing.ui.ModalSheetContent; the declaration whose members they use is
// app.paywall.ModalSheetContent, joined here by an alias instead of rewriting each import line.
typealias ModalSheetContent = app.paywall.ModalSheetContent
