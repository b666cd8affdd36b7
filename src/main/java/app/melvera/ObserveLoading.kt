/*
 * Feeds viewModel.loadingLiveData into a RechangeStateCollector; returns Nothing, so it suspends
 * until cancelled.
 */
package app.melvera

suspend fun RechangeFragment.observeLoading(): Nothing =
    viewModel.loadingLiveData.collect(RechangeStateCollector(this, 5))
