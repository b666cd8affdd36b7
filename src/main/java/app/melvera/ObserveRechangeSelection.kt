/*
 * Feeds viewModel.rechangeSelection into a RechangeStateCollector; returns Nothing, so it suspends
 * until cancelled.
 */
package app.melvera

suspend fun RechangeFragment.observeRechangeSelection(): Nothing =
    viewModel.rechangeSelection.collect(RechangeStateCollector(this, 7))
