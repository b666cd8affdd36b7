/*
 * Creates three ComposableLambdaImpl wrappers once, at class load, each around a different
 * ProgressComposableFactory constant and under its own fixed key, all with the tracked argument
 * false.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ProgressHeaderLambdaCache {
    public static final ComposableLambdaImpl HEADER_LAMBDA;
    public static final ComposableLambdaImpl FOOTER_LAMBDA;
    public static final ComposableLambdaImpl SUMMARY_LAMBDA;

    static {
        ProgressComposableFactory progressComposableFactory = ProgressComposableFactory.SPACER_SMALL;
        // HEADER_LAMBDA wraps SPACER_SMALL, FOOTER_LAMBDA wraps SPACER_LARGE and SUMMARY_LAMBDA
        // wraps SWIPE_TO_DISMISS_CONTENT; each key stays paired with its body.
        HEADER_LAMBDA = new ComposableLambdaImpl(-369941740, false, progressComposableFactory);
        ProgressComposableFactory progressComposableFactory2 = ProgressComposableFactory.SPACER_LARGE;
        FOOTER_LAMBDA = new ComposableLambdaImpl(868457994, false, progressComposableFactory2);
        ProgressComposableFactory progressComposableFactory3 = ProgressComposableFactory.SWIPE_TO_DISMISS_CONTENT;
        SUMMARY_LAMBDA = new ComposableLambdaImpl(-1940111476, false, progressComposableFactory3);
    }
}
