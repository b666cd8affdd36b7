package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Today's cell in the month grids (WeekRowContent): the day number in bold with a small dot under
 * it, inside [modifier] (the cell's range/selection styling). Today is never a future day, so the
 * text uses the colour WeekRowContent gives clickable days (2131099847). The dot is a guess at the
 * marking; the other calendars mark days with a dot under the number too.
 */
@Composable
fun TodayDayIndicator(modifier: Modifier, dayString: String) {
    val color = colorResource(2131099847)
    Box(modifier = modifier) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = dayString, color = color, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(2.dp))
            Box(modifier = Modifier.size(4.dp).background(color, CircleShape))
        }
    }
}
