/*
 * A function object that calls the expandableText extension on the captured g_2 receiver with its
 * captured modifier, style, expanded flag, height bounds and callbacks. The composer comes from
 * the caller, but the changedFlags argument is not used.
 */
package app.animation

import app.text.expandableText
import T0.O
import U1.g_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

internal class HeightChangeComposable(
    private val modifier: g_2,
    private  val textStyle: Modifier,
    private  val layout: TextStyle,
    private  val expanded: Boolean,
    private val minHeight : Float,
    private val maxHeight : Float,
    private val onHeightChanged: (Float) -> Unit,
    private val onToggle: () -> Unit,
    private val changed : Int,
    private  val changed2: Int,
    private val type : Int

) : (Composer, Int) -> Unit {

    override operator fun invoke(composer: Composer, changedFlags: Int) {
        // Every value of type leads to the same call.
        when (type) {

            0 -> {
                // Or-ing with 1 sets bit 0 of the captured flags before they go through O, so 4
                // becomes 5; changed2 is passed unchanged.
                modifier.expandableText(
                    textStyle,
                    layout,
                    expanded,
                    minHeight,
                    maxHeight,
                    onHeightChanged,
                    onToggle,
                    composer,
                    O(changed or 1),
                    changed2
                )
            }
            else -> {
                modifier.expandableText(
                    textStyle,
                    layout,
                    expanded,
                    minHeight,
                    maxHeight,
                    onHeightChanged,
                    onToggle,
                    composer,
                    O(changed or 1),
                    changed2
                )
            }

        }

    }

}
