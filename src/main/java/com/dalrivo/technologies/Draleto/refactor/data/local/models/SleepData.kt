package com.dalrivo.technologies.Draleto.refactor.data.local.models

import java.io.Serializable
import java.util.Date

/** One sleep session of a day: how long it lasted and when it started and ended. */
data class SleepData(
    val timeInSeconds: Long = 0,
    val sleepStart: Date? = null,
    val sleepEnd: Date? = null
) : Serializable

/** The minutes slept over all of a day's sessions. */
fun List<SleepData>.totalMinutes(): Double = sumOf { it.timeInSeconds } / 60.0
