/*
 * Suspends on PlanViewModel.copyFromYesterday for the given user and date and returns its result
 * untyped; ObserveDailyRecordLambda runs it on Dispatchers.IO.
 */
package app.actions

import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.util.Date

internal class LoadDailyRecordLambda(
    private val repository: PlanViewModel,
    private val date: Date,
    private val user: User,
) : Function<Any?> {
    suspend operator fun invoke() = repository.copyFromYesterday(user, date)
}
