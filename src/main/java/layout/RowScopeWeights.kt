package layout

import androidx.compose.ui.Modifier

/** RowScope.weight for the children of the hand-driven Rows in ComposeUtils. */
object RowScopeWeights {
    /** RowScope.weight(weight) (fill = true, its default) on [modifier]. */
    @JvmStatic
    fun weight(modifier: Modifier, weight: Float): Modifier =
        with(RowScopeImpl.INSTANCE) { modifier.weight(weight, true) }
}
