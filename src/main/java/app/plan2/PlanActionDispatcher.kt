/*
 * Packs many single-argument callbacks into one class chosen by kind. Each branch casts the
 * argument to the type it expects, which throws ClassCastException on a mismatch, and then returns
 * Unit, a value or a call's result. Kinds 2 to 17 share one branch, and kind 24 builds a kind 25
 * instance as its content drawer.
 */
package app.plan2

import app.plan.PlanEvent
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.horizontalScrollAxisRange

// The kind selects which callback this instance runs.
class PlanActionDispatcher(val kind: Int) : (Any?) -> Any? {
    override fun invoke(action: Any?): Any? =
        when (kind) {
            0 -> {
                action as PlanEvent<*>
                Unit
            }
            1 -> {
                action as MealItem
                Unit
            }
            // Turns a recipe into a one-element list of its name, so a recipe named Soup gives
            // [Soup].
            2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17 -> {
                val recipe = action as Recipe
                listOf(recipe.name)
            }
            18 -> {
                R1.y_2.k(action as SemanticsPropertyReceiver, 0)
                Unit
            }
            19 -> {
                action as SemanticsPropertyReceiver
                Unit
            }
            // Makes the same call as kind 21.
            20 -> {
                R1.y_2.e(action as SemanticsPropertyReceiver)
                Unit
            }
            21 -> {
                R1.y_2.e(action as SemanticsPropertyReceiver)
                Unit
            }
            // Returns the integer unchanged.
            22 -> {
                val number = action as Int
                number
            }
            23 -> {
                val receiver = action as SemanticsPropertyReceiver
                // SemanticsPropertiesKt's delegated property 12 is horizontalScrollAxisRange.
                // Guess (reviewer): value and maxValue were the same lambda (kind 21), read as 0f.
                receiver.horizontalScrollAxisRange =
                    androidx.compose.ui.semantics.ScrollAxisRange({ 0f }, { 0f }, false)
                Unit
            }
            // Invokes scope.g and takes c() of the result as the layer, then calls node.C0 with a
            // size computed from scope.d, a kind 25 dispatcher and that layer. The !! throws
            // NullPointerException when scope.g or scope.f is null, and this branch returns
            // whatever scope.b returns rather than Unit.
            24 -> {
                val scope = action as n1.e_2
                val layerFactory = scope.g!!
                val layer = (layerFactory.invoke() as q1.x_2).c()
                val contentDrawer = PlanActionDispatcher(25)
                val layoutDirection = scope.d.layoutDirection
                val size = com.facebook.appevents.g_2.f1(scope.d.g())
                val node = scope.f!!
                val drawScope = node.d
                val density = drawScope.e.l()
                val direction = drawScope.e.s()
                node.C0(size, n1.d_2(contentDrawer, node, scope, layoutDirection, density, direction), layer)
                scope.b(Hi.V_2(layer, 1))
            }
            25 -> {
                (action as s1.d_2 as J1.J_2).b()
                Unit
            }
            26 -> {
                action as SemanticsPropertyReceiver
                Unit
            }
            27 -> {
                // a sheet's confirmValueChange: every SheetValue is accepted.
                action as androidx.compose.material3.SheetValue
                true
            }
            28 -> {
                R1.y_2.m(action as SemanticsPropertyReceiver)
                Unit
            }
            else -> {
                val receiver = action as SemanticsPropertyReceiver
                R1.y_2.a
                receiver.b(R1.w_2.x, Unit)
                Unit
            }
        }
}
