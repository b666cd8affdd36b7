package app.plan

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import kotlin.coroutines.Continuation

/**
 * The liveData block form ActionRunner passes to liveData(context, block = ...): runs
 * [DailyRecordLoader] for [record] on the LiveData's scope. The continuation argument is unused
 * (as in SetImportWeightUnitEnabled).
 */
fun DailyRecordLoader(
    continuation: Continuation<*>?,
    viewModel: PlanViewModel,
    record: DailyRecord,
): suspend LiveDataScope<DailyRecord>.() -> Unit = { DailyRecordLoader(viewModel, record) }
