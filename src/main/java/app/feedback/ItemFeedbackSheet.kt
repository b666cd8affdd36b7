package app.feedback

/**
 * The AI feedback sheet factory for an item, under the name the recipe detail's actions use:
 * AppUtilsPending.createItemSheet, the sheet RecipeFragmentAction opens with the same arguments
 * ("modal", "recipe", the recipe, the insights flag) as TAG_RECIPE_FEEDBACK_AI.
 */
typealias ItemFeedbackSheet = app.util3.AppUtilsPending
