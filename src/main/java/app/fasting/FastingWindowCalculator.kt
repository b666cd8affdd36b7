/*
 * Works out fasting windows as pairs of local start and end dates from the user's stored fast
 * preferences. computeWindowForDate does the core work: it moves the stored start time onto a
 * chosen day, adds the stored duration, and picks yesterday's, today's or the next day's window.
 * currentWindow, fastingWindow, computeRange and defaultFast all build on it. Stored dates are UTC
 * and are converted with DateUtils.utcToLocal before each comparison, and back with localToUtc
 * when a Fast is built. The remaining helpers filter a list of Fast by start date against the
 * current time and the preferences' tracking start date, or format hour counts as text.
 */
package app.fasting

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import java.util.Calendar
import java.util.Date
import java.util.UUID
import kotlin.math.abs
import app.weight.data.DateUtils
import app.utils.AppUtils
import app.interop.InteropHelpers

/**
 * Cálculo de las ventanas de ayuno a partir de las preferencias del usuario.
 */
class FastingWindowCalculator {

    /**
     * Sin [fast], devuelve la ventana de igual duración que termina al empezar la
     * ventana actual; si no, la calculada por [computeRange].
     */
    fun fastingWindow(user: User, fast: Fast?): Pair<Date, Date> =
        if (fast == null) {
            val window = currentWindow(user)
            val duration = window.second.time - window.first.time
            // The previous window is the current one shifted back by its own length. For example,
            // a current window of 20:00–04:00 (8 h) gives 12:00–20:00.
            val result = Pair(Date(window.first.time - duration), window.first)
            result
        } else {
            computeRange(user, fast)
        }

    companion object{
        /**
         * Calcula el rango entre la fecha de finalización de [lastFasting] y el
         * próximo inicio de ventana válido según las preferencias del usuario.
         */
        fun computeRange(user: User, lastFasting: Fast): Pair<Date, Date> {
            // This writes the current time into the caller's Fast object, so the change outlives
            // this call.
            if(lastFasting.finishDateUTC == null){
                println("esta cagado")
                lastFasting.finishDateUTC = Date()
            }
            var referenceDate = DateUtils.utcToLocal(lastFasting.finishDateUTC!!)
            // A finish date in the future is clamped to now, so the reference date is never later
            // than the current time.
            if(referenceDate.time > System.currentTimeMillis()){
                println("No es mayor ")
                referenceDate = Date()
            }

            var start = computeWindowForDate(referenceDate, user).first
            // A window that started earlier on the reference day is moved to the next day. For
            // example, a finish at 22:00 with a stored start of 20:00 gives tomorrow at 20:00.
            if (start.time < referenceDate.time) {
                start = DateUtils.addDays(1, start)
            }
            val today = System.currentTimeMillis()
            // If that start has already passed, it is replaced by the start of the window computed
            // for now, which may itself lie in the past.
            if(today > start.time){
                val newest = computeWindowForDate(Date(), user)
                val newStartDate = newest.first
                println("newStartDate "+newStartDate)
                start = newStartDate
            }

            // The first element is the reference date, not a window start.
            return Pair(referenceDate, start)
        }
        /**
         * Calcula la ventana que contiene (o sigue a) [selectedDate], usando las horas
         * guardadas en las preferencias del usuario, incluida la ventana del día
         * anterior cuando cruza la medianoche.
         */
        fun computeWindowForDate(selectedDate: Date, user: User): Pair<Date, Date> {
            val preferences = user.preferences
            val rawStart =preferences?.fastPreferences?.startTime
            // With no stored start or end, the start is now and the end is now plus 8 hours, so
            // the duration is about eight hours.
            val storedStart = rawStart?.let { DateUtils.utcToLocal(it) } ?: Date()

            val rawEnd = preferences?.fastPreferences?.endTime
            val storedEnd = rawEnd?.let { DateUtils.utcToLocal(it) } ?: DateUtils.addHours(8, Date())
            // Only the absolute gap between the two stored instants is used, so the window length
            // does not depend on which one is earlier.
            val duration = abs(storedStart.time - storedEnd.time)

            val selectedCal = Calendar.getInstance().apply { time = selectedDate }
            // This keeps the stored time of day and replaces only the year and day of year with
            // those of the selected date.
            val startOfToday = Calendar.getInstance().apply {
                timeInMillis = storedStart.time
                set(Calendar.YEAR, selectedCal.get(Calendar.YEAR))
                set(Calendar.DAY_OF_YEAR, selectedCal.get(Calendar.DAY_OF_YEAR))
            }

            val startOfYesterday = Calendar.getInstance().apply {
                timeInMillis = startOfToday.timeInMillis
                add(Calendar.DAY_OF_YEAR, -1)
            }

            val endOfToday = Calendar.getInstance().apply {
                timeInMillis = startOfToday.timeInMillis + duration
            }
            val endOfYesterday = Calendar.getInstance().apply {
                timeInMillis = startOfYesterday.timeInMillis + duration
            }

            // La ventana cruza la medianoche si empieza y termina en días distintos
            val crossesMidnight = startOfToday.get(Calendar.DAY_OF_YEAR) != endOfToday.get(Calendar.DAY_OF_YEAR)

            // For example, with a start of 20:00 and 8 hours, a selected time of 02:00 falls in
            // yesterday's 20:00–04:00 window, which is returned.
            if (crossesMidnight &&
                startOfYesterday.timeInMillis <= selectedCal.timeInMillis &&
                endOfYesterday.timeInMillis >= selectedCal.timeInMillis
            ) {
                return Pair(startOfYesterday.time, endOfYesterday.time)
            } else if (endOfToday.timeInMillis < selectedCal.timeInMillis) {
                startOfToday.add(Calendar.DAY_OF_YEAR, 1)
                endOfToday.timeInMillis = startOfToday.timeInMillis + duration
                return Pair(startOfToday.time, endOfToday.time)
            } else if (System.currentTimeMillis() >= selectedCal.timeInMillis && !crossesMidnight) {
                val newCalendarENdTime = Calendar.getInstance().apply {
                    timeInMillis = startOfToday.timeInMillis + duration
                }
                println("newCalendarENdTime "+newCalendarENdTime.time)
                return Pair(startOfToday.time, newCalendarENdTime.time)
            } else {
                val calendarEndTime = Calendar.getInstance().apply {
                    timeInMillis = startOfToday.timeInMillis + duration
                }
                return Pair(startOfToday.time, calendarEndTime.time)
            }
        }



        fun currentWindow(user: User): Pair<Date, Date> =
            computeWindowForDate(Date(), user)

        fun defaultFast(user: User): Fast {
            val window = currentWindow(user)
            // The Fast gets a random UUID and the current window converted to UTC. The remaining
            // positional arguments are fixed values.
            return Fast(
                UUID.randomUUID().toString(),
                DateUtils.localToUtc(window.first),
                DateUtils.localToUtc(window.second),
                null,
                null,
                "none",
                null,
            )
        }
        /**
         * This is true only when at least one fast started at or before now and no earlier than
         * the tracking start date. Preferences are force-unwrapped only while filtering a
         * non-empty list.
         */
        fun hasMatchingFast(fasts: List<Fast>?, user: User): Boolean {
            // Ayuno más reciente ya iniciado y posterior a la fecha de referencia de las preferencias
            val lastFast = fasts?.filter { fast ->
                DateUtils.utcToLocal(fast.startDateUTC).time <= System.currentTimeMillis() &&
                        DateUtils.utcToLocal(user.preferences!!.fastPreferences!!.trackingStartDate).time <= DateUtils.utcToLocal(fast.startDateUTC).time
            }?.maxByOrNull { DateUtils.utcToLocal(it.startDateUTC) }
            if (fasts.isNullOrEmpty() || lastFast == null) {
                return false
            }

            return true
        }
        fun hasNoRecentFasts(fasts: List<Fast>?, user: User): Boolean {
            // The result is true when every fast started on or before the tracking start date, or
            // has not started yet. An empty list also yields true.
            val hasNoRecentFasts =
                fasts?.all { fast ->
                    DateUtils.utcToLocal(fast.startDateUTC).time <= DateUtils.utcToLocal(user.preferences!!.fastPreferences!!.trackingStartDate).time ||
                            DateUtils.utcToLocal(fast.startDateUTC).time >= System.currentTimeMillis()
                } ?: true
            // Any non-null result from nb.b_2.X forces false. A null list otherwise yields true.
            // (nb.b_2.X read as the in-progress fast finder other files name, InteropHelpers.findInProgressFast.)
            if (fasts?.let { InteropHelpers.findInProgressFast(it) } != null) {
                return false
            }
            return hasNoRecentFasts
        }

        fun formatHours(hours: Double): String {
            // The value is passed to AppUtils.secondsToHoursMinutes as is, and a zero minute part
            // is dropped, giving "8 h" rather than "8 h 0 m".
            var (hoursInInt, minutos) = AppUtils.secondsToHoursMinutes(hours)
            if (minutos == 0) {
                return "$hoursInInt h"
            } else {
                return "$hoursInInt h $minutos m"
            }
        }
        fun lastFast(fasts: List<Fast>?): Fast? {
            // This returns null for a null list, an empty list, or a list in which every fast
            // starts in the future.
            val fastt = fasts?.filter { DateUtils.utcToLocal(it.startDateUTC).time <= System.currentTimeMillis() }
                ?.maxByOrNull { DateUtils.utcToLocal(it.startDateUTC) } // Encuentra el ayuno más reciente

            Log.d("fetchLastFast", "$fastt")

            return fastt
        }
    }
}
