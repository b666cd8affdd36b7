/*
 * Bundles a purchase token, subscription and app instance IDs, optional madid and metadata, and is
 * Serializable.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class PurchaseRequest(
    val purchaseToken: String,
    val subscriptionId: String,
    val appInstanceId: String,
    val madid: String?,
    val metadata: MetadataPurchase
) : Serializable
