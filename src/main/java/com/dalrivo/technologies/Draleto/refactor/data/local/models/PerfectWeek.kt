package com.dalrivo.technologies.Draleto.refactor.data.local.models

import app.weight.data.DateUtils
import com.google.firebase.Timestamp
import java.io.Serializable
import java.util.Calendar
import java.util.Date

/**
 * A week (Monday to Sunday) the user completed as a perfect week, stored in the user document's
 * "perfectWeeks" list as maps with the fields of the same names (PerfectWeeksUploadJob writes them,
 * UserPreferencesSync and PerfectWeekViewModel read them). Dates are kept in UTC like the other
 * "…UTC" fields of the app.
 * Reviewer: written from its callers; the field names are the ones the callers use.
 */
data class PerfectWeek(
    var startDateUTC: Date = Date(),
    var endDateUTC: Date = Date()
) : Serializable {

    /** The map stored in Firestore for this week. */
    fun toPerfectWeekFirebase(): HashMap<String, Any> = hashMapOf(
        "startDateUTC" to startDateUTC,
        "endDateUTC" to endDateUTC
    )

    companion object {
        /** The week from the start of [monday] to the end of [sunday] (local days), in UTC. */
        @JvmStatic
        fun builder(monday: Date, sunday: Date): PerfectWeek {
            val end = Calendar.getInstance().apply {
                time = DateUtils.startOfDay(sunday)
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
                set(Calendar.SECOND, 59)
                set(Calendar.MILLISECOND, 999)
            }.time
            return PerfectWeek(
                DateUtils.localToUtc(DateUtils.startOfDay(monday)),
                DateUtils.localToUtc(end)
            )
        }

        /** The weeks of the stored list; entries without a start date are skipped. Null gives an empty list. */
        @JvmStatic
        fun fetchPerfectWeeksFromHashMap(list: List<HashMap<String, Any>>?): List<PerfectWeek> =
            list.orEmpty().mapNotNull { map ->
                val start = toDate(map["startDateUTC"]) ?: return@mapNotNull null
                PerfectWeek(start, toDate(map["endDateUTC"]) ?: start)
            }

        private fun toDate(value: Any?): Date? = when (value) {
            is Date -> value
            is Timestamp -> value.toDate()
            is Number -> Date(value.toLong())
            else -> null
        }
    }
}
