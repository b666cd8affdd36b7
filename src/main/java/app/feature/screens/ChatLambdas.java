/*
 * Builds three ComposableLambdaImpl objects at class load, each wrapping one item fetched from
 * CoachComposablesKt. Each has its own fixed integer key and false as the tracked flag, and the
 * objects are shared through the static fields for the life of the process.
 */
package app.feature.screens;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ChatLambdas {
    public static final ComposableLambdaImpl chatLambda1;
    public static final ComposableLambdaImpl chatLambda2;
    public static final ComposableLambdaImpl chatLambda3;

    static {
        Object openItem = CoachComposablesKt.getBottomSpacerItem(); // OPEN_ITEM; guess: the vals in file order
        chatLambda1 = new ComposableLambdaImpl(869216060, false, openItem);

        Object statusItem = CoachComposablesKt.getNavigationBarSpacerItem(); // STATUS_ITEM
        chatLambda2 = new ComposableLambdaImpl(1149273893, false, statusItem);

        Object buttonItem = CoachComposablesKt.getCoachButton(); // BUTTON_ITEM
        chatLambda3 = new ComposableLambdaImpl(-506662326, false, buttonItem);
    }
}
