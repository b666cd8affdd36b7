package app.calendar.compose

import P0.A2_2
import T0.t_2
import app.mealplan.MealPlanBuilderViewModel
import app.menu.MenuViewModel
import h0.y_2
import n2.r_2
import app.misc.G0_2
import app.misc.v_2
import q1.A_2
import r0.C_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape

/**
 * Content of the constraint layout scope: a column with a list header, an optional divider and the
 * plan list. onCompleted runs afterwards if the helpers hash moved.
 */
class PlanContentLambda(
    @JvmField val composableLambda: r_2,
    @JvmField val onCompleted: () -> Any?,
    @JvmField val colorValue: Long,
    @JvmField val texto: MutableState,
    @JvmField val builderViewModel: MealPlanBuilderViewModel,
    @JvmField val stateA: MutableState,
    @JvmField val stateB: MutableState,
    @JvmField val stateC: MutableState,
    @JvmField val menuViewModel: MenuViewModel,
    @JvmField val stateD: MutableState
) : kotlin.jvm.internal.m_2(2), Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        val composer = first as Composer
        // The body is skipped only when the bits under 0xb equal exactly 2 and I() holds. For
        // example, second = 2 gives 2 and skips, while second = 3 gives 3 and composes.
        if ((((second as Number).toInt() and 0xb) xor 2) == 0 && (composer as Composer).skipping) {
            composer.skipToGroupEnd()
        } else {
            val scope = composableLambda
            // Read before e() so that the comparison at the end can tell whether this pass changed
            // it.
            val previousHelpersHash = scope.b
            scope.e()
            val composerImpl = composer as Composer
            composerImpl.startReplaceGroup(989259328)
            val childScope = scope.d().e as r_2
            val columnRef = childScope.c()
            val anchorRef = childScope.c()
            val companion = Modifier
            val backgroundModifier = y_2.g(Modifier.fillMaxSize(), G.n_2.T(composerImpl, 2131100541), RectangleShape)
            composerImpl.startReplaceGroup(-106652621)
            val anchorChanged = composerImpl.changed(anchorRef)
            var constrainValue = composerImpl.rememberedValue()
            val empty = T0.l.a
            // The constrain block is rebuilt only when anchorRef changes or nothing is stored yet.
            // Otherwise the stored block is reused.
            if (anchorChanged || constrainValue === empty) {
                constrainValue = ConstrainBlock(anchorRef, 0)
                composerImpl.updateRememberedValue(constrainValue)
            }
            val constrainBlock = constrainValue as (Any?) -> Any?
            composerImpl.endReplaceGroup()
            val columnModifier = r_2.a(backgroundModifier, columnRef, constrainBlock)
            val measurePolicy = v_2.a(Arrangement.Top, Alignment.Start, composerImpl, 0)
            val compoundKeyHash = composerImpl.compositeKeyHashCode.hashCode()
            val localMap = composerImpl.currentCompositionLocalMap
            val materializedModifier = j1.a_2.c(composerImpl, columnModifier)
            val nodeFactory = J1.g_2.b
            composerImpl.startReusableNode()
            // A new node is created only while inserting. Otherwise the existing node is reused,
            // and the properties below are set on it again.
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            t_2.K(J1.g_2.f, composerImpl, measurePolicy)
            t_2.K(J1.g_2.e, composerImpl, localMap)
            t_2.A(composerImpl, compoundKeyHash, J1.g_2.g)
            t_2.G(composerImpl, J1.g_2.h)
            t_2.K(J1.g_2.d, composerImpl, materializedModifier)
            val listState = C_2.a(0, composerImpl, 3)
            composerImpl.startReplaceGroup(-243107342)
            var dividerValue = composerImpl.rememberedValue()
            // Created once with false. ScrollEffect receives this same state object.
            if (dividerValue === empty) {
                dividerValue = mutableStateOf(false)
                composerImpl.updateRememberedValue(dividerValue)
            }
            val showDivider = dividerValue as MutableState<*>
            var pendingValue = A3.a_2.f(composerImpl, false, -243104923)
            if (pendingValue === empty) {
                // The pending scroll state is created once and starts as null.
                pendingValue = mutableStateOf(null)
                composerImpl.updateRememberedValue(pendingValue)
            }
            val pendingScroll = pendingValue as MutableState<*>
            composerImpl.endReplaceGroup()
            val firstVisibleIndex = listState.e.b.g()
            val firstVisibleOffset = listState.e.c.g()
            composerImpl.startReplaceGroup(-243098232)
            val listStateChanged = composerImpl.changed(listState)
            var effectValue = composerImpl.rememberedValue()
            // The effect object is replaced only when listState changes. It is passed to t_2.h
            // together with the current index and offset.
            if (listStateChanged || effectValue === empty) {
                effectValue = ScrollEffect(listState, pendingScroll, showDivider, null)
                composerImpl.updateRememberedValue(effectValue)
            }
            val effect = effectValue as Function2<*, *, *>
            composerImpl.endReplaceGroup()
            t_2.h(firstVisibleIndex, firstVisibleOffset, effect, composerImpl)
            CalendarComposables.ListHeader(composerImpl, 0)
            composerImpl.startReplaceGroup(-243085437)
            if (showDivider.value as Boolean) {
                // One of two fixed colors is picked, depending on y_2.s for this composer.
                A2_2.c(null, 0.5f, A_2.e(if (!y_2.s(composerImpl)) 4292993505L else 4282269246L), composerImpl, 48, 1)
            }
            composerImpl.endReplaceGroup()
            val fillWidthModifier = G0_2.c(companion, 1.0f)
            V7.b_2.S(
                fillWidthModifier,
                listState,
                null,
                false,
                null,
                null,
                null,
                true,
                null,
                PlanListContent(colorValue, texto, builderViewModel, stateA, stateB, stateC, menuViewModel, stateD),
                composerImpl,
                12582918,
                380
            )
            // These pair with m0 and with the group opened under key 989259328. Every other group
            // opened above is already closed.
            composerImpl.endNode()
            composerImpl.endReplaceGroup()
            // Notifies when the constraint helpers changed during this composition.
            if (scope.b != previousHelpersHash) {
                onCompleted.invoke()
            }
        }
        return Unit
    }
}
