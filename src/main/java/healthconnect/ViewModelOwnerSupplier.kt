package healthconnect

/**
 * The activity view-model producers of GoogleFitIntegrationFragment (store, creation extras,
 * factory by kind) under the name the fragment calls them by.
 */
typealias ViewModelOwnerSupplier = FitActivityStoreProvider
