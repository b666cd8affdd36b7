package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import app.weight.data.DateUtils
import java.io.Serializable
import java.util.Date

/**
 * One challenge ("reto") of a team: its id ("retoID"), first and last day ("fechaInicio",
 * "fechaFin"), its goal type ("objetivo"), the kilos the team lost and gained in it
 * ("kgTotalesPerdidos", "kgTotalesGanados") and whether the user joined it.
 */
data class Challenge(
    val id: String,
    val startDate: Date = Date(),
    val endDate: Date = Date(),
    val goal: Int = 0,
    val totalKgLost: Double = 0.0,
    val totalKgGained: Double = 0.0,
    val hasJoined: Boolean = false,
    val settings: Settings = Settings(),
) : Serializable {

    /** How the challenge scores its members. */
    data class Settings(val performanceCriteria: Int = 0) : Serializable

    /**
     * A challenge with this id starting on [startDate] and lasting [days] days (the last one
     * ending at the end of its day), with [goal] as its goal type.
     */
    fun fetchCopy(startDate: Date, days: Int, goal: Int): Challenge = copy(
        startDate = startDate,
        endDate = DateUtils.endOfDay(DateUtils.addDays(days - 1, startDate)),
        goal = goal,
    )

    /** True from the start of its first day on. */
    fun hasStarted(): Boolean = !Date().before(DateUtils.startOfDay(startDate))

    /** True once its last day is over. */
    fun hasEnded(): Boolean = Date().after(DateUtils.endOfDay(endDate))

    /** Days from the first to the last day, both counted. */
    fun totalDays(): Int = DateUtils.daysBetween(endDate, startDate) + 1

    /** Today's day of the challenge, 1 on its first day. */
    fun currentDay(): Int = DateUtils.daysBetween(Date(), startDate) + 1

    /** Calendar weeks the challenge touches, counting a part-week as one. */
    fun totalWeeks(): Int = fetchRelativeCalendarWeek(endDate)

    /** The calendar week [date] falls in, counted from the challenge's first week as week 1. */
    fun fetchRelativeCalendarWeek(date: Date): Int =
        DateUtils.daysBetween(DateUtils.startOfWeek(date), DateUtils.startOfWeek(startDate)) / 7 + 1
}
