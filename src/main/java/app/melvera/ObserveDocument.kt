/*
 * Feeds viewModel.documentLiveData into a RechangeStateCollector; returns Nothing, so it suspends
 * until cancelled.
 */
package app.melvera

suspend fun RechangeFragment.observeDocument(): Nothing =
    viewModel.documentLiveData.collect(RechangeStateCollector(this, 10))
