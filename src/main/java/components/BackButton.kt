package components

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

/** The back arrow of the app's screen headers; a tap calls [onClick] while [enabled]. */
@Composable
fun BackButton(modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        // The description text is a fixed Spanish literal, as the app has it.
        Icon(painterResource(2131233408), "Volver", tint = colorResource(2131099951))
    }
}
