/*
 * Logs how many recipe suggestions a response held, together with the user's premium state,
 * request count and meal name.
 */
package app.melvera

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.MealSuggestionRequest
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.MealSuggestionResponse

suspend fun RechangeViewModel.fetchMealSuggestionsCoroutine(success: Response.Success<*>, mealSuggestionRequest: MealSuggestionRequest) {

        // userLiveData must hold a User and the success data must be a MealSuggestionResponse, or
        // this throws.
        planRepository.logSuggestionsQuantity((success.data as MealSuggestionResponse).total, "recipes",
                (userLiveData.value!! as User).isPremium, requestCount.value, isFirstLoad, mealSuggestionRequest.mealName)
        // Cleared after logging, so only the first call reports isFirstLoad as true.
        isFirstLoad = false
}
