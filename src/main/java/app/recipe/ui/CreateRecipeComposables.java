/*
 * Holds one shared composable lambda that renders the CREATE_RECIPE_SCREEN content from
 * ScreenContentLambdas.
 */
package app.recipe.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class CreateRecipeComposables {
    public static final ComposableLambdaImpl screenLambda = new ComposableLambdaImpl(909051881, false, ScreenContentLambdas.CREATE_RECIPE_SCREEN);
}
