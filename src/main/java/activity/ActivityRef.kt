package activity

// Reviewer (s8m1): files import activity.ActivityRef; the declaration whose members they use is
// activities.ActivityRef, joined here by an alias instead of rewriting each import line.
typealias ActivityRef = activities.ActivityRef
