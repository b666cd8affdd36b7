/*
 * Builds, once at class initialisation, a single composable lambda that wraps
 * DropdownComposables.modalSheet under a fixed key.
 */
package app.nutrition.createfood;

import lambda.ComposableLambda;

public abstract class PlaceholderComposables {
    public static final ComposableLambda placeholderLambda;

    static {
        DropdownComposables modalSheet = DropdownComposables.modalSheet;
        placeholderLambda = new ComposableLambda(1383520306, modalSheet, false);
    }
}
