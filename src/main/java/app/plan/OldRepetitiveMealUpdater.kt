/*
 * Runs the view model's repetitive-meal update for an older daily record id on the IO dispatcher
 * and prints the outcome.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OldRepetitiveMealUpdater(
    private val viewModel: PlanViewModel,
    private val oldDailyRecordID: String,
) {
    suspend fun run() {
        val update = withContext(Dispatchers.IO) {
            viewModel.repetitiveMealRecordUpdate(oldDailyRecordID)
        }
        // The result is only printed and never returned, so callers cannot tell success from
        // failure.
        when (update) {
            is Response.Success<*> -> {
                println("daily record old repetitivemeal updated")
            }

            is Response.Error -> {
                val failure = update.getFailure()
                println(failure)
            }
        }
    }
}
