package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

public abstract class ProgressDeleteLambdaCache {
    public static final b1.d_2 DELETE_LAMBDA;

    static {
        // DELETE_LAMBDA wraps LAMBDA_0, which draws nothing.
        ProgressComposables progressComposables = ProgressComposables.LAMBDA_0;
        DELETE_LAMBDA = new b1.d_2(-1870890674, progressComposables, false);
    }
}
