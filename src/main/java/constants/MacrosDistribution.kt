package constants

/**
 * The macro distribution helpers under the name the paywall screens call them by
 * (getMacroDistributionLabel lives on AppUtils' companion).
 */
typealias MacrosDistribution = app.util3.AppUtils
