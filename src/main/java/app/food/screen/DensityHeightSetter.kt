/*
 * Writes the height of a measured size or text layout into a state holder, converted from pixels
 * to whole dp.
 */
package app.food.screen

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

class DensityHeightSetter(val density: Density, val heightState: MutableIntState, val densityMode: Int) : (Any?) -> Unit {
    override fun invoke(oValue: Any?) {
        // Modes 0 and 1 expect an IntSize; any other mode expects a TextLayoutResult. For example,
        // 300 px at density 2 stores 150.
        when (densityMode) {
            0, 1 -> { val l1 = oValue as IntSize; heightState.intValue = with(density) { l1.height.toDp() }.value.roundToInt() // px -> dp
            }
            else -> { val t = oValue as TextLayoutResult; heightState.intValue = with(density) { t.size.height.toDp() }.value.roundToInt()
            }
        }
    }
}
