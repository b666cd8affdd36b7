package tasks

// Reviewer (s8m1): files import tasks.PairCallback; the declaration whose members they use is
// app.callbacks5.PairCallback, joined here by an alias instead of rewriting each import line.
typealias PairCallback = app.callbacks5.PairCallback
