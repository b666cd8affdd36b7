package viewmodels

/**
 * View-model lookups in call form, as the dialogs write `by ViewModelUtils.createViewModelLazy(...)`:
 * the same object as qd.ViewModelLazies (fragment-ktx createViewModelLazy, what activityViewModels() uses).
 */
typealias ViewModelUtils = qd.ViewModelLazies
