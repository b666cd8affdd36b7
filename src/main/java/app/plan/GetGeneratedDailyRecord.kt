/*
 * Fetches a daily record by key and returns it with its generated flag cleared, or prints the
 * failure's stack trace and returns null on error.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

internal suspend fun getGeneratedDailyRecord(
    viewModel: PlanViewModel,
    dateKey: String,
): DailyRecord? =
    when (
        val response =
            viewModel.fetchDailyRecordUseCase.dailyRecordRepository.fetchDailyRecordById(
                dateKey,
            )
    ) {
        is Response.Success<*> -> {
            val dailyRecord = response.data
            // Mutates the record in place, so the returned response.data is that same object with
            // isGenerated set to false; a null record stays null.
            dailyRecord?.isGenerated = false
            response.data
        }

        is Response.Error -> {
            response.failure.printStackTrace()
            null
        }
    }
