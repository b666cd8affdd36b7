/*
 * Sets the billing state to ObjectSingletonC.INSTANCE first. Then it launches the Play Billing
 * purchase screen for one product and offer token through the shared billing client, and does not
 * read the launch result.
 */
package app.healthconnect2

import android.app.Activity
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails

fun LaunchBillingFlow(
    productDetails: ProductDetails,
    offerToken: String,
    activity: Activity
) {

    ComposeUiHelper.billingState.value = ObjectSingletonC.INSTANCE
    val productDetailsParamsList = listOf(
        BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .setOfferToken(offerToken)
            .build()
    )
    val billingFlowParams = BillingFlowParams.newBuilder()
        .setProductDetailsParamsList(productDetailsParamsList)
        .build()

    val client = ComposeUiHelper.billingClient
    client.launchBillingFlow(activity, billingFlowParams)

}
