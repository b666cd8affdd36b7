package app.ui.composables

import G.Components

import P0.e4_2

import U1.X

import h0.y_2

import ne.TextSizes


import unnamed.AppTextStyles
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Constraint-layout row with an icon, a title and an arrow. The two kinds differ in icons, title
 * string, font scaling and constraint helpers.
 */
class SectionLambda(
    @JvmField val layoutScope: n2.r_2,
    @JvmField val onHelpersChanged: () -> Unit,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val emptyValue = T0.l.a
        val baseModifier = Modifier
        when (kind) {
            0 -> {
                val composer = composerArg as Composer
                // Skips only when changed masked by 0xb equals 2 (bit 1 set, bits 0 and 3 clear)
                // and I() returns true.
                if ((((changedArg as Number).toInt() and 0xb) xor 2) == 0) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                // b is read before e() and before the children are composed, so the check at the
                // end catches any change made while composing this row.
                val helpersHashCode = layoutScope.b
                layoutScope.e()
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(828362028)
                val refs = layoutScope.d().e as n2.r_2
                // The three c() calls hand out refs in sequence, and the constraints below rely on
                // which ref belongs to the icon, the text and the arrow.
                val iconRef = refs.c()
                val textRef = refs.c()
                val arrowRef = refs.c()
                val iconSizeModifier = baseModifier.size(20.dp)
                composerImpl.startReplaceGroup(-666011626)
                val textRefChanged = composerImpl.changed(textRef)
                // The icon's constraints depend only on textRef and are rebuilt only when that ref
                // changes or nothing is stored yet.
                var iconConstraints = composerImpl.rememberedValue()
                if (textRefChanged || iconConstraints === emptyValue) {
                    iconConstraints = Ef.c_2(textRef, 2)
                    composerImpl.updateRememberedValue(iconConstraints)
                }
                composerImpl.endReplaceGroup()
                val iconModifier = n2.r_2.a(iconSizeModifier, iconRef, iconConstraints as (Any?) -> Unit)
                y_2.c(H7.u_2.k0(2131233472, composerImpl, 0), null, iconModifier, null, null, 0.0f, null, composerImpl, 56, 120)
                val arrowModifier = n2.r_2.a(baseModifier.size(18.dp), arrowRef, i_2.g)
                val arrowPainter = H7.u_2.k0(2131233471, composerImpl, 0)
                val arrowTint = Components.colorResource(composerImpl, 2131099951)
                y_2.c(arrowPainter, null, arrowModifier, null, null, 0.0f, q1.k_2(arrowTint, 5), composerImpl, 56, 56)
                val title = Im.f_2.T(composerImpl, 2132020956)
                val baseStyle = AppTextStyles.regularTextStyle()
                // Kind 0 scales 14 through TextSizes.scaledSp, while the other kind uses a plain
                // 14.
                val fontSize = TextSizes.scaledSp(composerImpl, 14)
                val titleStyle = X.a(baseStyle, Components.colorResource(composerImpl, 2131101702), fontSize, null, null, 0L, null, 3, 0L, null, null, 16744444)
                val minFontSize = 7.sp
                val maxFontSize = 14.sp
                val stepSize = 1.sp
                // Auto-size bounds run from 7 to 14 in steps of 1, which gives 8 candidate sizes.
                val autoSize = y0.e_2(minFontSize, maxFontSize, stepSize)
                composerImpl.startReplaceGroup(-665968784)
                // The text's constraints reference both the icon ref and the arrow ref, so a
                // change in either rebuilds them.
                val refsChanged = composerImpl.changed(iconRef) or composerImpl.changed(arrowRef)
                var textConstraints = composerImpl.rememberedValue()
                if (refsChanged || textConstraints === emptyValue) {
                    textConstraints = j_2(iconRef, arrowRef, 1)
                    composerImpl.updateRememberedValue(textConstraints)
                }
                composerImpl.endReplaceGroup()
                e4_2.b(title, n2.r_2.a(baseModifier, textRef, textConstraints as (Any?) -> Unit), 0L, autoSize, 0L, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                    titleStyle, composerImpl, 4096, 24576, 114676)
                composerImpl.endReplaceGroup()
                // Notify when the constraint helpers changed during composition
                if (layoutScope.b != helpersHashCode) {
                    onHelpersChanged.invoke()
                }
                return Unit
            }
            else -> {
                val composer = composerArg as Composer
                if ((((changedArg as Number).toInt() and 0xb) xor 2) == 0) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val helpersHashCode = layoutScope.b
                layoutScope.e()
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(1020196134)
                val refs = layoutScope.d().e as n2.r_2
                val iconRef = refs.c()
                val textRef = refs.c()
                val arrowRef = refs.c()
                val iconSizeModifier = baseModifier.size(20.dp)
                composerImpl.startReplaceGroup(448555481)
                val textRefChanged = composerImpl.changed(textRef)
                var iconConstraints = composerImpl.rememberedValue()
                if (textRefChanged || iconConstraints === emptyValue) {
                    iconConstraints = Ef.c_2(textRef, 3)
                    composerImpl.updateRememberedValue(iconConstraints)
                }
                composerImpl.endReplaceGroup()
                val iconModifier = n2.r_2.a(iconSizeModifier, iconRef, iconConstraints as (Any?) -> Unit)
                y_2.c(H7.u_2.k0(2131233473, composerImpl, 0), null, iconModifier, null, null, 0.0f, null, composerImpl, 56, 120)
                val title = Im.f_2.T(composerImpl, 2132020955)
                val baseStyle = AppTextStyles.regularTextStyle()
                val fontSize = 14.sp
                val titleStyle = X.a(baseStyle, Components.colorResource(composerImpl, 2131101702), fontSize, null, null, 0L, null, 3, 0L, null, null, 16744444)
                val textModifier = n2.r_2.a(baseModifier, textRef, i_2.h)
                val minFontSize = 7.sp
                val maxFontSize = 14.sp
                val stepSize = 1.sp
                e4_2.b(title, textModifier, 0L, y0.e_2(minFontSize, maxFontSize, stepSize), 0L, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                    titleStyle, composerImpl, 4096, 24576, 114676)
                val arrowModifier = n2.r_2.a(baseModifier.size(18.dp), arrowRef, i_2.i)
                val arrowPainter = H7.u_2.k0(2131233471, composerImpl, 0)
                val arrowTint = Components.colorResource(composerImpl, 2131099951)
                y_2.c(arrowPainter, null, arrowModifier, null, null, 0.0f, q1.k_2(arrowTint, 5), composerImpl, 56, 56)
                composerImpl.endReplaceGroup()
                // Notify when the constraint helpers changed during composition
                if (layoutScope.b != helpersHashCode) {
                    onHelpersChanged.invoke()
                }
                return Unit
            }
        }
    }
}
