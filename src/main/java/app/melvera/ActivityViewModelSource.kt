/*
 * Returns the host's activity-scoped view-model store (kind 0), default creation extras (kind 1)
 * or, for any other kind, default provider factory.
 */
package app.melvera

class ActivityViewModelSource(private val host: RechangeSavedDialog, private val kind: Int) :
    Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> host.requireActivity().viewModelStore
            1 -> host.requireActivity().defaultViewModelCreationExtras
            else -> host.requireActivity().defaultViewModelProviderFactory
        }
    }
}
