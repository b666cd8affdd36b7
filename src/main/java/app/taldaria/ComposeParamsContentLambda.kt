/*
 * Holds the values showShareActions needs and, when its composable invoke() runs, passes them on
 * unchanged, so the call can be stored and composed later.
 */
package app.taldaria

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import app.healthconnect2.DispatchFunction

private class ComposeParamsContentLambda(
    private val spacing: Float,
    private val composeParams: ComposeParams,
    private val modifier: Modifier,
    private val navigator: DispatchFunction,
    private val onSelected: (String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        showShareActions(spacing, composeParams, modifier, navigator, onSelected)
    }
}
