package com.dalrivo.technologies.Draleto.refactor.core.bases

import app.weight.data.DateUtils
import java.util.Date

/**
 * The start of today (local time) in epoch milliseconds, as planner.notes.NoteTagsKt compares it
 * with DateUtils.startOfDay(recordDay).time to label a note's day "today".
 */
fun todayStartMillis(): Long = DateUtils.startOfDay(Date()).time
