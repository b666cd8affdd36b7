package loading

// Reviewer (s8m1): files import loading.LoadingIndicator; the declaration whose members they use is
// coachstate.LoadingIndicator, joined here by an alias instead of rewriting each import line.
typealias LoadingIndicator = coachstate.LoadingIndicator
