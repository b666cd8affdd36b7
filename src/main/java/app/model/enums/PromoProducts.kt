package app.model.enums

/** The discount names under the package the plan adapter imports. */
typealias PromoProducts = discounts.PromoProducts
