/*
 * Builds the bars of a fasting history chart from a list of fasts and a range key.
 * loadFastingHistory picks where the window starts, keeps only the fasts that start no later than
 * today, and passes them to buildChartItems. buildChartItems groups fasts by local day for the
 * short ranges, or by month and year for the long ones. It totals or averages each group's
 * duration, colours each bar by whether its objective hours were reached, and labels the bar
 * through formatLabel. Days or months without fasts are then filled in as zero-hour bars, so the
 * chart gets one entry per slot.
 */
package fasting2

import android.content.Context
import app.fasting.DashboardFastingHistoryResponse
import app.healthconnect2.UserRepository
import app.meal.sync.SortKeyComparator
import app.utils.AppUtils
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import androidx.core.content.ContextCompat
import stats.FastStats
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class FastingHistory(
  private val context: Context,
  private val userDataSource: UserRepository,
) {

  /**
   * Range keys charted as one bar per day; labelling, grouping and gap filling all branch on
   * membership in this list.
   */
  private val shortRangeKeys = listOf("FASTING_HISTORY_7D", "FASTING_HISTORY_CURRENT_WEEK", "FASTING_HISTORY_ONE_MONTH")
  /**
   * Range keys charted as one bar per month; a key in neither list is grouped by day and never
   * gap-filled.
   */
  private val longRangeKeys = listOf("FASTING_HISTORY_SIX_MONTH", "FASTING_HISTORY_MAX")

  /**
   * Gives the day of month for the one-month range, the narrowest weekday form for the other short
   * ranges, and a capitalised standalone short month name for every other key, all in the user's
   * locale; each branch returns "M" if building or using the formatter throws.
   */
  fun formatLabel(rangeKey: String, date: Date, user: User): String {
    return if (rangeKey in shortRangeKeys) {
      if (rangeKey == "FASTING_HISTORY_ONE_MONTH") {
        try {
          SimpleDateFormat("dd", Locale(user.language, user.country))
            .format(date)
        } catch (e: Exception) {
          android.util.Log.e("Error", "fail", e)
          "M"
        }
      } else {
        try {
          SimpleDateFormat("EEEEE", Locale(user.language, user.country))
            .format(date)
        } catch (e: Exception) {
          android.util.Log.e("Error", "fail", e)
          "M"
        }
      }
    } else {
      val label = try {
        SimpleDateFormat("LLL", Locale(user.language, user.country))
          .format(date)
      } catch (e: Exception) {
        android.util.Log.e("Error", "fail", e)
        "M"
      }
      AppUtils.capitalizeFirst(label)
    }
  }

  /**
   * Returns Success with an empty list when fasts is empty or the key is unknown; any exception,
   * including a failed cast of the current user, becomes Response.Error instead of being thrown.
   */
  suspend fun loadFastingHistory(rangeKey: String, fasts: ArrayList<Fast>): Response<List<DashboardFastingHistoryResponse>> =
    try {
      val user = userDataSource.getCurrentUser() as User

      if (fasts.isEmpty()) return Response.Success(emptyList())

      val todayStart = DateUtils.startOfDay(Date())

      // 1. FILTRADO INICIAL: ayunos que empiezan hasta hoy
      val filteredFasts = fasts
        .filterTo(ArrayList()) { DateUtils.startOfDay(DateUtils.utcToLocal(it.startDateUTC)) <= DateUtils.startOfDay(Date()) }

      // 2. DETERMINAR FECHAS BASE
      val earliestStartDate = fasts.minOf { DateUtils.utcToLocal(it.startDateUTC) }

      // Short windows include today: 7D starts 6 days back, giving 7 days, one month starts 29
      // days back, giving 30 days, and the current week starts at the start of the week.
      val result = when (rangeKey) {
        "FASTING_HISTORY_CURRENT_WEEK" -> buildChartItems(DateUtils.startOfWeek(todayStart), filteredFasts, rangeKey, user, earliestStartDate)
        "FASTING_HISTORY_ONE_MONTH" -> buildChartItems(DateUtils.addDays(-29, todayStart), filteredFasts, rangeKey, user, earliestStartDate)
        "FASTING_HISTORY_7D" -> buildChartItems(DateUtils.addDays(-6, todayStart), filteredFasts, rangeKey, user, earliestStartDate)
        "FASTING_HISTORY_SIX_MONTH" -> {
          // Moving the month back 5 and the day to the 1st gives the first day five months ago, so
          // with today in June the window starts on 1 January and covers six months including the
          // current one; Calendar resolves a negative month into the previous year.
          val sixMonthsAgo = Calendar.getInstance().apply {
            set(Calendar.MONTH, get(Calendar.MONTH) - 5)
            set(Calendar.DAY_OF_MONTH, 1)
          }.time
            .let { DateUtils.startOfDay(it) }
          buildChartItems(sixMonthsAgo, filteredFasts, rangeKey, user, earliestStartDate)
        }
        "FASTING_HISTORY_MAX" -> {
          // The same construction 35 months back gives a window of up to 36 months; the gap fill
          // may start later, at the earliest fast.
          val allMonthsAgo = Calendar.getInstance().apply {
            set(Calendar.MONTH, get(Calendar.MONTH) - 35)
            set(Calendar.DAY_OF_MONTH, 1)
          }.time
            .let { DateUtils.startOfDay(it) }
          buildChartItems(allMonthsAgo, filteredFasts, rangeKey, user, earliestStartDate)
        }
        else -> emptyList()
      }

      Response.Success(result)
    } catch (e: Exception) {
      Response.Error(e)
    }

  fun buildChartItems(
    startBound: Date,
    filteredFasts: ArrayList<Fast>,
    rangeKey: String,
    user: User,
    earliestStartDate: Date
  ): ArrayList<DashboardFastingHistoryResponse> {

    // Reused by the monthly grouping lambda, which overwrites its time for each fast.
    val calendar = Calendar.getInstance()
    // Fasts starting before startBound are passed in but dropped here, so they never reach a bar.
    val fastsInRange = filteredFasts.filter { DateUtils.utcToLocal(it.startDateUTC) >= startBound }

    // 1. AGRUPACION: por dia en rangos cortos, por mes y año en rangos largos
    val groupedFasts = if (rangeKey in shortRangeKeys) {
      // Keys are the string form of the local start of day, so all fasts beginning on the same
      // local day share one bar.
      fastsInRange.groupBy { DateUtils.startOfDay(DateUtils.utcToLocal(it.startDateUTC)).toString() }
    } else if (rangeKey in longRangeKeys) {
      // The key is "(month, year)" with Calendar's zero-based month, so a fast in March is grouped
      // under month 2.
      fastsInRange.groupBy {
        calendar.time = DateUtils.utcToLocal(it.startDateUTC)
        "(${calendar.get(Calendar.MONTH)}, ${calendar.get(Calendar.YEAR)})"
      }
    } else {
      fastsInRange.groupBy { DateUtils.startOfDay(DateUtils.utcToLocal(it.startDateUTC)).toString() }
    }

    // 2. MAPPING Y CALCULO DE OBJETIVOS
    val resultList = groupedFasts.map { entry ->
      val group = entry.value
      // Daily bars take FastStats.totalDuration of the group. Monthly bars take the mean of the
      // duration values with null counted as 0.0: durations 36000 and null give 18000 seconds.
      val durationSeconds = if (rangeKey in shortRangeKeys ) FastStats.totalDuration(group) else if (rangeKey in longRangeKeys ) group.sumOf { it.duration ?: 0.0 } / group.size else  FastStats.totalDuration(group)
      // A bar spans from the earliest local start to the latest local end within its group.
      val startTime = group.minOf { DateUtils.utcToLocal(it.startDateUTC) }
      val endTime = group.maxOf {
        val finishDate = it.finishDateUTC
        // The finish date wins; the planned end date is used only when finishDateUTC is null.
        if (finishDate != null) DateUtils.utcToLocal(finishDate) else DateUtils.utcToLocal(it.endDateUTC)
      }

      // En rangos largos: promedio del objetivo maximo de cada dia
      val maxObjectiveHours = if (rangeKey in shortRangeKeys ) FastStats.maxObjectiveHours(group) else if (rangeKey in longRangeKeys ) {
          // Monthly objective: the fasts are grouped by local day, the largest fetchObjectiveHours
          // is taken for each day, and those maxima are averaged over the days that have fasts, so
          // maxima of 16 and 20 give 18.
          val fastsByDay = group.groupBy { DateUtils.startOfDay(DateUtils.utcToLocal(it.startDateUTC)).toString() }
          fastsByDay.values.sumOf { day -> day.maxOf { it.fetchObjectiveHours() } } / fastsByDay.values.size
        } else  FastStats.maxObjectiveHours(group)

      // 3. COLOR: segun si se alcanzo el objetivo de horas
      val colorInt = if ((durationSeconds / 60) / 60 >= maxObjectiveHours )
        ContextCompat.getColor(context, R.color.senary)
      else
        ContextCompat.getColor(context, R.color.primary)

      val label = formatLabel(rangeKey, startTime, user)

      println("startDate -> $startTime , hoursObjective -> $maxObjectiveHours")

      val stringFormat = AppUtils.secondsToHoursMinutes(durationSeconds)

      DashboardFastingHistoryResponse(
        startDate = startTime,
        fastingTimeInHours = AppUtils.roundToOneDecimal(durationSeconds / 60 / 60),
        endDate = endTime,
        color = colorInt,
        xAxisValue = label,
        timeInterval = rangeKey,
        hours = stringFormat.first,
        minutes = stringFormat.second
      )
    }

    val sortedItems = resultList.sortedWith(SortKeyComparator(17))
    // During filling, sortedCopy is searched for each slot; sortedItems is returned unfilled for
    // keys in neither list.
    val sortedCopy = ArrayList(sortedItems)
    val chartItems = ArrayList<DashboardFastingHistoryResponse>()

    // When no fast falls inside the window, the chart stays empty rather than being filled with
    // zero bars.
    if (sortedItems.isNotEmpty()) {
      // 4. RELLENO: los dias o meses sin ayunos se agregan vacios
      val emptyColor = ContextCompat.getColor(context, R.color.primary)
      if (rangeKey in shortRangeKeys) {
        // The current week fills through the end of the week, so days after today appear as zero
        // bars; the other short ranges stop at today.
        val endDate = if (rangeKey == "FASTING_HISTORY_CURRENT_WEEK") DateUtils.endOfWeek(Date()) else DateUtils.today()
        var cursor = startBound
        while (DateUtils.startOfDay(cursor) <= DateUtils.startOfDay(endDate)) {
          // A day slot takes the first item that starts on the same local day; otherwise it gets a
          // zero-hour primary bar whose start and end are both that day.
          val existing = sortedCopy.firstOrNull { DateUtils.startOfDay(it.startDate) == DateUtils.startOfDay(cursor) }
          if (existing != null) {
            chartItems.add(existing)
          } else {
            val label = formatLabel(rangeKey, DateUtils.startOfDay(cursor), user)
            chartItems.add(
              DashboardFastingHistoryResponse(
                startDate = DateUtils.startOfDay(cursor),
                fastingTimeInHours = 0.0,
                endDate = DateUtils.startOfDay(cursor),
                color = emptyColor,
                xAxisValue = label,
                timeInterval = rangeKey,
                hours = 0,
                minutes = 0
              )
            )
          }
          cursor = DateUtils.addDays(1, cursor)
        }
      } else {
        // Keys in neither list get their grouped items back in sorted order, with no empty slots
        // added.
        if (rangeKey !in longRangeKeys) {
          chartItems.addAll(sortedItems)
          return chartItems
        }
        // The six-month fill always starts at startBound. The max range starts at the later of
        // startBound and the earliest fast, so two months of history shows two slots rather than
        // 36.
        val monthCursor = if (rangeKey == "FASTING_HISTORY_SIX_MONTH") {
          Calendar.getInstance().apply { time = DateUtils.startOfDay(startBound) }
        } else if (DateUtils.startOfDay(startBound) >= DateUtils.startOfDay(earliestStartDate)) {
          Calendar.getInstance().apply { time = DateUtils.startOfDay(startBound) }
        } else {
          Calendar.getInstance().apply { time = DateUtils.startOfDay(earliestStartDate) }
        }
        // Both bounds are moved to the first of their month, so the loop steps one month at a time
        // up to and including the current month.
        monthCursor.set(Calendar.DAY_OF_MONTH, 1)
        val lastMonth = Calendar.getInstance()
        lastMonth.time = DateUtils.startOfDay(Date())
        lastMonth.set(Calendar.DAY_OF_MONTH, 1)
        // Reused for every comparison; each item's start is reduced to the first of its month
        // before it is matched against the cursor.
        val itemMonth = Calendar.getInstance()
        while (monthCursor.time <= lastMonth.time) {
          val existing = sortedCopy.firstOrNull {
            itemMonth.time = DateUtils.startOfDay(it.startDate)
            itemMonth.set(Calendar.DAY_OF_MONTH, 1)
            itemMonth.time == monthCursor.time
          }
          if (existing != null) {
            chartItems.add(existing)
          } else {
            val label = formatLabel(rangeKey, DateUtils.startOfDay(monthCursor.time), user)
            chartItems.add(
              DashboardFastingHistoryResponse(
                startDate = DateUtils.startOfDay(monthCursor.time),
                fastingTimeInHours = 0.0,
                endDate = DateUtils.startOfDay(monthCursor.time),
                color = emptyColor,
                xAxisValue = label,
                timeInterval = rangeKey,
                hours = 0,
                minutes = 0
              )
            )
          }
          // Calendar.add carries the year, so December is followed by January.
          monthCursor.add(Calendar.MONTH, 1)
        }
      }
    }

    return chartItems
  }

}
