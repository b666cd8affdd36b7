/*
 * Holds two composable lambdas for a drop-down list: itemContent draws one full-width row from a
 * DropDownItem, and spacerContent adds a 16 dp gap as a lazy-list item.
 */
package ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ui.compose.DropDownItem

object DropDownItemContent {

    // One drop-down row: text on the left, optional icon pushed to the right
    val itemContent: @Composable (DropDownItem) -> Unit = { item ->
        val textColor = colorResource(item.textcolor)
        Column(Modifier.fillMaxWidth()) {
            Row(Modifier.fillMaxWidth()) {
                // The matching 16 dp spacers at both ends give the row symmetric side padding.
                Spacer(Modifier.width(16.dp))
                Text(item.text, color = textColor, fontSize = 15.sp)
                // Takes all leftover width, at least 10 dp, so the icon and end padding sit at the
                // right edge; weight comes from RowScope, which is why this spacer lives inside
                // Row.
                Spacer(Modifier.widthIn(min = 10.dp).weight(1f))
                val image = item.image
                // Without an image the row ends with just the text, the flexible gap and the 16 dp
                // padding.
                if (image != null) {
                    Image(painterResource(image), "", Modifier.size(22.dp))
                }
                Spacer(Modifier.width(16.dp))
            }
        }
    }

    val spacerContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
    }
}
