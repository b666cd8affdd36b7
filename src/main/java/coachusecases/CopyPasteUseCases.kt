package coachusecases

import app.healthconnect2.DailyRecordRepository2
import coachmodels.GeminiAction
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Copy and paste actions name their day with "date" ("yyyy-MM-dd") and their meal with "meal" (the
// meal type id). A copy records what it copied on the action; the paste of a later action reads it.

private fun GeminiAction.date(): Date? =
    parameters?.get("date")?.toString()?.let { runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(it) }.getOrNull() }

private fun GeminiAction.mealOf(record: DailyRecord): Meal? {
    val key = parameters?.get("meal")?.toString() ?: return null
    return record.meals.firstOrNull { it.mealTypeModel.id.toString() == key }
}

private suspend fun DailyRecordRepository2.record(action: GeminiAction): Response<DailyRecord> {
    val date = action.date() ?: return Response.Error(Failure.FirebaseError("no date"))
    return when (val r = fetchDailyRecordByDate(date)) {
        is Response.Success -> r.data?.let { Response.Success(it) } ?: Response.Error(Failure.FirebaseError("no record"))
        is Response.Error -> r
    }
}

/** Puts copies of [source]'s items into the meal of the same type of [target], adding it when missing. */
private fun pasteMeal(source: Meal, target: DailyRecord) {
    val meal = target.meals.firstOrNull { it.mealTypeModel.id == source.mealTypeModel.id }
    if (meal != null) {
        meal.addMealItems(source.fetchMealItems())
    } else {
        target.mealProgress.meals.add(source.copy().apply {
            dailyRecordID = target.dailyRecordID
            realRegistrationDate = target.realRegistrationDate
        })
    }
}

/** Copies the day named by the action: the copy is that day's record. */
class CopyDayUseCase(private val records: DailyRecordRepository2) {
    suspend fun execute(action: GeminiAction): Response<GeminiAction> = when (val r = records.record(action)) {
        is Response.Success -> Response.Success(action.copy(copyDayData = r.data))
        is Response.Error -> r
    }
}

/** Pastes every meal of the copied day into the day named by the action and saves that day. */
class PasteDayUseCase(private val records: DailyRecordRepository2) {
    suspend fun execute(action: GeminiAction, copyDayData: Any?): Response<GeminiAction> {
        val source = copyDayData as? DailyRecord ?: return Response.Error(Failure.FirebaseError("nothing copied"))
        val target = when (val r = records.record(action)) {
            is Response.Success -> r.data
            is Response.Error -> return r
        }
        source.meals.forEach { pasteMeal(it, target) }
        return when (val saved = records.saveDailyRecord(target)) {
            is Response.Success -> Response.Success(action)
            is Response.Error -> saved
        }
    }
}

/** Copies the meal named by the action: the copy is that meal. */
class CopyMealUseCase(private val records: DailyRecordRepository2) {
    suspend fun execute(action: GeminiAction): Response<GeminiAction> = when (val r = records.record(action)) {
        is Response.Success -> action.mealOf(r.data)?.let { Response.Success(action.copy(copyMealData = it.copy())) }
            ?: Response.Error(Failure.FirebaseError("no meal"))
        is Response.Error -> r
    }
}

/** Pastes the copied meal's items into the same meal of the day named by the action and saves that day. */
class PasteMealUseCase(private val records: DailyRecordRepository2) {
    suspend fun execute(action: GeminiAction, copyMealData: Any?): Response<GeminiAction> {
        val source = copyMealData as? Meal ?: return Response.Error(Failure.FirebaseError("nothing copied"))
        val target = when (val r = records.record(action)) {
            is Response.Success -> r.data
            is Response.Error -> return r
        }
        pasteMeal(source, target)
        return when (val saved = records.saveDailyRecord(target)) {
            is Response.Success -> Response.Success(action)
            is Response.Error -> saved
        }
    }
}
