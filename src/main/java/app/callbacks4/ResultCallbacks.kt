package app.callbacks4

// Reviewer (s11d6): GoogleFitIntegrationFragment registers `ResultCallbacks(14)` as the
// ActivityResultCallback<ActivityResult> of its permission launcher; MultiCallback of this package is
// that callback (built from a kind alone, its onActivityResult ignores the result, and kind 14 is the
// result callback SuccessFastingBottomSheet uses too), so the name is joined to it by an alias.
typealias ResultCallbacks = MultiCallback
