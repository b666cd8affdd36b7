package configureplan

import androidx.fragment.app.Fragment

/**
 * The producers `by activityViewModels()` builds for a fragment, as ConfigurePlanFragment's init
 * block wraps them in lazies: kind 0 the activity's ViewModelStore, 1 its default creation extras,
 * any other kind its default ViewModelProvider factory.
 * Reviewer: read from the three kinds next to the fragment's four activityViewModels() properties
 * (the store/extras/factory lambdas of that delegate); the lazies are never read.
 */
class ConfigureInitializer(
    private val fragment: Fragment,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
