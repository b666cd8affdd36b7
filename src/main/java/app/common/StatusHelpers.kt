package app.common

/**
 * The discount status checks under the name the plan banner's click listener uses
 * (StatusHelpers.isSpecialStatusCode): the same object as discounts.PromoProducts.
 */
typealias StatusHelpers = discounts.PromoProducts
