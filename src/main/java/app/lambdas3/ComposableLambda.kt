package app.lambdas3

// Reviewer (s8m1): files import app.lambdas3.ComposableLambda; the declaration whose members they use is
// progress.photo.ComposableLambda, joined here by an alias instead of rewriting each import line.
typealias ComposableLambda = progress.photo.ComposableLambda
