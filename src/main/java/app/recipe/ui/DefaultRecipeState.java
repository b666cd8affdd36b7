/*
 * A RecipeTextBase subclass with no members of its own and a shared INSTANCE.
 */
package app.recipe.ui;

public final class DefaultRecipeState extends RecipeTextBase {
    public static final DefaultRecipeState INSTANCE = new DefaultRecipeState();
}
