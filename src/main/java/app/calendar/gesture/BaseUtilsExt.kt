package app.calendar.gesture

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils

// s11g1: the range selector reads the start of today as BaseUtils.startOfTodayMillis(); BaseUtils
// holds it as currentTimeMillis() (DateUtils.startOfDay(Date()).time), as DateTimeUtils does too.

/** Start of today (local time) in epoch milliseconds. */
fun BaseUtils.startOfTodayMillis(): Long = currentTimeMillis()
