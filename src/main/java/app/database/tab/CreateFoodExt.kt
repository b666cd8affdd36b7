package app.database.tab

import app.nutrition.createfood.CreateFoodNutrients
import app.nutrition.createfood.CreateFoodUIState
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food

// Names CreateFoodLogCoroutine reads the create-food state by, mapped onto the state's own fields (s9c4).

/** Any vitamin field is filled in (hasAnyVitamin()). */
val CreateFoodNutrients.hasAnyVitamin: Boolean get() = hasAnyVitamin()

/** Any mineral field is filled in (hasAnyMineral()). */
val CreateFoodNutrients.hasAnyMineral: Boolean get() = hasAnyMineral()

/**
 * The state after a create: [isSaving] is the state's isCreating flag and [createdFood] its
 * foodCreated, the food the sheet then hands on.
 */
fun CreateFoodUIState.copy(isLoading: Boolean, isSaving: Boolean, createdFood: Food?): CreateFoodUIState =
    copy(isLoading = isLoading, isCreating = isSaving, foodCreated = createdFood)
