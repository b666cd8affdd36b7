/*
 * Returns one view model piece from the sheet's host activity, picked by the mode passed at
 * construction.
 */
package app.melvera

import kotlin.jvm.internal.Lambda

class ActivityViewModelProvider(private val activity: RechangeBottomSheet, private val mode: Int) : Lambda<Any>(0), () -> Any {
    override operator fun invoke(): Any {
        // Modes 0, 3 and 6 give the store, modes 1, 4 and 7 give the creation extras, and any
        // other mode, such as 2, gives the factory.
        return when (mode) {
            0, 3, 6 -> activity.requireActivity().viewModelStore
            1, 4, 7 -> activity.requireActivity().defaultViewModelCreationExtras
            else -> activity.requireActivity().defaultViewModelProviderFactory
        }
    }
}
