/*
 * Renders the products entry of the paywall by handing PaywallProductsScreen a back action, the
 * grouped state and holder values, and a navigation action and an activity action. The back action
 * wrapper is remembered inside a replace group. It is rebuilt only when onBack changes or nothing
 * is stored yet, so recompositions pass the same instance and the screen is not invalidated
 * needlessly.
 */
package app.paywall

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import app.ui.compose2.ActivityAction
import app.navigation.NavigationAction
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.ComposeActionLambda
import kotlin.jvm.internal.Ref
import androidx.fragment.app.Fragment

/**
 * Entry content for [ProductsRoute].
 */
class PaywallProductsContent(
    val onBack: () -> Unit,
    val state: State<*>?,
    val billing: n5.g_2,
    val onPurchase: Ref.ObjectRef<Any?>,
    val onRestore: Ref.ObjectRef<Any?>,
    val activity: Fragment,
) : (ProductsRoute, Composer, Int) -> Unit {

    override fun invoke(it: ProductsRoute, c: Composer, changed: Int) {
        // Nothing changed and skipping is allowed, so the previous output is kept.
        if (changed and 0x51 == 16 && c.skipping) {
            c.skipToGroupEnd()
            return
        }
        c.startReplaceGroup(-2066994999)
        val onBackChanged = c.changed(onBack)
        var onBackAction = c.rememberedValue()
        if (onBackChanged || onBackAction == Composer.Empty) {
            onBackAction = ComposeActionLambda(22, onBack)
            c.updateRememberedValue(onBackAction)
        }
        @Suppress("UNCHECKED_CAST")
        onBackAction as () -> Unit
        c.endReplaceGroup()
        PaywallProductsScreen(
            null,
            onBackAction,
            ComposeParams(state, billing, onPurchase, onRestore),
            NavigationAction(billing, 15),
            ActivityAction(activity, 7),
            c,
            0,
        )
    }
}
