/*
 * Supplies the hosting activity's ViewModelStore, its default creation extras and its default
 * factory, each as a Function0. These are the three pieces needed to look up an activity-scoped
 * ViewModel from DateTimePickerFragment. Each one calls requireActivity, which throws if the
 * fragment is not attached when it is invoked.
 */
package app.bottomsheet

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelStoreProvider(private val fragment: DateTimePickerFragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}

class ActivityCreationExtrasProvider(private val fragment: DateTimePickerFragment) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}

class ActivityViewModelFactoryProvider(private val fragment: DateTimePickerFragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
