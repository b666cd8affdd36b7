package app.recipes

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient

/**
 * Whether this product is the plan the user already has, as MultiTypeAdapter's product rows read
 * it (the row shows the check, hides the price and takes no click): the product's isCurrentPlan.
 */
val ProductBillingClient.isActivated: Boolean
    get() = isCurrentPlan
