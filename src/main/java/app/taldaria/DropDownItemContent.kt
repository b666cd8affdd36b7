/*
 * Two composable row layouts for a DropDownItem. Each is a full-width row with a 16 dp inset at
 * both ends, the text on the left and an optional icon on the right. The default look colours the
 * text from the item and shows the icon whenever the item has one. The selection look uses a fixed
 * colour resource, shrinks its text to fit two lines, and shows the icon only for a selected item.
 */
package app.taldaria

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ui.compose.DropDownItem

/**
 * Row contents for a [DropDownItem], in two looks.
 */
object DropDownItemContent {

    /** Text in the item's own colour, followed by the item's icon when it has one. */
    val defaultItem: @Composable (DropDownItem) -> Unit = { item ->
        val textColor = colorResource(item.textcolor)
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The leading inset matches the trailing spacer, so text and icon sit the same
                // distance from their edges.
                Spacer(Modifier.width(16.dp))
                Text(
                    item.text,
                    color = textColor,
                    fontSize = 15.sp
                )
                // weight(1f) takes all width left over after the text and icon, pushing the icon
                // to the end; widthIn still keeps a 10 dp gap when the text is long.
                Spacer(
                    Modifier
                        .widthIn(min = 10.dp)
                        .weight(1f)
                )
                // With no image there is neither an icon nor a placeholder, so the row ends just
                // after this spacer.
                item.image?.let {
                    Image(
                        painter = painterResource(it),
                        contentDescription = "",
                        modifier = Modifier.size(22.dp)
                    )
                }
                Spacer(Modifier.width(16.dp))
            }
        }
    }

    /**
     * Auto-sized text of up to two lines; the icon shows only while the item is selected,
     * otherwise an empty box of the same size keeps its place.
     */
    val selectionItem: @Composable (DropDownItem) -> Unit = { item ->
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(Modifier.width(16.dp))
                // StepBased tries sizes from 15 sp down to 6 sp in 0.25 sp steps and keeps the
                // largest that fits within two lines; a label too long at 15 sp might, for
                // example, settle at 12.5 sp.
                BasicText(
                    text = item.text,
                    style = LocalTextStyle.current.copy(
                        color = colorResource(R.color.white_to_black),
                        fontSize = 15.sp
                    ),
                    maxLines = 2,
                    autoSize = TextAutoSize.StepBased(
                        minFontSize = 6.sp,
                        maxFontSize = 15.sp,
                        stepSize = 0.25.sp
                    )
                )
                Spacer(
                    Modifier
                        .widthIn(min = 10.dp)
                        .weight(1f)
                )
                // The icon and its placeholder appear only when the item has an image; without
                // one, nothing is reserved.
                item.image?.let { image ->
                    if (item.isSelected) {
                        Image(
                            painter = painterResource(image),
                            contentDescription = "",
                            modifier = Modifier.size(20.dp)
                        )
                    } else {
                        // An unselected item keeps the icon's 20 dp, so the text's available width
                        // stays the same and the label does not reflow when selection changes.
                        Box(modifier = Modifier.size(20.dp))
                    }
                }
                Spacer(Modifier.width(16.dp))
            }
        }
    }
}
