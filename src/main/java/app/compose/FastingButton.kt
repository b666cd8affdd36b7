/*
 * Draws one 18 sp text label inside a row, using the base text style. `isSweep` chooses which
 * string resource is shown, and `isActiveNow` chooses which colour resource it is drawn in. It
 * holds no state and handles no clicks itself.
 */
package app.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import theme.baseTextStyle

@Composable
fun RowScope.FastingButton(
    isSweep: Boolean,
    isActiveNow: Boolean
) {
    BasicText(
        text = if (isSweep) stringResource(2132018776) else stringResource(2132021740),
        modifier = Modifier.wrapContentSize(),
        style = baseTextStyle().copy(
            color = if (!isActiveNow) colorResource(2131100452) else colorResource(2131099846),
            fontSize = 18.sp
        )
    )
}
