package app.nutrition.progress

// Reviewer (s10r5): LambdaDispatch calls DateFormatting.formatDate(date, formatter, "format(...)"),
// the helper CommonHelpers of this package already has with that signature; joined by an alias.
typealias DateFormatting = CommonHelpers
