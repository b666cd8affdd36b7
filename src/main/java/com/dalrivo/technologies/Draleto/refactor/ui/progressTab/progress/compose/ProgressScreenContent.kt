package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import P0.A2_2
import T0.b0_2
import T0.r0_2
import android.content.res.Resources
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import java.util.Date
import java.util.WeakHashMap
import app.misc.G0_2
import app.misc.T0_2

/**
 * Composable content with a scrollable list and a bottom bar that holds a button.
 * [onHelpersChanged] runs when the layout scope's helpers change during composition.
 */
class ProgressScreenContent(
    @JvmField val stateHolder: n2.r_2,
    @JvmField val onHelpersChanged: Function0<Any?>,
    @JvmField val weeklyProgress: h2.c_2,
    @JvmField val changedFlags: Int,
    @JvmField val outerComposer: T0.m_2,
    @JvmField val onPressedChange: Function1<Any?, Any?>,
    @JvmField val bottomBarHeight: b0_2,
    @JvmField val backgroundColor: Long,
    @JvmField val listContentState: b0_2,
    @JvmField val firstVisibleStoredDate: Date,
    @JvmField val lastVisibleStoredDate: Date,
    @JvmField val listState: h1.p_2,
    @JvmField val onWorkoutClick: Function1<Any?, Any?>,
    @JvmField val onCalendarDateSelected: Function1<Any?, Any?>,
    @JvmField val onTrainerIconClick: Function1<Any?, Any?>,
    @JvmField val onShowMonthsDialog: Function0<Any?>,
    @JvmField val onPageChanged: Function1<Any?, Any?>,
) : kotlin.jvm.internal.m_2(2), Function2 {

    override fun invoke(o1: Any?, o2: Any?): Any? {
        val composer = o1 as T0.m_2
        // skipCheck is zero only when bits 0, 1 and 3 of the flags equal exactly 2. If I() also
        // holds, c0() is called and nothing is emitted.
        val skipCheck = ((o2 as Number).toInt() and 0xb) xor 2
        val unit = Unit
        val composerImpl = composer as T0.s_2
        if (skipCheck == 0) {
            if (composerImpl.I()) {
                composerImpl.c0()
                return unit
            }
        }
        val scope = stateHolder
        // scope.b must be read before e() runs, because the check at the end compares against this
        // value. Reading it later would hide any change made during this pass.
        val previousHelpersHash = scope.b
        scope.e()
        composerImpl.i0(-1547727020)
        val modifier = j1.o_2.d
        val boxPolicy: H1.V_2 = p0.p_2.d(j1.c_2.d, false)
        val boxHash = composerImpl.T.hashCode()
        val boxLocals: r0_2 = composerImpl.m()
        val boxModifier: j1.r_2 = j1.a_2.c(composerImpl, modifier)
        val constructor: J1.f_2 = J1.g_2.b
        composerImpl.m0()
        // The node is built with constructor only when S holds; otherwise w0() is called. The
        // column and the bottom column repeat this, and each one sets its policy, locals, hash and
        // modifier in this order.
        if (composerImpl.S) {
            composerImpl.l(constructor)
        } else {
            composerImpl.w0()
        }
        val setMeasurePolicy: J1.e_2 = J1.g_2.f
        T0.t_2.K(setMeasurePolicy, composerImpl, boxPolicy)
        val setLocals: J1.e_2 = J1.g_2.e
        T0.t_2.K(setLocals, composerImpl, boxLocals)
        val boxHashBoxed: Int? = boxHash
        val setHash: J1.e_2 = J1.g_2.g
        T0.t_2.A(composerImpl, boxHashBoxed, setHash)
        val applyHash: J1.d_2 = J1.g_2.h
        T0.t_2.G(composerImpl, applyHash)
        val setModifier: J1.e_2 = J1.g_2.d
        T0.t_2.K(setModifier, composerImpl, boxModifier)
        val boxScope = p0.s_2.b
        val topColor = G.n_2.T(composerImpl, 2131100541)
        val rectangleShape: q1.L = q1.A_2.b
        val columnModifier: j1.r_2 = h0.y_2.g(modifier, topColor, rectangleShape)
        val verticalArrangement: p0.e_2 = p0.i_2.c
        val horizontalAlignment: j1.h_2 = j1.c_2.p
        val columnPolicy: p0.w_2 = p0.v_2.a(verticalArrangement, horizontalAlignment, composerImpl, 0)
        val columnHash = composerImpl.T.hashCode()
        val columnLocals: r0_2 = composerImpl.m()
        val columnNodeModifier: j1.r_2 = j1.a_2.c(composerImpl, columnModifier)
        composerImpl.m0()
        if (composerImpl.S) {
            composerImpl.l(constructor)
        } else {
            composerImpl.w0()
        }
        T0.t_2.K(setMeasurePolicy, composerImpl, columnPolicy)
        T0.t_2.K(setLocals, composerImpl, columnLocals)
        P6.b_2.s(columnHash, composerImpl, setHash, composerImpl, applyHash)
        T0.t_2.K(setModifier, composerImpl, columnNodeModifier)
        val lazyListState: r0.z_2 = r0.C_2.a(0, composerImpl, 3)
        composerImpl.i0(-1289458396)
        // The slot pattern is the same throughout. U() returns the stored value, and the empty
        // marker means nothing is stored yet, so a fresh state is created and kept with t0.
        // showDivider starts false and lastScrollPosition starts null.
        var showDividerSlot: Any? = composerImpl.U()
        val empty: T0.e_2 = T0.l.a
        if (showDividerSlot === empty) {
            showDividerSlot = T0.t_2.E(java.lang.Boolean.FALSE)
            composerImpl.t0(showDividerSlot)
        }
        val showDivider = showDividerSlot as b0_2
        var lastScrollSlot: Any? = A3.a_2.f(composerImpl, false, -1289455849)
        if (lastScrollSlot === empty) {
            lastScrollSlot = T0.t_2.E(null)
            composerImpl.t0(lastScrollSlot)
        }
        val lastScrollPosition = lastScrollSlot as b0_2
        composerImpl.r(false)
        val firstVisibleIndex: Int? = lazyListState.e.b.g()
        val firstVisibleOffset: Int? = lazyListState.e.c.g()
        composerImpl.i0(-1289448614)
        // The observer is rebuilt only when g() reports that lazyListState changed, or when no
        // observer is stored yet.
        val listStateChanged = composerImpl.g(lazyListState)
        var scrollEffectSlot: Any? = composerImpl.U()
        if (listStateChanged || scrollEffectSlot === empty) {
            scrollEffectSlot = ScrollStateObserver(lazyListState, lastScrollPosition, showDivider, null)
            composerImpl.t0(scrollEffectSlot)
        }
        val scrollEffect = scrollEffectSlot as Function2<Any?, Any?, Any?>
        composerImpl.r(false)
        // The first visible index and offset are read just above and passed with the observer, so
        // this call sees the current scroll position.
        T0.t_2.h(firstVisibleIndex, firstVisibleOffset, scrollEffect, composerImpl)
        Ef.m_2.b(composerImpl, 0)
        composerImpl.i0(-1289434563)
        // The divider is drawn only while the observer has set showDivider. Its colour is one of
        // two fixed values, chosen by h0.y_2.s.
        if (showDivider.value as Boolean) {
            val thickness = 0.5f
            A2_2.c(null, thickness, q1.A_2.e(if (!h0.y_2.s(composerImpl)) 4292993505L else 4282269246L), composerImpl, 48, 1)
        }
        composerImpl.r(false)
        // The list takes 70% of the screen height.
        val listHeight = (com.bumptech.glide.d_2.W(composerImpl,
            (composerImpl.k(AndroidCompositionLocals_androidKt.c) as Resources).displayMetrics.heightPixels) * 0.7).toFloat()
        composerImpl.i0(-1289418461)
        val flags = changedFlags
        val pressedCallback = onPressedChange
        val parentComposer = outerComposer
        // Bits 25 to 27 of changedFlags describe onPressedChange. The change test uses
        // outerComposer, not this composer. For example, when flags masked by 0x6000000 equal
        // 0x4000000, the handler is rebuilt without asking g().
        val pressedChanged = ((0xe000000 and flags) xor 0x6000000) > 67108864 && (parentComposer as T0.s_2).g(pressedCallback) ||
            (flags and 0x6000000) == 67108864
        var handlerSlot: Any? = composerImpl.U()
        if (pressedChanged || handlerSlot === empty) {
            handlerSlot = Hg.B(pressedCallback, 2)
            composerImpl.t0(handlerSlot)
        }
        val handler = handlerSlot as PointerInputEventHandler
        composerImpl.r(false)
        // The height is 70% of the converted screen height, so if W returns 800, the list is 560
        // tall.
        val listModifier: j1.r_2 = G0_2.h(D1.M_2.b(modifier, unit, handler), listHeight)
        // The list scrolls with the lazyListState remembered here. The listState parameter reaches
        // only ProgressListContent and the button click.
        V7.b_2.S(
            listModifier, lazyListState, null, true, null, null, null, true, null,
            ProgressListContent(
                bottomBarHeight, backgroundColor, listContentState, firstVisibleStoredDate, lastVisibleStoredDate,
                listState, onWorkoutClick, onCalendarDateSelected, onTrainerIconClick, onShowMonthsDialog,
            ),
            composerImpl, 12585984, 372,
        )
        composerImpl.r(true)
        val bottomModifier: j1.r_2 = h0.y_2.g(boxScope.e(modifier, j1.c_2.k), G.n_2.T(composerImpl, 2131102124), rectangleShape)
        composerImpl.i0(-671527224)
        val density = weeklyProgress
        // The callback is rebuilt when weeklyProgress changes. It shares bottomBarHeight with
        // ProgressListContent above.
        val densityChanged = composerImpl.g(density)
        var positionedSlot: Any? = composerImpl.U()
        if (densityChanged || positionedSlot === empty) {
            positionedSlot = BottomBarPositionedCallback(bottomBarHeight, density)
            composerImpl.t0(positionedSlot)
        }
        val onPositioned = positionedSlot as Function1<Any?, Any?>
        composerImpl.r(false)
        val bottomColumnModifier: j1.r_2 = H1.B.o(bottomModifier, onPositioned)
        val bottomPolicy: p0.w_2 = p0.v_2.a(verticalArrangement, horizontalAlignment, composerImpl, 0)
        val bottomHash = composerImpl.T.hashCode()
        val bottomLocals: r0_2 = composerImpl.m()
        val bottomNodeModifier: j1.r_2 = j1.a_2.c(composerImpl, bottomColumnModifier)
        composerImpl.m0()
        if (composerImpl.S) {
            composerImpl.l(constructor)
        } else {
            composerImpl.w0()
        }
        T0.t_2.K(setMeasurePolicy, composerImpl, bottomPolicy)
        T0.t_2.K(setLocals, composerImpl, bottomLocals)
        P6.b_2.s(bottomHash, composerImpl, setHash, composerImpl, applyHash)
        T0.t_2.K(setModifier, composerImpl, bottomNodeModifier)
        A2_2.c(null, 0.5f, G.n_2.T(composerImpl, 2131100618), composerImpl, 48, 1)
        val horizontalPadding = 18f
        val insetsViews: WeakHashMap<*, *> = T0_2.w
        // The bottom padding is the inset value plus 10. An inset of 24 gives 34.
        val buttonModifier: j1.r_2 = p0.d_2.H(
            modifier, horizontalPadding, 16f, horizontalPadding,
            p0.d_2.j(p0.s_2.f(composerImpl).e, composerImpl).a() + 10,
        )
        val buttonText = Im.f_2.T(composerImpl, 2132021463)
        val buttonHeight = 100f
        composerImpl.i0(-1288627385)
        val buttonCallback = onPageChanged
        // onPageChanged uses the flag bits under 0x1c00000, and listState uses the low bits under
        // 0xe. The click lambda is rebuilt if either one changed.
        val buttonCallbackChanged = ((flags and 0x1c00000) xor 0xc00000) > 8388608 && (parentComposer as T0.s_2).g(buttonCallback) ||
            (flags and 0xc00000) == 8388608
        val currentListState = listState
        val currentListStateChanged = ((flags and 0xe) xor 6) > 4 && (parentComposer as T0.s_2).g(currentListState) ||
            (flags and 6) == 4
        val clickChanged = currentListStateChanged or buttonCallbackChanged
        var clickSlot: Any? = composerImpl.U()
        if (clickChanged || clickSlot === empty) {
            clickSlot = Ei.x_2(buttonCallback, currentListState, 7)
            composerImpl.t0(clickSlot)
        }
        val onButtonClick = clickSlot as Function0<Any?>
        composerImpl.r(false)
        Lk.a_2.c(buttonModifier, false, false, buttonText, null, 0L, null, false, 0, buttonHeight, onButtonClick, composerImpl, 805306368, 0, 502)
        ic.o_2.v(composerImpl, true, true, false)
        // onHelpersChanged runs only when scope.b differs from the value captured before e().
        if (scope.b != previousHelpersHash) {
            onHelpersChanged.invoke()
        }
        return unit
    }
}
