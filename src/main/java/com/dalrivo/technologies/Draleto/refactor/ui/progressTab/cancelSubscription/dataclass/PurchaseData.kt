/*
 * Bundles a billing Purchase with its store and subscription identifiers; @Keep preserves the
 * class during code shrinking.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.cancelSubscription.dataclass

import androidx.annotation.Keep
import com.android.billingclient.api.Purchase

@Keep
data class PurchaseData(
    val storeID: String,
    val subscriptionID: String,
    val purchase: Purchase
)
