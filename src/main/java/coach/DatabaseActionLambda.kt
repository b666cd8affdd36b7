/*
 * A no-argument action whose effect on DatabaseViewModel depends on the code passed in. Code 0
 * sets lastBarcode to createRecipe, code 1 clears it, and any other code turns loading on and
 * emits BillingOpenEvent.
 */
package coach

import billing.BillingOpenEvent
import app.database.tab.DatabaseViewModel

public class DatabaseActionLambda(
    private val db: DatabaseViewModel,
    private val availableDatabase: Int
) : () -> Unit {
    override fun invoke() {
        when (availableDatabase) {
            0 -> db.lastBarcode = "createRecipe"
            1 -> {
                db.lastBarcode = ""
            }
            else -> {
                db.setLoading(true)
                db.emitEvent(BillingOpenEvent)
            }
        }
    }
}
