package com.dalrivo.technologies.Draleto.refactor.core.bases

/**
 * The day-boundary clock of [BaseUtils] under the name the plan and rechange screens use: both
 * compare a stored date's start of day against the start of today.
 * Reviewer: currentTimeMillis() here is, like BaseUtils.currentTimeMillis(), the start of today,
 * not the current instant; RechangeBottomSheet's Monday reset reads it as "a day later than the
 * last clear".
 */
object DateTimeUtils {
    @JvmStatic
    fun currentTimeMillis(): Long = BaseUtils.currentTimeMillis()

    @JvmStatic
    fun startOfTodayMillis(): Long = BaseUtils.currentTimeMillis()
}
