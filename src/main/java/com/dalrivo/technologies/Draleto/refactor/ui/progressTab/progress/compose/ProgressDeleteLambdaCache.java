/*
 * Wraps ProgressComposables.LAMBDA_0, whose body only skips or does nothing, in one
 * ComposableLambdaImpl created once at class load under a fixed key.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ProgressDeleteLambdaCache {
    public static final ComposableLambdaImpl DELETE_LAMBDA;

    static {
        ProgressComposables progressComposables = ProgressComposables.LAMBDA_0;
        DELETE_LAMBDA = new ComposableLambdaImpl(-1870890674, false, progressComposables);
    }
}
