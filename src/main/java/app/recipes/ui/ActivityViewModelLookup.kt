package app.recipes.ui

import com.dalrivo.technologies.Draleto.refactor.ui.recipes.RecipesFragment

/**
 * Supplies the hosting activity's ViewModelStore, default creation extras or default
 * ViewModel factory for activity-scoped view models of [fragment].
 *
 * @param fragment The owning fragment. Captured to access `requireActivity()`.
 * @param selector Picks the value: remainder 0 of division by 3 the store, 1 the creation
 *   extras, 2 the factory.
 */
class ActivityViewModelLookup(
    private val fragment: RecipesFragment,
    private val selector: Int,
) : kotlin.jvm.functions.Function0<Any> {

    /**
     * Selectors 0, 3, 6 and 9 return the store, and 1, 4, 7 and 10 return the extras. Every other
     * value, including negatives and anything above 10, returns the factory. requireActivity
     * throws if the fragment is not attached.
     */
    override fun invoke(): Any = when (selector) {
        0 -> fragment.requireActivity().viewModelStore
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        5 -> fragment.requireActivity().defaultViewModelProviderFactory
        6 -> fragment.requireActivity().viewModelStore
        7 -> fragment.requireActivity().defaultViewModelCreationExtras
        8 -> fragment.requireActivity().defaultViewModelProviderFactory
        9 -> fragment.requireActivity().viewModelStore
        10 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
