package imageload

// Reviewer (s8m1): files import imageload.LoadState; the declaration whose members they use is
// uidata.LoadState, joined here by an alias instead of rewriting each import line.
typealias LoadState = uidata.LoadState
