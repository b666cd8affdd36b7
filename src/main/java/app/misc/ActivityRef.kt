package app.misc

// Reviewer (s8m1): files import app.misc.ActivityRef; the declaration whose members they use is
// activities.ActivityRef, joined here by an alias instead of rewriting each import line.
typealias ActivityRef = activities.ActivityRef
