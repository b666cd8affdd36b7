package model

import java.util.Date

/**
 * The first fasting configuration the "what's allowed" screen saves (FastingViewModel
 * initializeFasting): whether the live activity is on, the chosen start and end of the fasting
 * window and the moment of setup, all three already converted to UTC by the caller.
 */
data class FastingSetup(
    val isLiveActivityEnabled: Boolean,
    val startDateUTC: Date,
    val endDateUTC: Date,
    val creationDateUTC: Date,
)
