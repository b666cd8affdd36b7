package healthconnect

import androidx.fragment.app.Fragment

/**
 * The three producers of an activity-scoped view model lazy (what activityViewModels() builds):
 * by [kind] modulo 3, 0 gives the activity's ViewModelStore, 1 its default CreationExtras and 2 its
 * default ViewModelProvider.Factory. GoogleFitIntegrationFragment uses kinds 0-2 for its health
 * view model and 3-5 for the shared dashboard one.
 */
class ViewModelOwnerSupplier<T>(private val fragment: Fragment, private val kind: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T {
        val activity = fragment.requireActivity()
        return when (kind % 3) {
            0 -> activity.viewModelStore
            1 -> activity.defaultViewModelCreationExtras
            else -> activity.defaultViewModelProviderFactory
        } as T
    }
}
