package com.dalrivo.technologies.Draleto.refactor.data.local

import androidx.health.connect.client.records.ExerciseSessionRecord

/**
 * An exercise session read from Health Connect, held while the exercise sync works through the
 * sessions; SortComparator(11) orders these by the session's start time. Only the member callers
 * use is here.
 */
data class TempExerciseData(
    val session: ExerciseSessionRecord
)
