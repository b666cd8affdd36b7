/*
 * Serves three kinds that reuse the same three MutableState fields with different contents. Kind 0
 * clears meal, keeps a non-null argument in color and sets navController true. Kind 1 calls the
 * function held in meal with color and a String, then sets navController false. Other kinds follow
 * focus of the TextFieldValue held in navController.
 */
package app.actions

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

class MenuActionHandler(
    val meal: androidx.compose.runtime.MutableState<Any?>,
    val color: androidx.compose.runtime.MutableState<Any?>,
    val navController: androidx.compose.runtime.MutableState<Any?>,
    val kind: Int,
) : Function1 <Any?,Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                meal.value = null
                // When p1 is null, color keeps its earlier value; meal is cleared in either case.
                if (p1 != null) {
                    color.value = p1
                }
                navController.value = true
            }
            // meal must hold a Function2 and color a Meal or null here, or the casts throw.
            1 -> {
                (meal.value as Function2<Meal?, String, Any?>).invoke(
                    color.value as Meal?,
                    p1
                        as String
                )
                navController.value = false
            }
            else -> {
                // While meal holds true, focus changes are ignored and color is left as it was.
                if (!(meal.value as Boolean)) {
                    color.value = (p1 as FocusState).isFocused
                    // On focus, the cursor is moved to the end of the text.
                    if (color.value as Boolean) {
                        val newLength = (navController.value as TextFieldValue).text.length
                        val newRange = TextRange(newLength .toInt(), newLength .toInt())
                        // For the text "abc" the range is TextRange(3, 3). It is written only when
                        // it differs, so a cursor already at the end leaves the value untouched.
                        if ((navController.value as TextFieldValue).selection != newRange) {
                            navController.value =
                                (navController.value as TextFieldValue).copy(
                                    selection = newRange
                                )
                        }
                    }
                }
            }
        }
    }
}
