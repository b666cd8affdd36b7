/*
 * Hands a QuickItemSheet its host activity's view-model store, creation extras or provider
 * factory, picked by mode.
 */
package app.meal.listeners

import kotlin.jvm.internal.Lambda

class ActivityStoreProvider(val fragment: QuickItemSheet, val mode: Int) :
    Lambda<Any>(0), () -> Any {

    // Two sets of providers for the activity-scoped view models
    override fun invoke(): Any = when (mode) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
