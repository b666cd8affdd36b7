/*
 * Keeps a type 3 temporary discount in place. It fetches the current one from the discount API
 * and, when none comes back or it has ended, saves a new one starting now. Exceptions are printed
 * and swallowed.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import app.healthconnect2.DiscountApi
import app.healthconnect2.UserRepository
import java.util.Date
import app.weight.data.DateUtils

class TemporaryDiscountCreator(
    userRepository: UserRepository,
    private val discountApi: DiscountApi
) {

    suspend fun createTemporaryDiscount() {
        try {
            val response = discountApi.fetchTemporaryDiscount(3)
            val previousDiscount = when (response) {
                is Response.Error -> null
                is Response.Success -> response.data
            }
            // A Response.Error counts as no discount. Because after() is strict, an end date equal
            // to now also counts as ended.
            if (previousDiscount == null || !previousDiscount.endDate.after(Date())) {
                val currentDate = Date()
                // Start and end both come from the same currentDate instant, not from the Date()
                // used in the check above.
                val finalDate = DateUtils.addDays(1, currentDate)
                val discount =
                    TemporaryDiscount(
                        uid = 0,
                        startDate = currentDate,
                        endDate = finalDate,
                        type = 3
                    )

                discountApi.saveTemporaryDiscount(discount)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
