package app.taldaria

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import app.healthconnect2.DispatchFunction

private class ComposeParamsContentLambda(
    private val spacing: Float,
    private val composeParams: ComposeParams,
    private val modifier: Modifier,
    private val navigator: DispatchFunction,
    private val onSelected: (String) -> Unit,
) : (Composer, Int) -> Unit {
    /**
     * The incoming changed value is ignored. The fixed flag 24641 always goes through
     * updateChangedFlags instead.
     */
    override fun invoke(composer: Composer, changed: Int) {
        showShareActions(spacing, composeParams, modifier, navigator, onSelected, composer, updateChangedFlags(24641))
    }
}
