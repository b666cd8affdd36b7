package app.bottomsheet2

// Supplies the host activity's view model store, creation extras or factory.
fun ActivityProviderLambda(fragment: OnboardingNotificationBottomSheet, mode: Int): () -> Any = {
    when (mode) {
        // Modes other than 0 and 1 return the factory. Callers cast each result.
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
