package defaults

// Reviewer (s8m1): files import defaults.DefaultCallback; the declaration whose members they use is
// im.DefaultCallback, joined here by an alias instead of rewriting each import line.
typealias DefaultCallback = im.DefaultCallback
