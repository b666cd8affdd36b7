package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Three wrapped composables created once when the class loads and shared by every use.
 */
public abstract class ProgressHeaderLambdaCache {
    public static final ComposableLambdaImpl HEADER_LAMBDA;
    public static final ComposableLambdaImpl FOOTER_LAMBDA;
    public static final ComposableLambdaImpl SUMMARY_LAMBDA;

    static {
        ProgressComposableFactory progressComposableFactory = ProgressComposableFactory.SPACER_SMALL;
        // HEADER_LAMBDA wraps SPACER_SMALL, FOOTER_LAMBDA SPACER_LARGE and SUMMARY_LAMBDA
        // SWIPE_TO_DISMISS_CONTENT.
        HEADER_LAMBDA = new b1.d_2(-369941740, progressComposableFactory, false);
        ProgressComposableFactory progressComposableFactory2 = ProgressComposableFactory.SPACER_LARGE;
        FOOTER_LAMBDA = new b1.d_2(868457994, progressComposableFactory2, false);
        ProgressComposableFactory progressComposableFactory3 = ProgressComposableFactory.SWIPE_TO_DISMISS_CONTENT;
        SUMMARY_LAMBDA = new b1.d_2(-1940111476, progressComposableFactory3, false);
    }
}
