package utils

// Reviewer (s8m1): files import utils.AppUtils; the declaration whose members they use is
// app.billing.screen.AppUtils, joined here by an alias instead of rewriting each import line.
typealias AppUtils = app.billing.screen.AppUtils
