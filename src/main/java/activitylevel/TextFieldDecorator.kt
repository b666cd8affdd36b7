/*
 * Wraps a supplied text field composable in a Row built from the caller's modifier. The row
 * centres its content both ways, and kind is stored but never changes the layout.
 */
package activitylevel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class TextFieldDecorator(
    private val modifier: Modifier,
    private val kind: Int,
) {
    // Places the inner text field in a centred row
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // Centring both ways keeps the field in the middle of whatever size the modifier gives the
        // row.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            innerTextField()
        }
    }
}
