package app.melvera

/**
 * Kind 1 updates the filter count badge from each emitted count.
 */
suspend fun RechangeBottomSheet.collectRechangeSuggestions() {
    rechangeViewModel.filterCount.collect(RechangeObserver(this, 1))
}
