/*
 * Turns a measured pixel size into a Dp height and hands it, with the shared height state, to
 * FooterHeightUtils.updateHeight. The id fixed at construction picks the rule. Id 0 passes the
 * latest height as it is. Every other id passes the larger of the stored value and the new one, so
 * the value passed never falls below the stored height.
 */
package ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.max
import app.progress.chart.FooterHeightUtils

class CardHeightMeasurer(private val `$this_with`: Density, private val `$cardHeightState`: MutableState<Dp>, private val `$id`: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        val size = o as IntSize
        when (`$id`) {
            0 -> {
                FooterHeightUtils.updateHeight(with(`$this_with`) { size.height.toDp() }, `$cardHeightState`)
                return Unit
            }
            // Keeps the tallest height measured so far
            1 -> {
                // Example: the stored value is 120.dp and a 180 px measure at density 2 gives
                // 90.dp, so 120.dp is passed on unchanged.
                FooterHeightUtils.updateHeight(
                    max(
                        `$cardHeightState`.value,
                        with(`$this_with`) { size.height.toDp() }
                    ), `$cardHeightState`
                )
            }
            2 -> {
                FooterHeightUtils.updateHeight(
                    max(
                        `$cardHeightState`.value,
                        with(`$this_with`) { size.height.toDp() }
                    ), `$cardHeightState`
                )
            }
            else -> {
                FooterHeightUtils.updateHeight(
                    max(
                        `$cardHeightState`.value,
                        with(`$this_with`) { size.height.toDp() }
                    ), `$cardHeightState`
                )
            }
        }
        return Unit
    }
}
