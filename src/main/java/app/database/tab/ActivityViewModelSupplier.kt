/*
 * Hands back a DatabaseFragment's host activity ViewModel store, default creation extras or
 * default provider factory as an untyped value, to serve as the lazily evaluated parts of an
 * activity-scoped ViewModel lookup.
 */
package app.database.tab

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment

private class ActivityViewModelSupplier(
    private val fragment: DatabaseFragment,
    private val caseIndex: Int
) : Function0<Any?> {
    /**
     * For indices 0 through 16 the result cycles every three values, so 7 gives the creation
     * extras and 9 gives the store. Any other index, negatives included, gives the factory. Each
     * call goes through requireActivity, which throws IllegalStateException when the fragment is
     * not attached.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        5 -> fragment.requireActivity().defaultViewModelProviderFactory
        6 -> fragment.requireActivity().viewModelStore
        7 -> fragment.requireActivity().defaultViewModelCreationExtras
        8 -> fragment.requireActivity().defaultViewModelProviderFactory
        9 -> fragment.requireActivity().viewModelStore
        10 -> fragment.requireActivity().defaultViewModelCreationExtras
        11 -> fragment.requireActivity().defaultViewModelProviderFactory
        12 -> fragment.requireActivity().viewModelStore
        13 -> fragment.requireActivity().defaultViewModelCreationExtras
        14 -> fragment.requireActivity().defaultViewModelProviderFactory
        15 -> fragment.requireActivity().viewModelStore
        16 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
