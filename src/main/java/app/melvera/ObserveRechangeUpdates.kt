/*
 * Feeds viewModel.rechangeUpdates into a RechangeStateCollector; returns Nothing, so it suspends
 * until cancelled.
 */
package app.melvera

suspend fun RechangeFragment.observeRechangeUpdates(): Nothing =
    viewModel.rechangeUpdates.collect(RechangeStateCollector(this, 6))
