package app.calendar.compose

import P0.A2_2
import T0.b0_2
import T0.s_2
import T0.t_2
import app.mealplan.MealPlanBuilderViewModel
import app.menu.MenuViewModel
import h0.y_2
import j1.o_2
import n2.r_2
import app.misc.G0_2
import app.misc.v_2
import q1.A_2
import r0.C_2

/**
 * Content of the constraint layout scope: a column with a list header, an optional divider and the
 * plan list. onCompleted runs afterwards if the helpers hash moved.
 */
class PlanContentLambda(
    @JvmField val composableLambda: r_2,
    @JvmField val onCompleted: () -> Any?,
    @JvmField val colorValue: Long,
    @JvmField val texto: b0_2,
    @JvmField val builderViewModel: MealPlanBuilderViewModel,
    @JvmField val stateA: b0_2,
    @JvmField val stateB: b0_2,
    @JvmField val stateC: b0_2,
    @JvmField val menuViewModel: MenuViewModel,
    @JvmField val stateD: b0_2
) : kotlin.jvm.internal.m_2(2), Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        val composer = first as T0.m_2
        // The body is skipped only when the bits under 0xb equal exactly 2 and I() holds. For
        // example, second = 2 gives 2 and skips, while second = 3 gives 3 and composes.
        if ((((second as Number).toInt() and 0xb) xor 2) == 0 && (composer as s_2).I()) {
            composer.c0()
        } else {
            val scope = composableLambda
            // Read before e() so that the comparison at the end can tell whether this pass changed
            // it.
            val previousHelpersHash = scope.b
            scope.e()
            val composerImpl = composer as s_2
            composerImpl.i0(989259328)
            val childScope = scope.d().e as r_2
            val columnRef = childScope.c()
            val anchorRef = childScope.c()
            val companion = o_2.d
            val backgroundModifier = y_2.g(G0_2.c, G.n_2.T(composerImpl, 2131100541), A_2.b)
            composerImpl.i0(-106652621)
            val anchorChanged = composerImpl.g(anchorRef)
            var constrainValue = composerImpl.U()
            val empty = T0.l.a
            // The constrain block is rebuilt only when anchorRef changes or nothing is stored yet.
            // Otherwise the stored block is reused.
            if (anchorChanged || constrainValue === empty) {
                constrainValue = ConstrainBlock(anchorRef, 0)
                composerImpl.t0(constrainValue)
            }
            val constrainBlock = constrainValue as (Any?) -> Any?
            composerImpl.r(false)
            val columnModifier = r_2.a(backgroundModifier, columnRef, constrainBlock)
            val measurePolicy = v_2.a(p0.i_2.c, j1.c_2.p, composerImpl, 0)
            val compoundKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.m()
            val materializedModifier = j1.a_2.c(composerImpl, columnModifier)
            val nodeFactory = J1.g_2.b
            composerImpl.m0()
            // A new node is created only while inserting. Otherwise the existing node is reused,
            // and the properties below are set on it again.
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.w0()
            }
            t_2.K(J1.g_2.f, composerImpl, measurePolicy)
            t_2.K(J1.g_2.e, composerImpl, localMap)
            t_2.A(composerImpl, compoundKeyHash, J1.g_2.g)
            t_2.G(composerImpl, J1.g_2.h)
            t_2.K(J1.g_2.d, composerImpl, materializedModifier)
            val listState = C_2.a(0, composerImpl, 3)
            composerImpl.i0(-243107342)
            var dividerValue = composerImpl.U()
            // Created once with false. ScrollEffect receives this same state object.
            if (dividerValue === empty) {
                dividerValue = t_2.E(false)
                composerImpl.t0(dividerValue)
            }
            val showDivider = dividerValue as b0_2
            var pendingValue = A3.a_2.f(composerImpl, false, -243104923)
            if (pendingValue === empty) {
                // The pending scroll state is created once and starts as null.
                pendingValue = t_2.E(null)
                composerImpl.t0(pendingValue)
            }
            val pendingScroll = pendingValue as b0_2
            composerImpl.r(false)
            val firstVisibleIndex = listState.e.b.g()
            val firstVisibleOffset = listState.e.c.g()
            composerImpl.i0(-243098232)
            val listStateChanged = composerImpl.g(listState)
            var effectValue = composerImpl.U()
            // The effect object is replaced only when listState changes. It is passed to t_2.h
            // together with the current index and offset.
            if (listStateChanged || effectValue === empty) {
                effectValue = ScrollEffect(listState, pendingScroll, showDivider, null)
                composerImpl.t0(effectValue)
            }
            val effect = effectValue as Function2<*, *, *>
            composerImpl.r(false)
            t_2.h(firstVisibleIndex, firstVisibleOffset, effect, composerImpl)
            CalendarComposables.ListHeader(composerImpl, 0)
            composerImpl.i0(-243085437)
            if (showDivider.value as Boolean) {
                // One of two fixed colors is picked, depending on y_2.s for this composer.
                A2_2.c(null, 0.5f, A_2.e(if (!y_2.s(composerImpl)) 4292993505L else 4282269246L), composerImpl, 48, 1)
            }
            composerImpl.r(false)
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
            composerImpl.r(true)
            composerImpl.r(false)
            // Notifies when the constraint helpers changed during this composition.
            if (scope.b != previousHelpersHash) {
                onCompleted.invoke()
            }
        }
        return Unit
    }
}
