package usecases

import android.content.Context
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.DailyRecordDao
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecordImmutableProgressTracker
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.NutritionLabelImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.dailyrecord.DayInsightSummary
import java.util.Date

// The use cases the progress tab's view model (ProgressTrackerViewModel) is built with.

/**
 * The user's weights registered between two instants (epoch milliseconds, both included), keyed by
 * day as dd-MM-yyyy like the view model's weightsByDate. The weight store itself (the local weight
 * rows and their remote documents) is not in this tree, so this is the view it is read through.
 */
fun interface GetWeightsInRangeUseCase {
    operator fun invoke(startMillis: Long, endMillis: Long): Flow<Map<String, WeightImmutable>>
}

/** The body measures registered between two instants, keyed by day as dd-MM-yyyy (see above). */
fun interface GetBodyMeasuresInRangeUseCase {
    operator fun invoke(startMillis: Long, endMillis: Long): Flow<Map<String, ZalreTecImmutable>>
}

/** Stores a weight the user entered (see GetWeightsInRangeUseCase for where weights live). */
fun interface SaveWeightUseCase {
    suspend operator fun invoke(weight: Weight)
}

/**
 * The stored days registered between two instants (epoch milliseconds, both included), oldest
 * first, as the progress tracker reads them; emits again whenever the local daily records change.
 */
class GetDailyRecordsInRangeUseCase(private val dailyRecordDao: DailyRecordDao) {
    operator fun invoke(startMillis: Long, endMillis: Long): Flow<List<DailyRecordImmutableProgressTracker>> =
        dailyRecordDao.observeAllRelations().map { rows ->
            rows.filter { it.dailyRecordModel.registrationDate.time in startMillis..endMillis }
                .map { it.toDailyRecord().toProgressTracker() }
        }

    /** The insight summary stored on the day of [date], or null (no day stored, or none yet). */
    fun dayInsightSummary(date: Date): DayInsightSummary? =
        dailyRecordDao.getRelationsForDate(DateUtils.startOfDay(date))?.dailyRecordModel?.dayInsightSummary

    private fun DailyRecord.toProgressTracker(): DailyRecordImmutableProgressTracker {
        val eaten = mealProgress.progressNutritionData
        return DailyRecordImmutableProgressTracker(
            dailyRecordId = dailyRecordID,
            date = registrationDate,
            // The day's label has no net-carb or added-sugar totals; those stay unset.
            nutritionLabelImmutable = NutritionLabelImmutable(
                calories = eaten.calories,
                proteins = eaten.proteins,
                carbs = eaten.carbs,
                fats = eaten.fats,
                satFats = eaten.satFats,
                transFats = eaten.transFats,
                sugars = eaten.sugars,
                fiber = eaten.fiber,
                sodiumCalculated = eaten.sodium,
                saltCalculated = eaten.salt
            ),
            mealProgress = mealProgress.toImmutableProgressTrack(),
            stepsData = stepsData,
            waterProgress = waterProgress
        )
    }
}

/** The progress widget search: widget titles are read in the app's language through [context]. */
class SearchWidgetsUseCase(val context: Context)

// The view model holds these and calls none of their members.
class DeleteBodyMeasureUseCase

class SaveBodyMeasureUseCase

class SaveStepsGoalUseCase

class UpdateDailyRecordUseCase

class UpdateUserUseCase

class UpdateWidgetsUseCase
