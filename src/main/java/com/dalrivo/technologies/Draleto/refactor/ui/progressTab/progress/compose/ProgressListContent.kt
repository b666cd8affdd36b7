/*
 * Turns one of two calendar layouts into lazy-list items. An instance is built through one of the
 * two public constructors, which fix the variant and fill only the fields that variant reads, and
 * is then used as the content lambda of a lazy list, where invoke adds the items. Both variants
 * add one header item, then two items per month key, read from a state's value at the moment
 * invoke runs. Variant 0 takes its months from weekState and draws each with WeekRowContent then
 * MonthItemContent; variant 1 takes them from dataState and hands each to ComposableItems and
 * AppConfig.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.calendar.compose.MonthItemContent
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import app.ui.compose.ComposableItems
import measures.AppConfig
import app.calendar.WeekCalendarItem
import java.util.Date

/**
 * Holds the arguments of both variants in one object; the primary constructor is private, so the
 * !! reads in invoke hold because each secondary constructor supplies every field its own variant
 * dereferences.
 */
class ProgressListContent private constructor(
    private val variant: Int,

    // shared
    private val dataState: MutableState<*>,
    private val color: Color,
    private val startDate: Date?,
    private val endDate: Date?,
    private val onDayClick: (Date?) -> Unit,

    // first variant
    private val weekState: MutableState<Map<String, Map<String, List<MultipleDaysCalendar>>>>? = null,
    private val selectedRange: SnapshotStateList<Date>? = null,
    private val onDayLongClick: ((Date?) -> Unit)? = null,
    private val onRangeChange: ((Date?) -> Unit)? = null,
    private val onReset: (() -> Unit)? = null,

    // second variant
    private val source: Any? = null,
    private val modifier: Modifier? = null,
    private val pivotDate: Date? = null,
    private val dayModifier: Modifier? = null,
    private val selectedDayModifier: Modifier? = null
) : Function1<LazyListScope, Unit> {

    /**
     * Builds variant 0: headerState feeds the header item, and the selection range and four day
     * callbacks go unchanged to every WeekRowContent item.
     */
    constructor(
        headerState: MutableState<*>,
        color: Color,
        weekState: MutableState<Map<String, Map<String, List<MultipleDaysCalendar>>>>,
        startDate: Date?,
        endDate: Date?,
        selectedRange: SnapshotStateList<Date>,
        onDayClick: (Date?) -> Unit,
        onDayLongClick: (Date?) -> Unit,
        onRangeChange: (Date?) -> Unit,
        onReset: () -> Unit
    ) : this(
        variant = 0,
        dataState = headerState,
        color = color,
        startDate = startDate,
        endDate = endDate,
        onDayClick = onDayClick,
        weekState = weekState,
        selectedRange = selectedRange,
        onDayLongClick = onDayLongClick,
        onRangeChange = onRangeChange,
        onReset = onReset
    )

    /**
     * Builds variant 1, where dataState both supplies the months and is forwarded to each month's
     * AppConfig item.
     */
    constructor(
        dataState: MutableState<*>,
        source: Any,
        startDate: Date?,
        endDate: Date?,
        modifier: Modifier,
        pivotDate: Date?,
        dayModifier: Modifier,
        selectedDayModifier: Modifier,
        onDayClick: (Date?) -> Unit,
        color: Color
    ) : this(
        variant = 1,
        dataState = dataState,
        color = color,
        startDate = startDate,
        endDate = endDate,
        onDayClick = onDayClick,
        source = source,
        modifier = modifier,
        pivotDate = pivotDate,
        dayModifier = dayModifier,
        selectedDayModifier = selectedDayModifier
    )

    /**
     * Items are appended in display order, so months follow the header in the iteration order of
     * the state's map.
     */
    override fun invoke(scope: LazyListScope) {
        when (variant) {
            0 -> {
                val headerState = dataState
                scope.item {
                    ProgressHeaderContent(headerState, color)
                }

                // Each month key yields two items, its week rows first and MonthItemContent
                // second; three months give seven items counting the header.
                val weeks = weekState!!
                weeks.value.entries.forEachIndexed { index, (monthKey, weekMap) ->
                    println("index $index")

                    scope.item {
                        // Each row item gets the whole weekState besides this month's week map,
                        // because WeekRowContent looks up neighbouring days across the full month,
                        // not only the week it draws.
                        WeekRowContent(
                            monthKey = monthKey,
                            color = color,
                            dataState = weeks,
                            entries = weekMap,
                            startDate = startDate,
                            endDate = endDate,
                            selectedRange = selectedRange!!,
                            onDayClick = onDayClick,
                            onDayLongClick = onDayLongClick!!,
                            onRangeChange = onRangeChange!!,
                            onReset = onReset!!
                        )
                    }

                    scope.item {
                        MonthItemContent(monthKey, color)
                    }
                }
            }

            else -> {
                scope.item {
                    WeekCalendarItem()
                }

                // The state must hold a Map with String keys and Map values; anything else makes
                // these casts throw ClassCastException while the list is being built.
                val data = dataState.value as Map<*, *>

                for ((key, value) in data) {
                    val monthKey = key as String
                    val weekMap = value as Map<*, *>
                    scope.item {
                        ComposableItems(
                            4,
                            source,
                            monthKey
                        )
                    }

                    // The three modifiers are non-null here because the variant-1 constructor
                    // requires them.
                    scope.item {
                        AppConfig(
                            monthKey,
                            dataState,
                            weekMap,
                            startDate,
                            endDate,
                            modifier!!,
                            pivotDate,
                            dayModifier!!,
                            selectedDayModifier!!,
                            onDayClick,
                            source,
                            color
                        )
                    }
                }
            }
        }
    }
}
