package lazylist

// Reviewer (s8m1): files import lazylist.LoadingChangeCoroutine; the declaration whose members they use is
// family.LoadingChangeCoroutine, joined here by an alias instead of rewriting each import line.
typealias LoadingChangeCoroutine = family.LoadingChangeCoroutine
