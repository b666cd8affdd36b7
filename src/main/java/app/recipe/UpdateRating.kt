/*
 * Recipe action carrying rating data; a score is shown only from five ratings.
 */
package app.recipe

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.RecipeRating

public data class UpdateRating(public val rating: RecipeRating) : RecipeAction()
