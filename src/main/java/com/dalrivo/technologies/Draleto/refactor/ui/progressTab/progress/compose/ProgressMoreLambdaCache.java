/*
 * Builds three ComposableLambdaImpl wrappers once at class load around ProgressComposables indexes
 * 1, 2 and 3, each under its own key: FIRST_LAMBDA only skips or does nothing, SECOND_LAMBDA draws
 * the reorder icon and THIRD_LAMBDA the 14 dp tinted delete icon.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ProgressMoreLambdaCache {
    public static final ComposableLambdaImpl FIRST_LAMBDA;
    public static final ComposableLambdaImpl SECOND_LAMBDA;
    public static final ComposableLambdaImpl THIRD_LAMBDA;

    static {
        ProgressComposables progressComposables = ProgressComposables.LAMBDA_1;
        FIRST_LAMBDA = new ComposableLambdaImpl(2017304309, false, progressComposables);
        ProgressComposables progressComposables2 = ProgressComposables.LAMBDA_2;
        SECOND_LAMBDA = new ComposableLambdaImpl(-423995664, false, progressComposables2);
        ProgressComposables progressComposables3 = ProgressComposables.LAMBDA_3;
        THIRD_LAMBDA = new ComposableLambdaImpl(-708636521, false, progressComposables3);
    }
}
