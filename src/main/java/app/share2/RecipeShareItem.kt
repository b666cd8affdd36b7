package app.share2

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

/** A recipe card to share (small or large): the recipe shown and its shared document id. */
abstract class RecipeShareItem : ScreenshotSource() {
    abstract val recipe: Recipe?
    abstract val documentId: String?

    fun currentRecipe(): Recipe? = recipe

    /**
     * The title shown at the top of the shared card, next to the user (showUserHeader): the
     * recipe's name, or the card's caption when there is no recipe. Guess (reviewer).
     */
    val header: String get() = recipe?.name?.takeIf { it.isNotBlank() } ?: text
}
