/*
 * Runs DailyRecordSaver on the IO dispatcher and logs its Response. An Error is logged with its
 * failure, and a Success gets a debug line. Success only means the background save was launched.
 */
package app.plan

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DailyRecordUpdateLogger(viewModel: PlanViewModel, record: DailyRecord, amount: Double) {
    when (val result = withContext(Dispatchers.IO) { DailyRecordSaver(viewModel, record, amount) }) {
        is Response.Error -> {
            Log.e("PlanAdapter", "Ocurrio el siguiente error", result.failure)
        }

        is Response.Success -> {
            Log.d("PlanAdapter", "Se actualizo correctamente el daily record 1")
        }
    }
}
