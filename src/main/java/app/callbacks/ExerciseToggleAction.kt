/*
 * Defers one boolean update on the exercise view model; the kind fixed at construction picks which
 * update method receives the stored flag when the action runs.
 */
package app.callbacks

import app.plan3.ExerciseSearchViewModel
import kotlin.jvm.internal.Ref

/**
 * Passes a toggle value on to the exercise view model
 */
class ExerciseToggleAction(
    val setupViewModel: Ref.ObjectRef<ExerciseSearchViewModel>,
    val isAllowed: Boolean,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        // The ref is read when the action runs, so the view model it holds at that moment is the
        // one updated. Any kind outside 0 to 7, such as 8, falls through to updateExtendedData.
        when (kind) {
            0 -> setupViewModel.element.updateBasicDataAccess(isAllowed)

            1 -> setupViewModel.element.updateStoreSetting(isAllowed)

            2 -> setupViewModel.element.updateRecordsSetting(isAllowed)

            3 -> setupViewModel.element.onLoadingChanged(isAllowed)

            4 -> setupViewModel.element.updateReadOnly(isAllowed)

            5 -> setupViewModel.element.updateSummaryData(isAllowed)

            6 -> setupViewModel.element.updateBasicPermission(isAllowed)

            7 -> setupViewModel.element.updateExclusive(isAllowed)

            else -> setupViewModel.element.updateExtendedData(isAllowed)
        }
    }
}
