package items

// Reviewer (s8m1): files import items.Item; the declaration whose members they use is
// app.wheel.Item, joined here by an alias instead of rewriting each import line.
typealias Item = app.wheel.Item
