package app.progress.ui

import app.nutrition.rules.NutrientType
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecorDTOProgressTracker

class DailyRecordActionForwarder(
    private val onAction: ((String, NutrientType) -> Unit),
    private val tracker: DailyRecorDTOProgressTracker?,
    private val kind: Int,
) : (NutrientType) -> Unit {
    // Every value of kind forwards the action the same way.
    override fun invoke(value: NutrientType) {
        // tracker must be non-null when this runs, or the !! throws NullPointerException.
        onAction(tracker!!.dailyRecordID, value)
    }
}
