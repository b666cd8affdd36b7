package cloning

// Reviewer (s8m1): files import cloning.ObjectCopier; the declaration whose members they use is
// app.util.ObjectCopier, joined here by an alias instead of rewriting each import line.
typealias ObjectCopier = app.util.ObjectCopier
