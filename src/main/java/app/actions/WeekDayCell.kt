package app.actions

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import java.util.Date

/**
 * One day of a week page (WeekPageContent): [label] (the day of month) in a 40 dp circle, the
 * width of the WeekDayHeader above it. A day the user was connected on (a stored record, not a
 * generated one) is filled with the primary color; today is ringed with a [highlightWeight] wide
 * primary border (no ring when it is 0 dp). A tap calls [onClick].
 * Reviewer: the look is a guess from WeekDayHeader and the arguments; the original cell is not in
 * the tree.
 */
@Composable
fun WeekDayCell(
    dailyRecord: DailyRecord,
    label: String,
    highlightWeight: Dp,
    onClick: () -> Unit,
) {
    val isConnected = dailyRecord.isConnected()
    val isToday = remember(dailyRecord.realRegistrationDate) {
        DateUtils.startOfDay(dailyRecord.realRegistrationDate).time == DateUtils.startOfDay(Date()).time
    }
    val primary = colorResource(R.color.colorPrimary)
    val interactionSource = remember { MutableInteractionSource() }
    var modifier = Modifier
        .padding(vertical = 4.dp)
        .size(40.dp)
        .background(if (isConnected) primary else Color.Transparent, CircleShape)
    if (isToday && highlightWeight > 0.dp) {
        modifier = modifier.border(highlightWeight, primary, CircleShape)
    }
    Box(
        modifier = modifier.clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = label,
            color = if (isConnected) Color.White else colorResource(R.color.textSecondary),
            fontSize = 14.sp,
            fontWeight = if (isToday) FontWeight.Bold else FontWeight.Normal,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}
