/*
 * Forwards each value to the wrapped downstream collector, cast unchecked to T, only when the
 * daily record ID check chosen by caseIndex succeeds, and drops it otherwise. Each check reads
 * fragment and view model state at the moment the value arrives, so the same value may pass or be
 * dropped depending on when it is emitted.
 */
package app.mealplan

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes a value downstream only when it belongs to the daily record that the fragment shows.
 * [caseIndex] picks which check applies.
 */
class RecordMatchCollector<T>(
    private val downstream: FlowCollector<T>,
    private val viewModel: MealPlanBuilderDayFragment,
    private val caseIndex: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
                // Ignores the value: it passes only if the shown record's ID equals the ID
                // generated from the selected date and current user. Both !! reads throw if either
                // is null.
                0 -> {
                    if (viewModel.readDailyRecordArgs()?.dailyRecordID == DailyRecordModel.generateDailyRecordIDModel(
                        viewModel.builderViewModel.selectedDateFlow.value!!,
                        viewModel.mUserViewModel!!.userID
                    )
                ) {
downstream.emit(value as T)
                    }
                }

                1 -> {
                    // Treats the value as a nullable DailyRecord, so a null value still matches
                    // when the args or their ID are null, because null == null.
                    if ((value as DailyRecord?)?.dailyRecordID == viewModel.readDailyRecordArgs()?.dailyRecordID) {
downstream.emit(value as T)
                    }
                }

                // Cases 2 to 5 and 7 run this same check without reading the value: the shown
                // record must be the one now held in registrationRecordState, which must hold a
                // non-null DailyRecord.
                2 -> {
                    if (viewModel.readDailyRecordArgs()?.dailyRecordID == (viewModel.builderViewModel.registrationRecordState.flow.value!! as DailyRecord).dailyRecordID
                ) {
downstream.emit(value as T)
                    }
                }

                3 -> {
                    if (viewModel.readDailyRecordArgs()?.dailyRecordID == (viewModel.builderViewModel.registrationRecordState.flow.value!! as DailyRecord).dailyRecordID
                ) {
downstream.emit(value as T)
                    }
                }

                4 -> {
                    if (viewModel.readDailyRecordArgs()?.dailyRecordID == (viewModel.builderViewModel.registrationRecordState.flow.value!! as DailyRecord).dailyRecordID
                ) {
downstream.emit(value as T)
                    }
                }

                5 -> {
                    if (viewModel.readDailyRecordArgs()?.dailyRecordID == (viewModel.builderViewModel.registrationRecordState.flow.value!! as DailyRecord).dailyRecordID
                ) {
downstream.emit(value as T)
                    }
                }

                6 -> {
                    // Expects a Pair whose second element is the record; when that record's ID
                    // matches the registration record, the whole pair is forwarded.
                    if (((value as Pair<*, *>?)?.second as DailyRecord?)?.dailyRecordID == (viewModel.builderViewModel.registrationRecordState.flow.value!! as DailyRecord).dailyRecordID
                ) {
downstream.emit(value as T)
                    }
                }

                7 -> {
                    if (viewModel.readDailyRecordArgs()?.dailyRecordID == (viewModel.builderViewModel.registrationRecordState.flow.value!! as DailyRecord).dailyRecordID
                ) {
downstream.emit(value as T)
                    }
                }

                else -> {
                    // Any index outside 0 to 7 behaves like case 1.
                    if ((value as DailyRecord?)?.dailyRecordID == viewModel.readDailyRecordArgs()?.dailyRecordID) {
downstream.emit(value as T)
                    }
                }

            }
    }
}
