package runtime

// Reviewer (s8m1): files import runtime.MutableValue; the declaration whose members they use is
// state.MutableValue, joined here by an alias instead of rewriting each import line.
typealias MutableValue<T> = state.MutableValue<T>
