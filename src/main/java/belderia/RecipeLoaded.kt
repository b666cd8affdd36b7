package belderia

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

/** A recipe was built from the photo. */
data class RecipeLoaded(val recipe: Recipe?) : RecipeUiEvent()
