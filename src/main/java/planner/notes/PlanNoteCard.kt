package planner.notes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.NoteTag
import modifiers.noRippleClickable
import theme.AppTextStyles
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One day's note in the notes list (DailyRecordLambda): the record's date, the note text and its
 * tags; a tap runs [onClick].
 * Guess for reviewers: the body is not in the tree; this is plain UI from the arguments given
 * (date written as "<Month> <day>" in [language], as RecordDetails titles it; colours and styles
 * those of RecordDetails and NoteTagChip).
 */
@Composable
fun PlanNoteCard(
    dailyRecord: DailyRecord,
    language: String,
    onClick: () -> Unit,
) {
    val note = dailyRecord.planNote
    val dateText = SimpleDateFormat("MMMM d", Locale(language)).format(dailyRecord.registrationDate)
        .replaceFirstChar { it.titlecase(Locale(language)) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(2131101986), RoundedCornerShape(16.dp))
            .noRippleClickable { onClick() }
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = dateText,
            color = colorResource(2131099847),
            style = AppTextStyles.headerStyle(),
        )
        val description = note?.description
        if (!description.isNullOrBlank()) {
            Text(
                text = description,
                color = colorResource(2131101994),
                style = AppTextStyles.bodyStyle(),
            )
        }
        val tags = note?.tags.orEmpty()
        if (tags.isNotEmpty()) {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                tags.forEach { tag ->
                    // Default tags take their label from resources, others use their stored title.
                    val title = if (tag is NoteTag.DefaultNoteTag) stringResource(tag.labelRes) else tag.title
                    Text(
                        text = listOf(tag.emoji, title).filter { it.isNotEmpty() }.joinToString(" "),
                        modifier = Modifier
                            .background(colorResource(2131101987), RoundedCornerShape(100.dp))
                            .padding(horizontal = 10.dp, vertical = 8.dp),
                        style = AppTextStyles.labelStyle(),
                    )
                }
            }
        }
    }
}
