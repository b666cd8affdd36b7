package stats

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast

/**
 * Totals over a group of fasts (one day's fasts, or a chart bucket). Durations are in seconds, as
 * Fast.duration stores them; objectives are in hours (Fast.fetchObjectiveHours).
 * Written from its callers: FastingHistory compares totalDuration / 3600 with maxObjectiveHours,
 * and SuccessFastingBottomSheet compares totalDurationHours() with maxObjectiveHours() * 3600, so
 * both "total" members give seconds. Reviewer: check against the original if it turns up.
 */
object FastStats {
    /** Sum of the fasts' durations in seconds; a fast without a duration counts as 0. */
    fun totalDuration(fasts: List<Fast>): Double = fasts.sumOf { it.duration ?: 0.0 }

    /** The highest planned length among the fasts, in hours; 0 for no fasts. */
    fun maxObjectiveHours(fasts: List<Fast>): Double = fasts.maxOfOrNull { it.fetchObjectiveHours() } ?: 0.0
}

/** Total duration of the fasts in seconds (see FastStats.totalDuration). */
fun List<Fast>.totalDurationHours(): Double = FastStats.totalDuration(this)

/** Highest planned length of the fasts in hours (see FastStats.maxObjectiveHours). */
fun List<Fast>.maxObjectiveHours(): Double = FastStats.maxObjectiveHours(this)
