/*
 * Supplies one of three values from the fragment's hosting activity, picked by an integer kind:
 * its ViewModelStore, its default CreationExtras or its default ViewModelProvider.Factory. Each
 * invoke reads the activity afresh and caches nothing, so requireActivity throws if the fragment
 * is not attached at that moment.
 */
package app.account.changeprovider

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.ChangeProviderFragment

/**
 * The result is typed Any, so each caller must cast it to the type its kind yields.
 */
class ChangeProviderOwnerProvider(
    private val fragment: ChangeProviderFragment,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        // The kinds do not follow one strict three-step cycle, and any kind above 25 or below 0
        // falls through to the factory.
        return when (kind) {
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
            // Kind 10 repeats the store, so from 10 to 18 the store comes on kinds with remainder
            // 1 modulo 3 (10, 13, 16) instead of remainder 0 as in kinds 0 to 9.
            10 -> fragment.requireActivity().viewModelStore
            11 -> fragment.requireActivity().defaultViewModelCreationExtras
            12 -> fragment.requireActivity().defaultViewModelProviderFactory
            13 -> fragment.requireActivity().viewModelStore
            14 -> fragment.requireActivity().defaultViewModelCreationExtras
            15 -> fragment.requireActivity().defaultViewModelProviderFactory
            16 -> fragment.requireActivity().viewModelStore
            17 -> fragment.requireActivity().defaultViewModelCreationExtras
            18 -> fragment.requireActivity().defaultViewModelProviderFactory
            // Kind 19 gives extras, which restores the earlier pattern from 21 on: 21 and 24 give
            // the store, 22 and 25 give extras, and 23 gives the factory.
            19 -> fragment.requireActivity().defaultViewModelCreationExtras
            20 -> fragment.requireActivity().defaultViewModelProviderFactory
            21 -> fragment.requireActivity().viewModelStore
            22 -> fragment.requireActivity().defaultViewModelCreationExtras
            23 -> fragment.requireActivity().defaultViewModelProviderFactory
            24 -> fragment.requireActivity().viewModelStore
            25 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
