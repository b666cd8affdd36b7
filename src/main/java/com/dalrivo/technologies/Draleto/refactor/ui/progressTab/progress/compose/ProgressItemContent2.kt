package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import T0.b0_2
import app.misc.G0_2
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp

class ProgressItemContent2(
    @JvmField val stateHolder: Any?,
    @JvmField val color: Long,
    @JvmField val variant: Int,
) : Function3 {

    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        // variant decides what stateHolder must be. With 0 it must be a b0_2 holding an h2.f_2,
        // and with any other value it must be a Function0. A mismatch makes the cast fail.
        when (variant) {
            0 -> {
                // List item: a full-width spacer with the stored height and a background colour.
                val composer = o2 as Composer
                val changed = (o3 as Number).toInt()
                // Drawing is skipped only when the flag bits under 0x51 equal 16 and I() holds.
                if ((changed and 0x51) == 16 && (composer as Composer).skipping) {
                    (composer as Composer).skipToGroupEnd()
                } else {
                    // The height is read from the state on every pass, so a new d value changes
                    // the spacer height.
                    val spacerModifier: Modifier = G0_2.h(
                        Modifier.fillMaxWidth(),
                        ((stateHolder as MutableState<*>).value as Dp).d,
                    )
                    val rectangleShape: q1.L = RectangleShape
                    p0.d_2.h(composer, h0.y_2.g(spacerModifier, color, rectangleShape))
                }
                return Unit
            }
            else -> {
                // Modifier factory: adds a click handler with its own remembered state and interaction source.
                val modifier = o1 as Modifier
                val composer = o2 as Composer
                val composerImpl = composer as Composer
                // The enabled flag starts true. The enabled flag and the coroutine scope are each
                // created once and then reused from their slots.
                var enabledSlot: Any? = Ic.a_2.k(composerImpl, 1148103171, -1520033266)
                val empty: T0.e_2 = T0.l.a
                if (enabledSlot === empty) {
                    enabledSlot = mutableStateOf(java.lang.Boolean.TRUE)
                    composerImpl.updateRememberedValue(enabledSlot)
                }
                val enabledState = enabledSlot as MutableState<*>
                composerImpl.endReplaceGroup()
                var scopeSlot: Any? = composerImpl.rememberedValue()
                if (scopeSlot === empty) {
                    scopeSlot = T0.t_2.r(composerImpl)
                    composerImpl.updateRememberedValue(scopeSlot)
                }
                val coroutineScope = scopeSlot as CoroutineScope
                val baseModifier = Modifier
                composerImpl.startReplaceGroup(-1520025644)
                val sourceSlot: Any? = composerImpl.rememberedValue()
                val interactionSource = (if (sourceSlot === empty) fe.b_2.q(composerImpl) else sourceSlot) as MutableInteractionSource
                composerImpl.endReplaceGroup()
                // The click modifier is appended after the incoming modifier, so that modifier's
                // elements come first.
                val clickableModifier: Modifier = modifier.l(
                    h0.y_2.m(
                        baseModifier, interactionSource, null, false, null,
                        ne.I_2(stateHolder as Function0<Any?>, coroutineScope, enabledState, color), 28,
                    ),
                )
                composerImpl.endReplaceGroup()
                return clickableModifier
            }
        }
    }
}
