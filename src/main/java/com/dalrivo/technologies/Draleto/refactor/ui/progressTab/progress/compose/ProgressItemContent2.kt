package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import T0.b0_2
import app.misc.G0_2
import kotlinx.coroutines.CoroutineScope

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
                val composer = o2 as T0.m_2
                val changed = (o3 as Number).toInt()
                // Drawing is skipped only when the flag bits under 0x51 equal 16 and I() holds.
                if ((changed and 0x51) == 16 && (composer as T0.s_2).I()) {
                    (composer as T0.s_2).c0()
                } else {
                    // The height is read from the state on every pass, so a new d value changes
                    // the spacer height.
                    val spacerModifier: j1.r_2 = G0_2.h(
                        G0_2.f(j1.o_2.d, 1.0f),
                        ((stateHolder as b0_2).value as h2.f_2).d,
                    )
                    val rectangleShape: q1.L = q1.A_2.b
                    p0.d_2.h(composer, h0.y_2.g(spacerModifier, color, rectangleShape))
                }
                return Unit
            }
            else -> {
                // Modifier factory: adds a click handler with its own remembered state and interaction source.
                val modifier = o1 as j1.r_2
                val composer = o2 as T0.m_2
                val composerImpl = composer as T0.s_2
                // The enabled flag starts true. The enabled flag and the coroutine scope are each
                // created once and then reused from their slots.
                var enabledSlot: Any? = Ic.a_2.k(composerImpl, 1148103171, -1520033266)
                val empty: T0.e_2 = T0.l.a
                if (enabledSlot === empty) {
                    enabledSlot = T0.t_2.E(java.lang.Boolean.TRUE)
                    composerImpl.t0(enabledSlot)
                }
                val enabledState = enabledSlot as b0_2
                composerImpl.r(false)
                var scopeSlot: Any? = composerImpl.U()
                if (scopeSlot === empty) {
                    scopeSlot = T0.t_2.r(composerImpl)
                    composerImpl.t0(scopeSlot)
                }
                val coroutineScope = scopeSlot as CoroutineScope
                val baseModifier = j1.o_2.d
                composerImpl.i0(-1520025644)
                val sourceSlot: Any? = composerImpl.U()
                val interactionSource = (if (sourceSlot === empty) fe.b_2.q(composerImpl) else sourceSlot) as n0.m_2
                composerImpl.r(false)
                // The click modifier is appended after the incoming modifier, so that modifier's
                // elements come first.
                val clickableModifier: j1.r_2 = modifier.l(
                    h0.y_2.m(
                        baseModifier, interactionSource, null, false, null,
                        ne.I_2(stateHolder as Function0<Any?>, coroutineScope, enabledState, color), 28,
                    ),
                )
                composerImpl.r(false)
                return clickableModifier
            }
        }
    }
}
