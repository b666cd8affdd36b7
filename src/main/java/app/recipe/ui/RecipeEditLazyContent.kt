/*
 * Builds the lazy list for a recipe editing screen by adding a fixed sequence of items to a
 * LazyListScope. Each item object receives the shared CreateRecipeUIState together with the
 * callbacks and mutable states given here, so all items read the same state and report through the
 * same handlers. Items appear in the list in the order they are added below.
 */
package app.recipe.ui

import K1.Q0_2
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import ingredients.IngredientsItem
import recipeform.RecipeFieldItem
import recipeform.RecipeNameItem

class RecipeEditLazyContent(
  private val state: CreateRecipeUIState,
  private val onIngredientChange: (String) -> Unit,
  private val ingredientText: MutableState<String>,
  private val onAddIngredient: () -> Unit,
  private val ingredientCardHeight: MutableIntState,
  private val showHighlightIngredients: MutableState<Boolean>,
  private val headerContent: (Any?, Any?) -> Unit,
  private val onItemClick: (String) -> Unit,
  private val onSave: () -> Unit,
  private val onClose: () -> Unit,
  private val keyboardOptions: Q0_2,
  private val onBackClick: () -> Unit,
  private val onDelete: (Int) -> Unit
) : (LazyListScope) -> Unit {
  override operator fun invoke(lazyColumn: LazyListScope) {
    val titleItem = RecipeTitleItem(state, 1)
    lazyColumn.item(content = titleItem)
    val nameItem = RecipeNameItem(state, onIngredientChange, 8)
    lazyColumn.item(content = nameItem)
    val fieldItem = RecipeFieldItem(state, onIngredientChange, ingredientText, 18)
    lazyColumn.item(content = fieldItem)
    val ingredientsItem = IngredientsItem(
      onAddIngredient,
      ingredientCardHeight,
      showHighlightIngredients,
      state,
      headerContent,
      onItemClick,
      onSave,
      onIngredientChange,
      1
    )
    lazyColumn.item(content = ingredientsItem)
    // RecipeFieldItem is reused with a different argument order, this time carrying the close
    // callback.
    val closeItem = RecipeFieldItem(onIngredientChange, state, onClose, 19)
    lazyColumn.item(content = closeItem)
    // Both RecipeActionsItem entries take the same arguments and differ only in their final
    // integer.
    val firstActionsItem = RecipeActionsItem(state, keyboardOptions, onBackClick, onDelete, 0)
    lazyColumn.item(content = firstActionsItem)
    val secondActionsItem = RecipeActionsItem(state, keyboardOptions, onBackClick, onDelete, 1)
    lazyColumn.item(content = secondActionsItem)
    // The last item's content is a shared singleton rather than an object built on each call.
    lazyColumn.item(content = RecipeEditSingletons.lastItem)
  }
}
