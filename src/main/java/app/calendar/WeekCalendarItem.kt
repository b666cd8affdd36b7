/*
 * Renders a calendar block as rows of seven day slots. Each entry of groupedDays becomes a row,
 * each day sits in the slot matching its position, and empty positions get blank boxes. A day's
 * background, text color and clickability come from comparing its startOfDay value with startDate,
 * endDate and selectedDate.
 */
package app.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.healthconnect.ResourceProvider
import modifiers.noRippleClickable as clickableNoRipple
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import java.util.Date

class WeekCalendarItem(
    val weekKey: String,
    val dataState: MutableState<Map<String, Map<String, List<MultipleDaysCalendar>>>>,
    val groupedDays: Map<String, List<MultipleDaysCalendar>>,
    val startDate: Date,
    val endDate: Date,
    val rangeBackground: Modifier,
    val selectedDate: Date,
    val startBackground: Modifier,
    val defaultBackground: Modifier,
    val onDayClick: (MultipleDaysCalendar) -> Unit,
    val colors: ResourceProvider,
    val defaultColor: Color,
){

    @Composable
    fun LazyItemScope.invoke() {
        // The flattened days of this week are not used further
        dataState.value[weekKey]?.flatMap { it.value }

        Column(modifier = Modifier) {
            // Keys are ignored; the map's own iteration order sets the top-to-bottom order of the
            // rows.
            for ((_, days) in groupedDays) {
                Row(modifier = Modifier.fillMaxWidth(1f)) {
                    for (i in 1..7) {
                        // Slots 1..7 are filled by position: the first day with that position
                        // wins, so a second day sharing it is never shown, and a position with no
                        // day falls to the blank box below.
                        val calendar = days.find { it.position == i }
                        if (calendar != null && i == calendar.position) {
                            val isStartDate = DateUtils.startOfDay(calendar.date) == DateUtils.startOfDay(startDate)
                            // Both branches require the day to equal startDate, so only the start
                            // day can get the range background: with start June 10 and end June
                            // 12, June 10 is in range and every other day is not.
                            val isInRange = (isStartDate && DateUtils.startOfDay(calendar.date) < DateUtils.startOfDay(endDate)) ||
                                    (DateUtils.startOfDay(calendar.date) == DateUtils.startOfDay(startDate) && DateUtils.startOfDay(calendar.date) > DateUtils.startOfDay(selectedDate))

                            // Order matters: a start day in range takes rangeBackground, a start
                            // day not in range takes startBackground, and all other days take
                            // defaultBackground.
                            val background = when {
                                isInRange -> rangeBackground
                                DateUtils.startOfDay(calendar.date) == DateUtils.startOfDay(startDate) -> startBackground
                                else -> defaultBackground
                            }

                            val clickableModifier = Modifier.weight(1f).clickableNoRipple {
                                // Taps reach onDayClick only when endDate <= day <= selectedDate:
                                // with endDate June 5 and selectedDate June 20, taps on June 3 or
                                // June 21 do nothing.
                                if (DateUtils.startOfDay(calendar.date) >= DateUtils.startOfDay(endDate) &&
                                    DateUtils.startOfDay(calendar.date) <= DateUtils.startOfDay(selectedDate)
                                ) {
                                    onDayClick(calendar)
                                }
                            }

                            // Flagging changes only the text color; the background and click
                            // handling stay as computed above.
                            val isFlagged = DateUtils.isFlaggedDate(DateUtils.startOfDay(calendar.date))

                            Row(modifier = clickableModifier) {
                                val color = if (isFlagged) {
                                    colorResource(R.color.n7_gray1)
                                } else {
                                    // The first two branches keep the start day at textColor even
                                    // outside the tappable span; other days before endDate or
                                    // after selectedDate get defaultColor, and tappable days fall
                                    // to else.
                                    when {
                                        DateUtils.startOfDay(calendar.date) == DateUtils.startOfDay(startDate) &&
                                                DateUtils.startOfDay(calendar.date) < DateUtils.startOfDay(endDate) -> colors.textColor

                                        DateUtils.startOfDay(calendar.date) == DateUtils.startOfDay(startDate) &&
                                                DateUtils.startOfDay(calendar.date) > DateUtils.startOfDay(selectedDate) -> colors.textColor

                                        DateUtils.startOfDay(calendar.date) < DateUtils.startOfDay(endDate) ||
                                                DateUtils.startOfDay(calendar.date) > DateUtils.startOfDay(selectedDate) -> defaultColor

                                        else -> colors.textColor
                                    }
                                }

                                Column(
                                    modifier = background,
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                    Text(
                                        text = calendar.dayString,
                                        modifier = Modifier,
                                        color = color,
                                        textAlign = TextAlign.End,
                                    )
                                }
                            }
                        } else {
                            // Blank slot with the same weight as day slots, so missing positions
                            // keep the columns aligned; it is at least 46 dp tall.
                            Box(
                                modifier = Modifier
                                    .width(46.dp)
                                    .heightIn(min = 46.dp)
                                    .weight(1f)
                            ) { }
                        }
                    }
                }
                // Thin 0.5 dp gap after each row.
                Box(modifier = Modifier.height(0.5.dp))
            }
            // A trailing 25 dp space closes the block.
            Box(modifier = Modifier.height(25.dp))
        }
    }
}
