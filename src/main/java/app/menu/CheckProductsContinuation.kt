package app.menu

import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the store's products when the menu starts; the menu's discount offers observe them
 * (paywallViewModel.availableProducts).
 */
class CheckProductsContinuation(
    private val activity: MenuActivity,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.paywallViewModel.loadProducts()
    }
}
