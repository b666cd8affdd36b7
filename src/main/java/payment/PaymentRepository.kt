package payment

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Payment data handle taken by PaywallViewModel. The free-trial reminder reaches the app context
 * through [store].
 */
class PaymentRepository @Inject constructor(@ApplicationContext context: Context) {

    /** Where the payment side keeps its local state: the application context. */
    val store: Store = Store(context)

    class Store(val context: Context)
}
