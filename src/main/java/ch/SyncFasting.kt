package ch

import fasting.FastingViewModel

/**
 * Re-reads the user's fasts after the fasting screen returns (the forced sync the result callback
 * logs), so the fast in progress and its window are published again.
 */
suspend fun syncFasting(viewModel: FastingViewModel) {
    viewModel.getFastingPlan()
}
