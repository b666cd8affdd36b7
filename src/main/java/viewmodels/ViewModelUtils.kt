package viewmodels

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/** View-model lookups in call form, as the dialogs write `by ViewModelUtils.createViewModelLazy(...)`. */
object ViewModelUtils {
    /**
     * A lazy view model of [viewModelClass] for [fragment], from the store, creation extras and
     * factory the producers give (fragment-ktx createViewModelLazy, what activityViewModels() uses).
     */
    fun <VM : ViewModel> createViewModelLazy(
        fragment: Fragment,
        viewModelClass: KClass<VM>,
        storeProducer: () -> ViewModelStore,
        extrasProducer: () -> CreationExtras,
        factoryProducer: (() -> ViewModelProvider.Factory)?,
    ): Lazy<VM> = fragment.createViewModelLazy(viewModelClass, storeProducer, extrasProducer, factoryProducer)
}
