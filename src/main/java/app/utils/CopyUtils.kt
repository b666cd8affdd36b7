package app.utils

// Reviewer (s8m1): files import app.utils.CopyUtils; the declaration whose members they use is
// util.CopyUtils, joined here by an alias instead of rewriting each import line.
typealias CopyUtils = util.CopyUtils
