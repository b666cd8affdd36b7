/*
 * Feeds viewModel.isSavingLiveData into a RechangeStateCollector; returns Nothing, so it suspends
 * until cancelled.
 */
package app.melvera

suspend fun RechangeFragment.observeSaving(): Nothing =
    viewModel.isSavingLiveData.collect(RechangeStateCollector(this, 9))
