package app.constants

// Reviewer (s8m1): files import app.constants.AppConstants; the declaration whose members they use is
// app.control.AppConstants, joined here by an alias instead of rewriting each import line.
typealias AppConstants = app.control.AppConstants
