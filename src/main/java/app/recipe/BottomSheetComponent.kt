package app.recipe

/**
 * Sent when the recipe's rating sheet closes: the insights page and the rating are loaded again
 * (RecipeEventCollector). Guess (reviewer): the name is the one the collector checks; it carries
 * nothing.
 */
object BottomSheetComponent : RecipeAction()
