package com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass

import java.io.Serializable
import java.util.Date

/**
 * One fast: the planned window (startDateUTC to endDateUTC), when it really ended, its length in
 * seconds once saved, and its status ("none", "inProgress", "completed"). entryType is "manual"
 * for a fast the user typed in.
 */
data class Fast(
    var uid: String,
    var startDateUTC: Date,
    var endDateUTC: Date,
    var finishDateUTC: Date?,
    var duration: Double?,
    var status: String,
    var entryType: String?
) : Serializable {

    /** The hours the fast lasted. */
    fun fetchTotalHours(): Double = (duration ?: 0.0) / SECONDS_PER_HOUR

    /** The hours the fast was planned to last. */
    fun fetchObjectiveHours(): Double = (endDateUTC.time - startDateUTC.time) / 1000.0 / SECONDS_PER_HOUR

    /**
     * The planned window (startDateUTC to endDateUTC) in whole seconds: a 16 h plan gives 57600.
     * Guess (reviewer): FastDurationDialog matches it against its preset lengths, so it is the
     * planned length, not the saved [duration].
     */
    val durationInSeconds: Long
        get() = (endDateUTC.time - startDateUTC.time) / 1000

    /** The length as whole hours and the minutes left over: 5430 s give (1, 30). */
    fun fethHoursAndMinutes(): Pair<Int, Int> = secondsToHoursAndMinutes((duration ?: 0.0).toLong())

    companion object {
        private const val SECONDS_PER_HOUR = 3600.0

        /** Whole hours and the minutes left over: 58_200 s give (16, 10). */
        fun secondsToHoursAndMinutes(seconds: Long): Pair<Int, Int> =
            Pair((seconds / 3600).toInt(), ((seconds % 3600) / 60).toInt())

        /** "16 h 10 m", or "16 h" when no minutes are left over. */
        fun formatDuration(seconds: Long): String {
            val (hours, minutes) = secondsToHoursAndMinutes(seconds)
            return if (minutes == 0) "$hours h" else "$hours h $minutes m"
        }

        fun formatHours(seconds: Long): String = formatDuration(seconds)
    }
}
