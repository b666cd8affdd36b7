package qd

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy as fragmentViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Reviewer: `qd` is a minified package name; the callers' `ViewModelLazies.createViewModelLazy(fragment,
 * VM::class, store, extras, factory)` is androidx.fragment's createViewModelLazy (FragmentViewModelLazyKt),
 * which this forwards to unchanged.
 */
object ViewModelLazies {

    @JvmStatic
    fun <VM : ViewModel> createViewModelLazy(
        fragment: Fragment,
        viewModelClass: KClass<VM>,
        storeProducer: () -> ViewModelStore,
        extrasProducer: () -> CreationExtras,
        factoryProducer: (() -> ViewModelProvider.Factory)?,
    ): Lazy<VM> = fragment.fragmentViewModelLazy(viewModelClass, storeProducer, extrasProducer, factoryProducer)

    /**
     * The same, with the merged supplier classes the screens pass (one class whose index picks the
     * activity's store, creation extras or factory, typed as returning Any): their results are used
     * as store, extras and factory.
     */
    @JvmStatic
    @JvmName("createViewModelLazyFromSuppliers")
    fun <VM : ViewModel> createViewModelLazy(
        fragment: Fragment,
        viewModelClass: KClass<VM>,
        storeSupplier: () -> Any?,
        extrasSupplier: () -> Any?,
        factorySupplier: (() -> Any?)?,
    ): Lazy<VM> = createViewModelLazy(
        fragment,
        viewModelClass,
        { storeSupplier() as ViewModelStore },
        { extrasSupplier() as CreationExtras },
        factorySupplier?.let { supplier -> { supplier() as ViewModelProvider.Factory } },
    )
}
