/*
 * Reads the daily record for a date through the view model's repository and emits it into a
 * LiveData builder. On error it only logs and emits nothing, so observers keep their last value.
 */
package app.plan

import android.util.Log
import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import java.util.Date

internal suspend fun LiveDataScope<DailyRecord?>.fetchDailyRecordByDate(
    viewModel: PlanViewModel,
    date: Date,
) {
    when (
        val response =
            viewModel.fetchDailyRecordByDateUseCase.dailyRecordRepository.fetchDailyRecordByDate(date)
    ) {
        is Response.Success<*> -> {
            // The nullable cast lets a date with no stored record emit null instead of failing.
            emit(response.data as DailyRecord?)
        }

        is Response.Error -> {
            Log.e(
                "PlanAdapter",
                "fetchDailyRecordByDateLiveData No se pudo obtener el daily record de la fecha " +
                    "seleccionada",
            )
        }
    }
}
