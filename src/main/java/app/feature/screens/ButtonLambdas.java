/*
 * Holds two ComposableLambdaImpl objects built once in the static initializer. Each wraps content
 * fetched from a Kotlin file-level getter, with its own fixed integer key and false as the tracked
 * flag.
 */
package app.feature.screens;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ButtonLambdas {

    public static final ComposableLambdaImpl buttonLambda1;
    public static final ComposableLambdaImpl buttonLambda2;

    static {
        Object spacedItemsContent = SpacedItemsContentKt.getSpacedItemsContent();
        buttonLambda1 = new ComposableLambdaImpl(967807918, false, spacedItemsContent);

        Object coachComposables = CoachComposablesKt.getLoadingPlaceholder(); // VISIBILITY_ITEM: the AnimatedVisibilityScope content
        buttonLambda2 = new ComposableLambdaImpl(-1578634484, false, coachComposables);
    }
}
