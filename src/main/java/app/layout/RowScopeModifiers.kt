package app.layout

import androidx.compose.ui.Modifier
import layout.RowScopeImpl

/** RowScope modifiers as SheetRenderer calls them inside its hand-driven rows. */
object RowScopeModifiers {
    /** Modifier.weight(weight) in a Row (fill = true): the child takes its share of the remaining width. */
    @JvmStatic
    fun weight(modifier: Modifier, weight: Float): Modifier = with(RowScopeImpl.INSTANCE) { modifier.weight(weight) }
}
