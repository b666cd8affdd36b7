package app.ui.menus

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ui.compose.DropDownItem
import ui.DropDownItemContent

/**
 * The app's pop-up menu: one row per [items] entry, drawn as DropDownItemContent draws it (text,
 * optional icon, the item's text colour). A tap runs the item's own onClickItem with the item;
 * closing the menu is left to the item's action or to [onDismissRequest].
 */
@Composable
fun DropDownMenuComponent(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    items: List<DropDownItem>,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    onDismissRequest: () -> Unit,
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        offset = offset
    ) {
        items.forEach { item ->
            DropdownMenuItem(
                text = { DropDownItemContent.itemContent(item) },
                onClick = { item.onClickItem(item) }
            )
        }
    }
}
