/*
 * Forwards the event parameters unchanged to payMethod's trackEvent without suspending.
 */
package app.menu

fun MenuViewModel.trackEvent(params: String) {
    payMethod.trackEvent(params)
}
