/*
 * Dispatches on variant to one of five composables, casting the untyped label, target and extra
 * fields to the types each one expects and passing the composer along. flag and onClick go to
 * every branch. number is a trailing argument in three branches, the second argument of
 * DraggableStepItem, and OR-ed with 1 before going through T0.t_2.O in the banner branch. A field
 * whose runtime type does not match the chosen variant fails its cast when the lambda is invoked.
 */
package app.ui.compose

import P0.E0_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import buttons.ShapedTextButton
import language.LanguageBanner
import model.Language
import steps.DraggableStepItem
import style.BannerStyle

/** Re-invokes a composable with its captured arguments when its scope recomposes. */
class ComposeLambda(
    val variant: Int,
    val flag: Boolean,
    val onClick: () -> Unit,
    val number: Int,
    val label: Any?,
    val target: Any?,
    val extra: Any?
) : Function2<Composer, Int, Unit> {
    /**
     * The suppression covers the casts to function types such as (Boolean) -> Unit, whose
     * parameter types cannot be checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        when (variant) {
            0 -> {
                TextOptionItem(
                    label as String, target as String, flag, onClick, extra as (Boolean) -> Unit,
                    composer, T0.t_2.O(1), number
                )
            }
            1 -> {
                // Only this branch folds number into the value passed through T0.t_2.O; the other
                // branches pass number as an argument of its own.
                LanguageBanner(
                    label as Language, flag, onClick, target as () -> Unit, extra as BannerStyle,
                    composer, T0.t_2.O(number or 1)
                )
            }
            2 -> {
                E0_2.h(
                    onClick, target as w1.f_2, label as String, extra as Modifier, flag,
                    composer, T0.t_2.O(1), number
                )
            }
            3 -> {
                DraggableStepItem(
                    target as Tm.Y_2, number, label as String, flag, onClick, extra as (Int) -> Unit,
                    composer, T0.t_2.O(9)
                )
            }
            else -> {
                // else covers variant 4 and any other value, so an out-of-range variant still
                // renders the button.
                ShapedTextButton(
                    target as Modifier, label as String, flag, extra as x0.e_2, onClick,
                    composer, T0.t_2.O(24625), number
                )
            }
        }

    }
}
