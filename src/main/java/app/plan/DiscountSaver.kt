/*
 * Asks the day-completed validator about the user and posts any returned value to discounts; an
 * error only prints its stack trace.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/** Requests the temporary discount for the user and stores it when one is returned. */
internal class DiscountSaver(
    val viewModel: PlanViewModel,
    val user: User
) {
    suspend operator fun invoke() {
            when (val dayCompleted = viewModel.dayCompletedValidator.validateDayCompleted(user)) {
                is Response.Success -> {
                    // A success carrying null data leaves discounts untouched.
                    dayCompleted.data?.let {
                        viewModel.discounts.post(it)
                    }
                }

                is Response.Error -> {
                    dayCompleted.failure.printStackTrace()
                }
            }

    }
}
