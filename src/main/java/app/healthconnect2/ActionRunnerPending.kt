/*
 * Cases of app.healthconnect2.ActionRunner that are not in the build, moved here verbatim so that
 * ActionRunner can compile. Library code R8 merged into the class (the build uses the real library
 * for it):
 *  - kind 3: the initial back stack of androidx.navigation3.runtime.RememberNavBackStackKt
 *    .rememberNavBackStack(vararg elements) (n5.g_2 = NavBackStack, T0.t_2.D = mutableStateListOf):
 *    NavBackStack(mutableStateListOf(*elements)). No app code builds ActionRunner with kind 3 (its
 *    construction sites: ScreenContentLambda3 kinds 8 and 9, PaywallRestoreSetupMealPlanFragment
 *    kind 23).
 */
package app.healthconnect2

class ActionRunnerPending(private val target: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        3 -> {
            val keys = target as Array<n5.l>
            (n5.g_2(T0.t_2.D(*keys)))
        }
        else -> throw IllegalArgumentException("ActionRunnerPending: kind $kind")
    }
}
