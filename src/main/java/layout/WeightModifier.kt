package layout

import androidx.compose.ui.Modifier

/**
 * The weight modifier of a Row or Column child (LayoutWeightElement, the same for both):
 * RowScope.weight(weight, fill) on the empty Modifier.
 */
fun WeightModifier(weight: Float, fill: Boolean): Modifier =
    with(RowScopeImpl.INSTANCE) { Modifier.weight(weight, fill) }
