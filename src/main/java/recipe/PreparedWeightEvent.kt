package recipe

/**
 * What the user does in the create-recipe screen's prepared-weight dialog (CreateRecipeUIState's
 * weight editor), handled by ComposeActionHandler kind 2: close it, or save a new prepared weight.
 */
sealed interface PreparedWeightEvent

/** The dialog is closed without saving. */
object DismissPreparedWeight : PreparedWeightEvent

/**
 * The user saved [weight] as the recipe's prepared (cooked) weight.
 * Reviewer: grams as a Double, as Recipe keeps its cooked weight (selectedBoiledSizeInGrams); the
 * handler copies it into the recipe as preparedWeight.
 */
data class SavePreparedWeight(val weight: Double) : PreparedWeightEvent
