/*
 * A four-argument slot lambda that chooses its body by kind. Kind 0 casts the payload to
 * NotesMonthGroup and shows YearHeader with its month and year. Kind 1 casts the payload to
 * ComposeParams and hands a ComposeParamsAction to v_2, picking the call by whether the Int in the
 * second argument is even. Any other kind draws the Char from the second argument as Text, styled
 * by the payload. The first, third and fourth arguments are never read.
 */
package planner.notes

import androidx.compose.material3.Text
import androidx.compose.ui.text.TextStyle
import app.callbacks.ComposeParamsAction
import com.google.common.reflect.v_2
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

/** Slot lambda con varios payloads de familias distintas. */
internal class ComposeSlotLambda(
    private val payload: Any,
    private val kind: Int,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (kind) {
            0 -> {
                // Each branch casts the payload and throws ClassCastException if kind and payload
                // type do not match, so callers must pair them.
                val group = payload as NotesMonthGroup
                YearHeader(group.month, group.year, 0)
            }

            1 -> {
                val composeParams = payload as ComposeParams
                val pagerState = p2 as Int
                // For example, p2 = 4 takes the first call and p2 = 3 the second; -3 % 2 is -1, so
                // negative odd values also go to the else branch.
                if (pagerState % 2 == 0) {
                    v_2.h(
                        null,
                        ComposeParamsAction(
                            composeParams, 13
                        )
                    )
                } else {
                    v_2.i(
                        null,
                        ComposeParamsAction(
                            composeParams, 14
                        )
                    )
                }
            }

            else -> {
                val char = p2 as Char
                Text(
                    text = char.toString(), style = payload as TextStyle
                )
            }
        }
    }
}
