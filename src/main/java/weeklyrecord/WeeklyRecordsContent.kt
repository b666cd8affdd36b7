package weeklyrecord

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.menu.compose.WeeklyRecordBottomSheet
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The last week's days in the weekly sheet, one row per record: the day and whether its calorie
 * goal was completed (days not completed are the "yellow" ones).
 */
@Composable
fun WeeklyRecordsContent(sheet: WeeklyRecordBottomSheet, records: List<DailyRecord>) {
    val dayFormat = SimpleDateFormat("EEE d", Locale.getDefault())
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        records.sortedBy { it.registrationDate }.forEach { record ->
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                Text(text = dayFormat.format(record.registrationDate), modifier = Modifier.weight(1f))
                Text(text = if (record.isCaloriesCompleted) "✓" else "•")
            }
        }
    }
}
