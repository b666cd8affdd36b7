package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

/** The clickable modifier of list items and options: a tap calls [onClick]. */
fun Modifier.clickableItem(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

/** A thin divider in the app's divider colour with some room above and below it. */
@Composable
fun DividerWithSpacing(modifier: Modifier = Modifier) {
    HorizontalDivider(modifier.padding(vertical = 10.dp), thickness = 1.dp, color = colorResource(2131101586))
}
