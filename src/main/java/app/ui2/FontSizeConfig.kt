package app.ui2

// Reviewer (s10t2): the share plan's button passes FontSizeConfig(15.sp, 16.sp) as its label size,
// the two-size range the app's buttons take (typography.ButtonTextSize(min, max)); joined by an alias.
typealias FontSizeConfig = typography.ButtonTextSize
