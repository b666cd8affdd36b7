/*
 * Immutable UI state for editing a weight: visibility, original and prepared weight labels with
 * descriptions, and loading and save flags.
 */
package app.recipe.ui

data class EditWeightState(
  val isVisible: Boolean,
  val originalWeight: String = "500 g",
  val preparedWeight: String = "600 g",
  val originalDescription: String = "It is the sum of the weight of all the ingredients in their original state.",
  val preparedDescription: String = "Adjusted for water loss or gain after cooking. You can edit this value.",
  val isLoading: Boolean = false,
  val canSave: Boolean = false,
)
