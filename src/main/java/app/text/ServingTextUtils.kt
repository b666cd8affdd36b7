package app.text

/**
 * Serving-text helpers under the name the recipe detail uses (cleanFoodName: a serving label
 * without its " (size unit)" part; isFraction: a quantity written as a fraction). They live in
 * app.utils.AppUtils.
 */
typealias ServingTextUtils = app.utils.AppUtils
