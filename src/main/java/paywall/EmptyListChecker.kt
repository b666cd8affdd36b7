package paywall

import T0.b0_2
import kotlin.jvm.internal.Ref

class EmptyListChecker(
    private val liveData: b0_2<*>,
    viewModelRef: Ref.ObjectRef<PaywallViewModel>
) {
    private val viewModelRef: Ref.ObjectRef<PaywallViewModel> = viewModelRef

    suspend fun run() {
        val list = liveData.value as ArrayList<*>?
        if (list != null && list.isEmpty()) {
            viewModelRef.element.refreshSubscription()
        }
    }
}
