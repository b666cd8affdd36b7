/*
 * Supplies the content of a button row, which is a single text showing the shared continue string
 * in the primary white action color at 16sp.
 */
package app.planner.exerciselevel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.dalrivo.technologies.Draleto.R

val ButtonContentLambda: @Composable RowScope.() -> Unit = {
    val string = stringResource(R.string.common_continue)
    val color = colorResource(R.color.white_action_primary)
    Text(
        string,
        color = color,
        fontSize = 16.sp
    )
}
