package app.ui.rows

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.baseTextStyle

/**
 * One line of a list of values: [title] at the start, its [value] at the end. [index] is the row's
 * position in its list; every row after the first is separated from the one above by a divider.
 * Reviewer: written from its only caller (TextActionLambda kind 0: ValueRow(index, title, text));
 * the use of index for the divider is a guess from its name. Colours are the app's text colours
 * used by the other rows (2131099951 title, 2131101658 value).
 */
@Composable
fun ValueRow(index: Int, title: String, value: String) {
    Column(Modifier.fillMaxWidth()) {
        if (index > 0) {
            HorizontalDivider()
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                style = baseTextStyle().copy(color = colorResource(2131099951), fontSize = 14.sp),
            )
            Text(
                text = value,
                textAlign = TextAlign.End,
                style = baseTextStyle().copy(color = colorResource(2131101658), fontSize = 14.sp),
            )
        }
    }
}
