package app.callbacks

import unnamed.Colors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Content of the health connect rows: a toggle with its label, or a label with a switch
 */
/**
 * Kind 0 places the toggle card and its label in a row under a column. Every other kind places
 * the label in a weighted column beside a switch.
 */
@Composable
fun HealthRowContent(
    kind: Int,
    onCheckedChange: ((Boolean) -> Unit)?,
    label: String?,
    checked: Boolean
) {
    when (kind) {
        0 -> {
            // Column node
            val modifier = Modifier
            Column(modifier) {
                Spacer(modifier.height(10.dp))

                // Row node with the toggle and its label
                val centerVertically = Alignment.CenterVertically
                val rowModifier = modifier.fillMaxWidth()
                Row(rowModifier, verticalAlignment = centerVertically) {
                    // toggleCard takes a non-null callback, so a missing onCheckedChange becomes a
                    // no-op. A null label likewise shows as an empty string.
                    toggleCard(checked, onCheckedChange ?: {})
                    Spacer(modifier.width(12.dp))
                    Text(
                        label ?: "",
                        style = Colors.r().copy(color = colorResource(2131100607)),
                    )
                }
            }
        }
        else -> {
            // Row node
            val centerVertically = Alignment.CenterVertically
            val modifier = Modifier
            val rowModifier = modifier.fillMaxWidth()
            Row(rowModifier, verticalAlignment = centerVertically) {

                // Weighted column node with the label
                val weightModifier = Modifier.weight(1.0f, true)
                Column(weightModifier) {
                    val labelStyle = Colors.c().copy(color = colorResource(2131099951))
                    // Unlike kind 0, the label is not defaulted here. A null label throws
                    // NullPointerException, so these kinds need a non-null label.
                    Text(
                        label!!,
                        style = labelStyle,
                    )
                }

                val switchColors: SwitchColors = healthSwitchColors()
                val switchModifier = modifier.padding(start = 8.dp)
                Switch(checked, onCheckedChange, switchModifier, colors = switchColors)
            }
        }
    }
}
