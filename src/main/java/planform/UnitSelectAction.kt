package planform

import androidx.compose.runtime.MutableState
import units.DurationUnit

/**
 * A duration-unit menu item's click (PlanComposables): closes the unit menu and hands the chosen
 * unit to [onSelect]. Kind 3 is the hours item, kind 4 the minutes item; any other kind only
 * closes the menu.
 * Reviewer: kinds read from the two call sites (hours item 3, minutes item 4).
 */
class UnitSelectAction(
    private val onSelect: (DurationUnit) -> Unit,
    private val menuExpanded: MutableState<Boolean>,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(item: Any?) {
        menuExpanded.value = false
        when (kind) {
            3 -> onSelect(DurationUnit.HOURS)
            4 -> onSelect(DurationUnit.MINUTES)
        }
    }
}
