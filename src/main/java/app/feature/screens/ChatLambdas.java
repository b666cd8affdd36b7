package app.feature.screens;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Built once at class load. Each b1.d_2 pairs a CoachComposables entry with its own fixed integer
 * key.
 */
public abstract class ChatLambdas {
    public static final ComposableLambdaImpl chatLambda1;
    public static final ComposableLambdaImpl chatLambda2;
    public static final ComposableLambdaImpl chatLambda3;

    static {
        CoachComposables openItem = CoachComposables.OPEN_ITEM;
        chatLambda1 = new ComposableLambdaImpl(869216060, false, openItem);

        CoachComposables statusItem = CoachComposables.STATUS_ITEM;
        chatLambda2 = new ComposableLambdaImpl(1149273893, false, statusItem);

        CoachComposables buttonItem = CoachComposables.BUTTON_ITEM;
        chatLambda3 = new ComposableLambdaImpl(-506662326, false, buttonItem);
    }
}
