/*
 * Serializable pair of a RevenueState and an optional PurchaseRequest, whose toString prints both
 * fields.
 */
package billing

import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PurchaseRequest
import java.io.Serializable

data class RevenueData(
    val state: RevenueState,
    val purchaseRequest: PurchaseRequest? = null,
) : Serializable {

    override fun toString(): String =
        "RevenueAcmeData(state=$state, purchaseRequest=$purchaseRequest)"
}
