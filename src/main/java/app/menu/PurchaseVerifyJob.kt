/*
 * Hands a purchase, with its product id, hash and arguments, to the food store's handlePurchase
 * and then runs an optional callback. The job factory wraps this in a coroutine block that a
 * view-model launch can run.
 */
package app.menu

import com.android.billingclient.api.Purchase
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PurchaseArguments

suspend fun MenuViewModel.verifyPurchase(
    purchase: Purchase,
    productId: String?,
    hash: String?,
    args: PurchaseArguments?,
    onHandled: (() -> Unit)?
) {
    foodStore.handlePurchase(purchase, productId, hash, args)
    // A null callback is skipped, and the callback never runs if handlePurchase throws.
    onHandled?.invoke()
}

/**
 * MenuViewModel.purchaseProduct's job: the purchase's product id, then the local product id, as
 * handlePurchase takes them.
 */
fun PurchaseProductJob(
    viewModel: MenuViewModel,
    purchase: Purchase,
    origin: String?,
    productIdLocal: String,
    arguments: PurchaseArguments?,
    callback: (() -> Unit)?
): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    viewModel.verifyPurchase(purchase, origin, productIdLocal, arguments, callback)
}
