/*
 * Returns one of the hosting activity's view-model objects, picked by the index given at
 * construction. Indices cycle in threes: 0, 3 and 6 give the store, 1, 4 and 7 the default
 * creation extras, and 2, 5 and any other value, negatives included, the default provider factory.
 */
package app.ralvevel.label

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.CreateFoodWithPhotoFragment

// Supplies the activity's view model store, creation extras or factory, chosen by index.
class ActivityViewModelSupplier(val fragment: CreateFoodWithPhotoFragment, val i: Int) : () -> Any{
    override fun invoke(): Any {
        return when (i) {
            // requireActivity throws when the fragment is not attached, so invoke this only while
            // it is attached.
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            5 -> fragment.requireActivity().defaultViewModelProviderFactory
            6 -> fragment.requireActivity().viewModelStore
            7 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
