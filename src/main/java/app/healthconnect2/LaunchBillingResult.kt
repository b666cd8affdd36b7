/*
 * Launches an already built billing flow through the shared billing client and logs the returned
 * result, its debug message and its response code under the billingResults tag.
 */
package app.healthconnect2

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.BillingFlowParams

fun LaunchBillingResult(
    activity: Activity,
    billingFlowParams: BillingFlowParams
) {
    val client = ComposeUiHelper.billingClient
    val billingResult = client.launchBillingFlow(activity, billingFlowParams)

    Log.d("billingResults", billingResult.toString())
    Log.d("billingResults", billingResult.debugMessage.toString())
    Log.d("billingResults", billingResult.responseCode.toString())
}
