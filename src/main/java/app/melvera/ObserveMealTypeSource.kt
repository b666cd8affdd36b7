/*
 * Feeds viewModel.mealTypeSourceLiveData into a RechangeStateCollector; returns Nothing, so it
 * suspends until cancelled.
 */
package app.melvera

suspend fun RechangeFragment.observeMealTypeSource(): Nothing =
    viewModel.mealTypeSourceLiveData.collect(RechangeStateCollector(this, 2))
