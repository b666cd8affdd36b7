/*
 * Selects a fixed product identifier on whichever view model the shared reference holds at call
 * time.
 */
package paywall

import kotlin.jvm.internal.Ref

class SendPromoEventCoroutine(private val viewModelRef: Ref.ObjectRef<PaywallViewModel>) {
    operator fun invoke() {
        viewModelRef.element.setProductSelected("P1Y_fourty_percent_offer")
    }
}
