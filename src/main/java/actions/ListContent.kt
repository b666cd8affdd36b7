package actions

// Reviewer (s8m1): files import actions.ListContent; the declaration whose members they use is
// progress.photo.ListContent, joined here by an alias instead of rewriting each import line.
typealias ListContent = progress.photo.ListContent
