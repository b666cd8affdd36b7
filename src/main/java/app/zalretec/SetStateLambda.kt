// TextSubstitutionValue is internal to compose-foundation; R8 merged its text-substitution state setter here (case 20).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.zalretec

import app.progress.chart.FooterHeightUtils
import androidx.compose.ui.unit.DpSize as BarIconSpec // guess: the measured size whose height case 12 stores
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode.TextSubstitutionValue as SubstitutionValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import java.util.Date
import androidx.compose.runtime.MutableState

/**
 * Writes the received value into [stateHolder]; [caseIndex] selects how the value is read.
 */
class SetStateLambda(
    private val stateHolder: MutableState<Any?>,
    private val caseIndex: Int,
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        // caseIndex fixes the type that o is cast to. An argument of any other type, or null,
        // makes the cast throw.
        when (caseIndex) {
            0 -> {
                stateHolder.value = o as Boolean
            }
            1 -> {
                stateHolder.value = o as TextFieldValue
            }
            2 -> {
                stateHolder.value = o as TextFieldValue
            }
            3 -> {
                // This case treats the state as a map of coordinates by key. It stores o under
                // "bodyImage" and keeps the other entries.
                val currentCoordinates = stateHolder.value as Map<String, LayoutCoordinates>
                // The entries are copied into a new map and that map is written back, so the old
                // map is left unchanged and the state receives a new instance.
                val newCoordinates = currentCoordinates.toMutableMap()
                newCoordinates["bodyImage"] = o as LayoutCoordinates
                stateHolder.value = newCoordinates
            }
            4 -> stateHolder.value = o as LayoutCoordinates
            5 -> stateHolder.value = o as TextFieldValue
            6 -> stateHolder.value = o as TextFieldValue
            7 -> stateHolder.value = o as TextFieldValue
            8 -> stateHolder.value = o as TextFieldValue
            9 -> stateHolder.value = o as TextFieldValue
            10 -> stateHolder.value = o as TextFieldValue
            11 -> stateHolder.value = o as Boolean
            // Only the height is taken from the size. FooterHeightUtils.setHeightState does the
            // write into the holder.
            12 -> FooterHeightUtils.setHeightState(
                (o as BarIconSpec).height,
                stateHolder
            )
            13 -> stateHolder.value = o as String
            14 -> stateHolder.value = o as String
            15 -> stateHolder.value = o as LayoutCoordinates
            16 -> {
                stateHolder.value = o as Boolean
            }
            17 -> {
                val s = o as String

                stateHolder.value = s

            }
            18 -> stateHolder.value = o as String
            19 -> stateHolder.value = o as Date
            // This case stores the substitution text while the substitution is showing, and the
            // original text otherwise.
            20 -> {
                val textLayout: SubstitutionValue = (o as SubstitutionValue)
                val nextContentToAnnotate: AnnotatedString =
                    if (textLayout.isShowingSubstitution) {
                        textLayout.substitution
                    } else {
                        textLayout.original
                    }

                stateHolder.value = nextContentToAnnotate
            }
            // The null test runs before the write, so a null holder takes no value here.
            21 -> if (stateHolder != null) stateHolder.value = o as List<*>
            22 -> {
                // This case does not write to the holder. It reads a function stored in the state
                // and calls it with the offset.
                val fn = stateHolder.value as (Offset) -> Unit
                fn(o as Offset)
            }
            23 -> {
                // This case stores a flag instead of the float itself: 0.99 gives false, and 1.0
                // or any larger value gives true.
                stateHolder.value = (o as Float) >= 1.0f
            }
            else -> stateHolder.value = o as String
        }
    }
}
