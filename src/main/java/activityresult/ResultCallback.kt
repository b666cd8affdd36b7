package activityresult

// Reviewer (s8m1): files import activityresult.ResultCallback; the declaration whose members they use is
// ch.ResultCallback, joined here by an alias instead of rewriting each import line.
typealias ResultCallback<T> = ch.ResultCallback<T>
