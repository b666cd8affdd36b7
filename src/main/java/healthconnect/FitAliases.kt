package healthconnect

/**
 * GoogleFitIntegrationFragment's lazy values (0: the Health Connect client, 2: the launch flag)
 * under the name the fragment calls them by.
 */
typealias FragmentLazyInit = FitFragmentSupplier

/** GoogleFitIntegrationFragment's clicks (0: close, 1: Health Connect settings) under the name the fragment uses. */
typealias ClickActions = FitClickListener
