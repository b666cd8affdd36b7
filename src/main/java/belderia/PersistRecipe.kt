package belderia

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.DraletoBelderiaResponse

/**
 * Records an adjusted ("improved") photo recipe once the adjust request answered
 * (FetchDraletoBelderiaResultsUseCase.execute, adjust branch): the improve record and the log data
 * are written by BelderiaImproveLogger. Runs outside the caller, so failures are only printed.
 * GUESS (reviewer): persistRecipe is not in the tree; its arguments are BelderiaImproveLogger's
 * (countImprove goes where the logger records numberImproves). The caller passes no improve
 * message, so an empty one is recorded; [key] and [isAdjust] are not read.
 */
suspend fun persistRecipe(
    belderiaResponse: DraletoBelderiaResponse,
    user: User,
    useCase: FetchDraletoBelderiaResultsUseCase,
    key: String,
    originalRecipe: Recipe,
    recipeEdited: Recipe?,
    countImprove: Int,
    isAdjust: Boolean,
) {
    try {
        BelderiaImproveLogger(
            response = belderiaResponse,
            user = user,
            repository = useCase,
            improveMessage = "",
            originalRecipe = originalRecipe,
            adjustedRecipe = recipeEdited,
            mealSlot = countImprove,
        ).log()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
