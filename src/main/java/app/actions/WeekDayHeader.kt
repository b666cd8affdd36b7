package app.actions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrivo.technologies.Draleto.R
import java.util.Calendar
import java.util.Date

/**
 * One day-of-week label above the week pager (showWeek). [index] is the column, 0 for the first
 * day of the week; the label of the weekday of [selectedDate] is drawn bold in the primary
 * color. A tap calls [onClick] (showWeek turns it into the day at that column of the shown week).
 * A null [modifier] stands for the plain Modifier.
 */
// Etiqueta de un día de la semana sobre el selector de semanas
@Composable
fun WeekDayHeader(
    modifier: Modifier?,
    index: Int,
    label: String,
    selectedDate: Date,
    onClick: () -> Unit,
) {
    // guess: weeks start on Monday (the week labels array lists the days from Monday), so
    // Calendar's SUNDAY (1) is column 6 and MONDAY (2) is column 0.
    val selectedColumn = remember(selectedDate) {
        val calendar = Calendar.getInstance()
        calendar.time = selectedDate
        (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7
    }
    val isSelected = selectedColumn == index
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = (modifier ?: Modifier)
            // guess: the width of a day cell of the pager, so the labels sit above the days
            .width(40.dp)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(vertical = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = label,
            color = colorResource(if (isSelected) R.color.colorPrimary else R.color.textSecondary),
            fontSize = 12.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}
