/*
 * Fetches the bookmarks for a daily record from the meal-suggestion repository and returns them
 * untyped.
 */
package app.melvera

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

suspend fun RechangeViewModel.saveMealCoroutine(newDailyRecord: DailyRecord): Any? {
        val meal = mealLiveData.value
        return mealSuggestionRepository.getBookmarks(newDailyRecord)
}
