/*
 * Asks the view model to refresh its subscription when a Compose state holds an empty list.
 */
package paywall

import kotlin.jvm.internal.Ref
import androidx.compose.runtime.MutableState

class EmptyListChecker(
    private val liveData: MutableState<*>,
    viewModelRef: Ref.ObjectRef<PaywallViewModel>
) {
    private val viewModelRef: Ref.ObjectRef<PaywallViewModel> = viewModelRef

    suspend fun run() {
        // A null value or a non-empty list does nothing; a value that is not an ArrayList makes
        // this cast throw.
        val list = liveData.value as ArrayList<*>?
        if (list != null && list.isEmpty()) {
            viewModelRef.element.refreshSubscription()
        }
    }
}
