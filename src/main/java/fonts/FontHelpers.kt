package fonts

// Reviewer (s10r5): WeightScreens calls FontHelpers.font(resId) for a resource Font, which is
// what FontResources.font already does; joined by an alias.
typealias FontHelpers = FontResources
