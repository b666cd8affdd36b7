/*
 * Feeds viewModel.rechangeResults into a RechangeStateCollector; returns Nothing, so it suspends
 * until cancelled.
 */
package app.melvera

suspend fun RechangeFragment.observeRechangeResults(): Nothing =
    viewModel.rechangeResults.collect(RechangeStateCollector(this, 8))
