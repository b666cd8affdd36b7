package app.progress

import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutrientsProgress
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecordImmutableProgressTracker

/**
 * Progress-tab helpers the onboarding and nutrient cards call statically.
 */
object UsageHelper {
    /**
     * The day's nutrient totals of [record] (null when the day has none); [name] is the argument's
     * name as the callers pass it ("record"). Same as DailyRecordImmutableProgressTracker.extractNutrients.
     */
    @JvmStatic
    fun getNutrientsProgress(record: DailyRecordImmutableProgressTracker, name: String): NutrientsProgress? =
        DailyRecordImmutableProgressTracker.extractNutrients(record, name)
}
