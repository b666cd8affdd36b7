/*
 * Draws one of two rows made of an icon, a one-line auto-sized title and an arrow, placing each
 * child through refs taken from layoutScope. Both variants follow the same order: record
 * layoutScope.b, call layoutScope.e(), take three refs from layoutScope.d().e, and compose the
 * children with modifiers from n2.r_2.a. If layoutScope.b differs from the recorded value
 * afterwards, onHelpersChanged is called. The variants differ in their images and strings, in how
 * the title's font size is set, and in which placement blocks are remembered.
 */
package app.ui.composables

import app.ui.utils.TextSizes


import theme.AppTextStyles
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.Image
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * layoutScope is shared by both variants; kind 0 selects the first variant and any other value
 * selects the second.
 */
class SectionLambda(
    @JvmField val layoutScope: n2.r_2,
    @JvmField val onHelpersChanged: () -> Unit,
    @JvmField val kind: Int,
) {
    @Composable
    operator fun invoke(): Any? {
        val baseModifier = Modifier
        when (kind) {
            0 -> {
                // The value is captured before any refs are taken, so the check at the end covers
                // everything the children do to layoutScope during this composition.
                val helpersHashCode = layoutScope.b
                layoutScope.e()
                val refs = layoutScope.d().e as n2.r_2
                // The refs are taken in call order as icon, text and arrow, and each child below
                // must use its matching ref.
                val iconRef = refs.c()
                val textRef = refs.c()
                val arrowRef = refs.c()
                val iconSizeModifier = baseModifier.size(20.dp)
                // The icon's placement block depends only on textRef and is rebuilt only when that
                // ref changes.
                val iconConstraints = remember(textRef) {
                    Ef.c_2(textRef, 2)
                }
                val iconModifier = n2.r_2.a(iconSizeModifier, iconRef, iconConstraints as (Any?) -> Unit)
                Image(painterResource(2131233472), null, iconModifier)
                // The arrow's placement uses i_2.g directly and is not remembered.
                val arrowModifier = n2.r_2.a(baseModifier.size(18.dp), arrowRef, i_2.g)
                val arrowPainter = painterResource(2131233471)
                val arrowTint = colorResource(2131099951)
                Image(arrowPainter, null, arrowModifier, colorFilter = q1.k_2(arrowTint, 5))
                val title = stringResource(2132020956)
                val baseStyle = AppTextStyles.regularTextStyle()
                // This variant scales the base size of 14 through TextSizes.scaledSp, while the
                // other variant uses a fixed 14.sp.
                val fontSize = TextSizes.scaledSp(14)
                val titleStyle = baseStyle.copy(color = colorResource(2131101702), fontSize = fontSize, textAlign = TextAlign.Center)
                val minFontSize = 7.sp
                val maxFontSize = 14.sp
                val stepSize = 1.sp
                // StepBased tries sizes from 14sp down to 7sp in 1sp steps, which is eight
                // candidates, and keeps the largest one that fits on the single allowed line.
                val autoSize = TextAutoSize.StepBased(minFontSize, maxFontSize, stepSize)
                // The title's placement depends on both the icon and arrow refs, so it is rebuilt
                // when either one changes.
                val textConstraints = remember(iconRef, arrowRef) {
                    j_2(iconRef, arrowRef, 1)
                }
                Text(title, n2.r_2.a(baseModifier, textRef, textConstraints as (Any?) -> Unit), autoSize = autoSize, maxLines = 1,
                    style = titleStyle)
                // Notify when the constraint helpers changed during composition
                if (layoutScope.b != helpersHashCode) {
                    onHelpersChanged.invoke()
                }
                return Unit
            }
            else -> {
                val helpersHashCode = layoutScope.b
                layoutScope.e()
                val refs = layoutScope.d().e as n2.r_2
                val iconRef = refs.c()
                val textRef = refs.c()
                val arrowRef = refs.c()
                val iconSizeModifier = baseModifier.size(20.dp)
                val iconConstraints = remember(textRef) {
                    // This is the same call as in kind 0 but with 3 as the second argument.
                    Ef.c_2(textRef, 3)
                }
                val iconModifier = n2.r_2.a(iconSizeModifier, iconRef, iconConstraints as (Any?) -> Unit)
                Image(painterResource(2131233473), null, iconModifier)
                val title = stringResource(2132020955)
                val baseStyle = AppTextStyles.regularTextStyle()
                val fontSize = 14.sp
                val titleStyle = baseStyle.copy(color = colorResource(2131101702), fontSize = fontSize, textAlign = TextAlign.Center)
                // Here the title is placed with i_2.h, is not remembered, and is composed before
                // the arrow.
                val textModifier = n2.r_2.a(baseModifier, textRef, i_2.h)
                val minFontSize = 7.sp
                val maxFontSize = 14.sp
                val stepSize = 1.sp
                Text(title, textModifier, autoSize = TextAutoSize.StepBased(minFontSize, maxFontSize, stepSize), maxLines = 1,
                    style = titleStyle)
                val arrowModifier = n2.r_2.a(baseModifier.size(18.dp), arrowRef, i_2.i)
                val arrowPainter = painterResource(2131233471)
                val arrowTint = colorResource(2131099951)
                Image(arrowPainter, null, arrowModifier, colorFilter = q1.k_2(arrowTint, 5))
                // Notify when the constraint helpers changed during composition
                if (layoutScope.b != helpersHashCode) {
                    onHelpersChanged.invoke()
                }
                return Unit
            }
        }
    }
}
