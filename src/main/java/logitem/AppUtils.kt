package logitem

// Reviewer (s8m1): files import logitem.AppUtils; the declaration whose members they use is
// app.util3.AppUtils, joined here by an alias instead of rewriting each import line.
typealias AppUtils = app.util3.AppUtils
