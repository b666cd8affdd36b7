package app.calendar.compose

import G.n_2
import T0.b0_2
import T0.m_2
import T0.s_2
import T0.t_2
import app.mealplan.PlanCalendarViewModel
import app.menu.MenuViewModel
import app.ui.ModifierUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import j1.r_2
import java.util.Date
import app.misc.C0_2
import app.misc.G0_2
import app.misc.v_2
import app.misc.y_2
import app.misc.z0_2
import q1.A_2
import app.weight.data.DateUtils

/**
 * Draws one group of weeks, keyed by firstLetters. The column has one row per week and seven day
 * positions per row.
 */
internal class CalendarWeekContent(
    val firstLetters: String,
    val materialTheme: Long,
    val mealsByWeeks: b0_2<Map<String, Map<Int, List<MultipleDaysCalendar>>>>,
    val calendarWeeks: Map<Int, List<MultipleDaysCalendar>>,
    val clickManager: PlanCalendarViewModel,
    val selectedWeeks: b0_2<h1.p_2<Date>>,
    val endDate: b0_2<Date?>,
    val startDate: b0_2<Date?>,
    val navViewModel: MenuViewModel,
    val mealDay: b0_2<Date>,
) : (r0.c_2, m_2, Int) -> Unit {

    override fun invoke(scope: r0.c_2, composer: m_2, changed: Int) {
        // When no argument changed and the composer allows skipping, the previous output is kept
        // and nothing is emitted.
        if ((changed and 0x51) == 16 && (composer as s_2).I()) {
            (composer as s_2).c0()
            return
        }

        // All days of this group from the live state, flattened so that neighbour lookups cross
        // week rows. A missing key gives an empty list, so every neighbour counts as unselected.
        val meals = mealsByWeeks.value[firstLetters]?.values?.flatMap { it } ?: listOf()

        val modifier = j1.o_2.d
        val cellSize = 46f
        val rowScope = y_2.a
        val cellBase = G0_2.p(G0_2.v(modifier, cellSize, 0.0f, 2), cellSize)
        val weightedCell = rowScope.b(cellBase, 1.0f, true)
        val cellColor = n_2.T(composer, 2131101425)
        val cornerRadius = 6f
        val filledCell = h0.y_2.g(weightedCell, cellColor, x0.f_2.b(cornerRadius))
        val borderWidth = 1f
        // Selected day shown on its own: rounded and outlined
        val roundedCell = h0.y_2.i(filledCell, borderWidth, n_2.T(composer, 2131099968), x0.f_2.b(cornerRadius))
        // Each past variant matches its current-day cell except for the 0.4f wrapper on the base
        // modifier.
        val roundedPastCell = h0.y_2.i(
            h0.y_2.g(
                rowScope.b(n1.i_2.a(G0_2.p(G0_2.v(modifier, cellSize, 0.0f, 2), cellSize), 0.4f), 1.0f, true),
                n_2.T(composer, 2131101425),
                x0.f_2.b(cornerRadius)
            ),
            borderWidth,
            n_2.T(composer, 2131099968),
            x0.f_2.b(cornerRadius)
        )
        val rangeBase = rowScope.b(G0_2.p(G0_2.v(modifier, cellSize, 0.0f, 2), cellSize), 1.0f, true)
        val rangeColor = n_2.T(composer, 2131101424)
        val rectangle = A_2.b
        // Day in the middle of a selected range
        val rangeCell = h0.y_2.g(rangeBase, rangeColor, rectangle)
        val rangePastCell = h0.y_2.g(
            n1.i_2.a(rowScope.b(G0_2.p(G0_2.v(modifier, cellSize, 0.0f, 2), cellSize), 1.0f, true), 0.4f),
            n_2.T(composer, 2131101424),
            rectangle
        )
        // Range cell on the last day of the week
        val weekLastDayCell = h0.y_2.g(
            rowScope.b(G0_2.p(G0_2.v(modifier, cellSize, 0.0f, 2), cellSize), 1.0f, true),
            n_2.T(composer, 2131101424),
            x0.f_2.d(0.0f, cornerRadius, cornerRadius, 0.0f, 9)
        )
        val weekLastDayPastCell = h0.y_2.g(
            rowScope.b(n1.i_2.a(G0_2.p(G0_2.v(modifier, cellSize, 0.0f, 2), cellSize), 0.4f), 1.0f, true),
            n_2.T(composer, 2131101424),
            x0.f_2.d(0.0f, cornerRadius, cornerRadius, 0.0f, 9)
        )
        // Range cell on the first day of the week
        val weekFirstDayCell = h0.y_2.g(
            rowScope.b(G0_2.p(G0_2.v(modifier, cellSize, 0.0f, 2), cellSize), 1.0f, true),
            n_2.T(composer, 2131101424),
            x0.f_2.d(cornerRadius, 0.0f, 0.0f, cornerRadius, 6)
        )
        val weekFirstDayPastCell = h0.y_2.g(
            rowScope.b(n1.i_2.a(G0_2.p(G0_2.v(modifier, cellSize, 0.0f, 2), cellSize), 0.4f), 1.0f, true),
            n_2.T(composer, 2131101424),
            x0.f_2.d(cornerRadius, 0.0f, 0.0f, cornerRadius, 6)
        )
        // Day that is not selected
        val plainCell = rowScope.b(G0_2.v(G0_2.p(modifier, cellSize), cellSize, 0.0f, 2), 1.0f, true)
        // The column and row backgrounds use materialTheme with square corners, so filler boxes
        // blend in.
        val columnModifier = h0.y_2.g(modifier, materialTheme, rectangle)

        // Column holding one row per week
        val columnPolicy = v_2.a(p0.i_2.c, j1.c_2.p, composer, 0)
        val composerImpl = composer as s_2
        val columnKeyHash = composerImpl.T.hashCode()
        val columnLocals = composerImpl.m()
        val columnMaterialized = j1.a_2.c(composer, columnModifier)
        val columnFactory = J1.g_2.b
        // The node is created from the factory while inserting and reused otherwise. The setters
        // below must follow, and r(false) at the end of the method closes the group opened by i0.
        composerImpl.m0()
        if (composerImpl.S) {
            composerImpl.l(columnFactory)
        } else {
            composerImpl.w0()
        }
        t_2.K(J1.g_2.f, composer, columnPolicy)
        t_2.K(J1.g_2.e, composer, columnLocals)
        t_2.A(composer, columnKeyHash, J1.g_2.g)
        t_2.G(composer, J1.g_2.h)
        t_2.K(J1.g_2.d, composer, columnMaterialized)
        composerImpl.i0(522735242)
        // Por cada semana
        for ((_, mealSchedule) in calendarWeeks) {
            val rowModifier = h0.y_2.g(G0_2.f(p0.d_2.G(modifier, 20f, 0.0f, 2), 1.0f), materialTheme, rectangle)
            val top = j1.c_2.m
            val rowPolicy = z0_2.a(p0.i_2.a, top, composer, 0)
            val rowKeyHash = composerImpl.T.hashCode()
            val rowLocals = composerImpl.m()
            val rowMaterialized = j1.a_2.c(composer, rowModifier)
            val rowFactory = J1.g_2.b
            composerImpl.m0()
            if (composerImpl.S) {
                composerImpl.l(rowFactory)
            } else {
                composerImpl.w0()
            }
            t_2.K(J1.g_2.f, composer, rowPolicy)
            t_2.K(J1.g_2.e, composer, rowLocals)
            t_2.A(composer, rowKeyHash, J1.g_2.g)
            t_2.G(composer, J1.g_2.h)
            t_2.K(J1.g_2.d, composer, rowMaterialized)

            println("STARTDAY ${endDate.value} ENDDAY ${startDate.value}")

            composerImpl.i0(-724686962)
            // Positions run from 1 to 7. A position with no day still gets an empty box of the
            // same 46f size, so columns stay aligned across rows.
            for (i in 1..7) {
                val meal = mealSchedule.find { it.position == i }
                if (meal != null && i == meal.position) {
                    composerImpl.i0(-990290204)
                    val mealDate = DateUtils.startOfDay(meal.date)
                    val today = BaseUtils.todayMillis()
                    // The comparison is strict, so a date equal to todayMillis is not past.
                    val isPastMeal = today > mealDate.time
                    val corrected = DateUtils.startOfDay(meal.date)
                    val foundMeal = clickManager.isRecordDirty
                    // When isRecordDirty is true, only the earliest selected date counts as
                    // selected. min() throws if the set is empty, so the set must be non-empty in
                    // that state.
                    val dates = if (foundMeal) {
                        val first = selectedWeeks.value.min()
                        mutableListOf(first)
                    } else {
                        selectedWeeks.value
                    }
                    val containsDate = dates.contains(DateUtils.startOfDay(corrected))
                    val cellModifier: r_2 = if (containsDate) {
                        // The neighbours at -1, +1 and +2 days are matched by generated id within
                        // this group only. A neighbour outside the group reads as unselected.
                        val previousId = MultipleDaysCalendar.generateId(DateUtils.addDays(-1, corrected))
                        val nextId = MultipleDaysCalendar.generateId(DateUtils.addDays(1, corrected))
                        val afterNextId = MultipleDaysCalendar.generateId(DateUtils.addDays(2, corrected))
                        val previousDay = meals.find { it.id == previousId }
                        val nextDay = meals.find { it.id == nextId }
                        val dayAfterNext = meals.find { it.id == afterNextId }
                        val previousSelected =
                            previousDay != null && selectedWeeks.value.contains(DateUtils.startOfDay(previousDay.date))
                        val nextSelected =
                            nextDay != null && selectedWeeks.value.contains(DateUtils.startOfDay(nextDay.date))
                        val afterNextSelected =
                            dayAfterNext != null && selectedWeeks.value.contains(DateUtils.startOfDay(dayAfterNext.date))
                        // This day starts a run of at least three days. It is rounded only when it
                        // equals endDate; otherwise it is drawn as a middle range cell.
                        if (afterNextSelected && nextSelected && !previousSelected) {
                            if (!isPastMeal) {
                                println("STARTDAY ")
                                val boundaryDay = endDate.value?.let { DateUtils.startOfDay(it) }
                                if (boundaryDay == DateUtils.startOfDay(corrected)) {
                                    println("STARTDAY COLOR CORNER START")
                                    roundedCell
                                } else {
                                    rangeCell
                                }
                            } else {
                                roundedPastCell
                            }
                        } else if (!previousSelected && nextSelected && !afterNextSelected &&
                            endDate.value?.let { DateUtils.startOfDay(it) } == DateUtils.startOfDay(corrected)
                        ) {
                            roundedCell
                        } else if (previousSelected || !nextSelected) {
                            when {
                                // This day is inside a run. Position 1 and position 7 get the
                                // half-rounded edge cells so the band ends at the row edge.
                                previousSelected && nextSelected -> when (i) {
                                    1 -> if (isPastMeal) weekFirstDayPastCell else weekFirstDayCell
                                    7 -> if (isPastMeal) weekLastDayPastCell else weekLastDayCell
                                    else -> if (!isPastMeal) rangeCell else rangePastCell
                                }
                                // No selected neighbour on either side, so the day is drawn as an
                                // isolated rounded cell.
                                !nextSelected && !previousSelected ->
                                    if (isPastMeal) roundedPastCell else roundedCell
                                // Last day of a run. It is rounded only when it equals startDate.
                                previousSelected && !nextSelected -> if (isPastMeal) {
                                    roundedPastCell
                                } else {
                                    val boundaryDay = startDate.value?.let { DateUtils.startOfDay(it) }
                                    if (boundaryDay == DateUtils.startOfDay(corrected)) roundedCell else rangeCell
                                }
                                else -> when (i) {
                                    1 -> if (isPastMeal) weekFirstDayPastCell else weekFirstDayCell
                                    7 -> if (isPastMeal) weekLastDayPastCell else weekLastDayCell
                                    else -> if (!isPastMeal) rangeCell else rangePastCell
                                }
                            }
                        } else if (!isPastMeal) {
                            val boundaryDay = startDate.value?.let { DateUtils.startOfDay(it) }
                            if (boundaryDay == DateUtils.startOfDay(corrected)) roundedCell else rangeCell
                        } else {
                            roundedPastCell
                        }
                    } else {
                        plainCell
                    }
                    // Past days are not clickable
                    val dayModifier = if (isPastMeal) {
                        C0_2.a(modifier, 1.0f)
                    } else {
                        ModifierUtils.clickable(
                            C0_2.a(modifier, 1.0f),
                            CalendarDayClick(clickManager, meal, navViewModel, mealDay, endDate, startDate)
                        )
                    }
                    // Row wrapping the day cell
                    val dayPolicy = z0_2.a(p0.i_2.a, top, composer, 0)
                    val dayKeyHash = composerImpl.T.hashCode()
                    val dayLocals = composerImpl.m()
                    val dayMaterialized = j1.a_2.c(composer, dayModifier)
                    val dayFactory = J1.g_2.b
                    composerImpl.m0()
                    if (composerImpl.S) {
                        composerImpl.l(dayFactory)
                    } else {
                        composerImpl.w0()
                    }
                    t_2.K(J1.g_2.f, composer, dayPolicy)
                    t_2.K(J1.g_2.e, composer, dayLocals)
                    t_2.A(composer, dayKeyHash, J1.g_2.g)
                    t_2.G(composer, J1.g_2.h)
                    t_2.K(J1.g_2.d, composer, dayMaterialized)
                    CalendarDayCell(
                        DateUtils.startOfDay(meal.date), containsDate, cellModifier, meal.dayString, clickManager, composer, 32776
                    )
                    // The first call closes the day row's node and the second closes the group
                    // opened by i0(-990290204).
                    composerImpl.r(true)
                    composerImpl.r(false)
                } else {
                    // Empty box for a position without a day
                    composerImpl.i0(-975088889)
                    val emptyModifier = C0_2.a(
                        G0_2.v(h0.y_2.g(G0_2.p(modifier, cellSize), materialTheme, rectangle), cellSize, 0.0f, 2),
                        1.0f
                    )
                    val boxPolicy = p0.p_2.d(j1.c_2.d, false)
                    val emptyKeyHash = composerImpl.T.hashCode()
                    val emptyLocals = composerImpl.m()
                    val emptyMaterialized = j1.a_2.c(composer, emptyModifier)
                    val emptyFactory = J1.g_2.b
                    composerImpl.m0()
                    if (composerImpl.S) {
                        composerImpl.l(emptyFactory)
                    } else {
                        composerImpl.w0()
                    }
                    t_2.K(J1.g_2.f, composer, boxPolicy)
                    t_2.K(J1.g_2.e, composer, emptyLocals)
                    t_2.A(composer, emptyKeyHash, J1.g_2.g)
                    t_2.G(composer, J1.g_2.h)
                    t_2.K(J1.g_2.d, composer, emptyMaterialized)
                    composerImpl.r(true)
                    composerImpl.r(false)
                }
            }
            // Closes the i0(-724686962) group, then the week row node, in the reverse of the order
            // they were opened.
            composerImpl.r(false)
            composerImpl.r(true)
            // Adds a 4f gap below every week row, including the last one.
            p0.d_2.h(composer, G0_2.h(modifier, 4f))
        }
        composerImpl.r(false)
        P6.b_2.v(modifier, 25f, composer, composerImpl, true)
    }
}
