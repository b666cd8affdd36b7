package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import P0.A2_2
import android.content.res.Resources
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import java.util.Date
import java.util.WeakHashMap
import app.misc.T0_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/**
 * Composable content with a scrollable list and a bottom bar that holds a button.
 * [onHelpersChanged] runs when the layout scope's helpers change during composition.
 */
class ProgressScreenContent(
    @JvmField val stateHolder: n2.r_2,
    @JvmField val onHelpersChanged: Function0<Any?>,
    @JvmField val weeklyProgress: Density,
    @JvmField val changedFlags: Int,
    @JvmField val outerComposer: Composer,
    @JvmField val onPressedChange: Function1<Any?, Any?>,
    @JvmField val bottomBarHeight: MutableState,
    @JvmField val backgroundColor: Long,
    @JvmField val listContentState: MutableState,
    @JvmField val firstVisibleStoredDate: Date,
    @JvmField val lastVisibleStoredDate: Date,
    @JvmField val listState: SnapshotStateList,
    @JvmField val onWorkoutClick: Function1<Any?, Any?>,
    @JvmField val onCalendarDateSelected: Function1<Any?, Any?>,
    @JvmField val onTrainerIconClick: Function1<Any?, Any?>,
    @JvmField val onShowMonthsDialog: Function0<Any?>,
    @JvmField val onPageChanged: Function1<Any?, Any?>,
) : kotlin.jvm.internal.m_2(2), Function2 {

    override fun invoke(o1: Any?, o2: Any?): Any? {
        val composer = o1 as Composer
        // skipCheck is zero only when bits 0, 1 and 3 of the flags equal exactly 2. If I() also
        // holds, c0() is called and nothing is emitted.
        val skipCheck = ((o2 as Number).toInt() and 0xb) xor 2
        val unit = Unit
        val composerImpl = composer as Composer
        if (skipCheck == 0) {
            if (composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
                return unit
            }
        }
        val scope = stateHolder
        // scope.b must be read before e() runs, because the check at the end compares against this
        // value. Reading it later would hide any change made during this pass.
        val previousHelpersHash = scope.b
        scope.e()
        composerImpl.startReplaceGroup(-1547727020)
        val modifier = Modifier
        val boxPolicy: MeasurePolicy = p0.p_2.d(Alignment.TopStart, false)
        val boxHash = composerImpl.compositeKeyHashCode.hashCode()
        val boxLocals: CompositionLocalMap = composerImpl.currentCompositionLocalMap
        val boxModifier: Modifier = j1.a_2.c(composerImpl, modifier)
        val constructor: J1.f_2 = J1.g_2.b
        composerImpl.startReusableNode()
        // The node is built with constructor only when S holds; otherwise w0() is called. The
        // column and the bottom column repeat this, and each one sets its policy, locals, hash and
        // modifier in this order.
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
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
        val rectangleShape: q1.L = RectangleShape
        val columnModifier: Modifier = h0.y_2.g(modifier, topColor, rectangleShape)
        val verticalArrangement: p0.e_2 = Arrangement.Top
        val horizontalAlignment: Alignment.Horizontal = Alignment.Start
        val columnPolicy: MeasurePolicy = p0.v_2.a(verticalArrangement, horizontalAlignment, composerImpl, 0)
        val columnHash = composerImpl.compositeKeyHashCode.hashCode()
        val columnLocals: CompositionLocalMap = composerImpl.currentCompositionLocalMap
        val columnNodeModifier: Modifier = j1.a_2.c(composerImpl, columnModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        T0.t_2.K(setMeasurePolicy, composerImpl, columnPolicy)
        T0.t_2.K(setLocals, composerImpl, columnLocals)
        P6.b_2.s(columnHash, composerImpl, setHash, composerImpl, applyHash)
        T0.t_2.K(setModifier, composerImpl, columnNodeModifier)
        val lazyListState: LazyListState = r0.C_2.a(0, composerImpl, 3)
        composerImpl.startReplaceGroup(-1289458396)
        // The slot pattern is the same throughout. U() returns the stored value, and the empty
        // marker means nothing is stored yet, so a fresh state is created and kept with t0.
        // showDivider starts false and lastScrollPosition starts null.
        var showDividerSlot: Any? = composerImpl.rememberedValue()
        val empty: T0.e_2 = T0.l.a
        if (showDividerSlot === empty) {
            showDividerSlot = mutableStateOf(java.lang.Boolean.FALSE)
            composerImpl.updateRememberedValue(showDividerSlot)
        }
        val showDivider = showDividerSlot as MutableState<*>
        var lastScrollSlot: Any? = A3.a_2.f(composerImpl, false, -1289455849)
        if (lastScrollSlot === empty) {
            lastScrollSlot = mutableStateOf(null)
            composerImpl.updateRememberedValue(lastScrollSlot)
        }
        val lastScrollPosition = lastScrollSlot as MutableState<*>
        composerImpl.endReplaceGroup()
        val firstVisibleIndex: Int? = lazyListState.e.b.g()
        val firstVisibleOffset: Int? = lazyListState.e.c.g()
        composerImpl.startReplaceGroup(-1289448614)
        // The observer is rebuilt only when g() reports that lazyListState changed, or when no
        // observer is stored yet.
        val listStateChanged = composerImpl.changed(lazyListState)
        var scrollEffectSlot: Any? = composerImpl.rememberedValue()
        if (listStateChanged || scrollEffectSlot === empty) {
            scrollEffectSlot = ScrollStateObserver(lazyListState, lastScrollPosition, showDivider, null)
            composerImpl.updateRememberedValue(scrollEffectSlot)
        }
        val scrollEffect = scrollEffectSlot as Function2<Any?, Any?, Any?>
        composerImpl.endReplaceGroup()
        // The first visible index and offset are read just above and passed with the observer, so
        // this call sees the current scroll position.
        T0.t_2.h(firstVisibleIndex, firstVisibleOffset, scrollEffect, composerImpl)
        Ef.m_2.b(composerImpl, 0)
        composerImpl.startReplaceGroup(-1289434563)
        // The divider is drawn only while the observer has set showDivider. Its colour is one of
        // two fixed values, chosen by h0.y_2.s.
        if (showDivider.value as Boolean) {
            val thickness = 0.5f
            A2_2.c(null, thickness, q1.A_2.e(if (!h0.y_2.s(composerImpl)) 4292993505L else 4282269246L), composerImpl, 48, 1)
        }
        composerImpl.endReplaceGroup()
        // The list takes 70% of the screen height.
        val listHeight = (com.bumptech.glide.d_2.W(composerImpl,
            (composerImpl.consume(AndroidCompositionLocals_androidKt.c) as Resources).displayMetrics.heightPixels) * 0.7).toFloat()
        composerImpl.startReplaceGroup(-1289418461)
        val flags = changedFlags
        val pressedCallback = onPressedChange
        val parentComposer = outerComposer
        // Bits 25 to 27 of changedFlags describe onPressedChange. The change test uses
        // outerComposer, not this composer. For example, when flags masked by 0x6000000 equal
        // 0x4000000, the handler is rebuilt without asking g().
        val pressedChanged = ((0xe000000 and flags) xor 0x6000000) > 67108864 && (parentComposer as Composer).changed(pressedCallback) ||
            (flags and 0x6000000) == 67108864
        var handlerSlot: Any? = composerImpl.rememberedValue()
        if (pressedChanged || handlerSlot === empty) {
            handlerSlot = Hg.B(pressedCallback, 2)
            composerImpl.updateRememberedValue(handlerSlot)
        }
        val handler = handlerSlot as PointerInputEventHandler
        composerImpl.endReplaceGroup()
        // The height is 70% of the converted screen height, so if W returns 800, the list is 560
        // tall.
        val listModifier: Modifier = D1.M_2.b(modifier, unit, handler).height(listHeight.dp)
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
        composerImpl.endNode()
        val bottomModifier: Modifier = h0.y_2.g(boxScope.e(modifier, Alignment.BottomCenter), G.n_2.T(composerImpl, 2131102124), rectangleShape)
        composerImpl.startReplaceGroup(-671527224)
        val density = weeklyProgress
        // The callback is rebuilt when weeklyProgress changes. It shares bottomBarHeight with
        // ProgressListContent above.
        val densityChanged = composerImpl.changed(density)
        var positionedSlot: Any? = composerImpl.rememberedValue()
        if (densityChanged || positionedSlot === empty) {
            positionedSlot = BottomBarPositionedCallback(bottomBarHeight, density)
            composerImpl.updateRememberedValue(positionedSlot)
        }
        val onPositioned = positionedSlot as Function1<Any?, Any?>
        composerImpl.endReplaceGroup()
        val bottomColumnModifier: Modifier = H1.B.o(bottomModifier, onPositioned)
        val bottomPolicy: MeasurePolicy = p0.v_2.a(verticalArrangement, horizontalAlignment, composerImpl, 0)
        val bottomHash = composerImpl.compositeKeyHashCode.hashCode()
        val bottomLocals: CompositionLocalMap = composerImpl.currentCompositionLocalMap
        val bottomNodeModifier: Modifier = j1.a_2.c(composerImpl, bottomColumnModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        T0.t_2.K(setMeasurePolicy, composerImpl, bottomPolicy)
        T0.t_2.K(setLocals, composerImpl, bottomLocals)
        P6.b_2.s(bottomHash, composerImpl, setHash, composerImpl, applyHash)
        T0.t_2.K(setModifier, composerImpl, bottomNodeModifier)
        A2_2.c(null, 0.5f, G.n_2.T(composerImpl, 2131100618), composerImpl, 48, 1)
        val horizontalPadding = 18f
        val insetsViews: WeakHashMap<*, *> = T0_2.w
        // The bottom padding is the inset value plus 10. An inset of 24 gives 34.
        val buttonModifier: Modifier = p0.d_2.H(
            modifier, horizontalPadding, 16f, horizontalPadding,
            p0.d_2.j(p0.s_2.f(composerImpl).e, composerImpl).a() + 10,
        )
        val buttonText = Im.f_2.T(composerImpl, 2132021463)
        val buttonHeight = 100f
        composerImpl.startReplaceGroup(-1288627385)
        val buttonCallback = onPageChanged
        // onPageChanged uses the flag bits under 0x1c00000, and listState uses the low bits under
        // 0xe. The click lambda is rebuilt if either one changed.
        val buttonCallbackChanged = ((flags and 0x1c00000) xor 0xc00000) > 8388608 && (parentComposer as Composer).changed(buttonCallback) ||
            (flags and 0xc00000) == 8388608
        val currentListState = listState
        val currentListStateChanged = ((flags and 0xe) xor 6) > 4 && (parentComposer as Composer).changed(currentListState) ||
            (flags and 6) == 4
        val clickChanged = currentListStateChanged or buttonCallbackChanged
        var clickSlot: Any? = composerImpl.rememberedValue()
        if (clickChanged || clickSlot === empty) {
            clickSlot = Ei.x_2(buttonCallback, currentListState, 7)
            composerImpl.updateRememberedValue(clickSlot)
        }
        val onButtonClick = clickSlot as Function0<Any?>
        composerImpl.endReplaceGroup()
        Lk.a_2.c(buttonModifier, false, false, buttonText, null, 0L, null, false, 0, buttonHeight, onButtonClick, composerImpl, 805306368, 0, 502)
        ic.o_2.v(composerImpl, true, true, false)
        // onHelpersChanged runs only when scope.b differs from the value captured before e().
        if (scope.b != previousHelpersHash) {
            onHelpersChanged.invoke()
        }
        return unit
    }
}
