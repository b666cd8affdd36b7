package app.meal.sync

import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.RepetitiveRegularItem
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar

/**
 * The records of [dailyRecords] that are not empty: those holding at least one meal item, and those
 * on a day (local) of one of the [repetitiveRegularItems]' UTC dates, whose items are planned there
 * without being stored in the record yet. Null records are skipped; the order of [dailyRecords] is
 * kept. PlanDataLoader2 fills PlanData.dailyrecordsNotEmpty with it.
 */
fun MultipleDaysCalendar.Companion.fetchDailyrecordsNotEmptyWithRepetitiveRegularItems(
    dailyRecords: List<DailyRecord?>,
    repetitiveRegularItems: List<RepetitiveRegularItem>,
): List<DailyRecord> {
    val repetitiveDays = repetitiveRegularItems
        .flatMap { it.datesUTC }
        .map { DateUtils.startOfDay(DateUtils.utcToLocal(it)) }
        .toSet()
    return dailyRecords.filterNotNull().filter { record ->
        record.mealProgress.meals.any { it.fetchMealItems().isNotEmpty() } ||
            DateUtils.startOfDay(record.realRegistrationDate) in repetitiveDays
    }
}
