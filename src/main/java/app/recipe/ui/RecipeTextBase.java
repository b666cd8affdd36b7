/*
 * Empty abstract base type with no members or behaviour.
 */
package app.recipe.ui;

public abstract class RecipeTextBase {
}
