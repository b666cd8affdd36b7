/*
 * Maps a value to a string or rejects it, by kind: FAILING always throws IllegalStateException
 * naming the value, while TO_STRING, TO_STRING_ALT and any other kind than 0 return
 * obj.toString(), which throws NullPointerException for null.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import kotlin.jvm.functions.Function1;

public final class ScreenMapper implements Function1 {
    public static final ScreenMapper FAILING = new ScreenMapper(0);
    public static final ScreenMapper TO_STRING = new ScreenMapper(1);
    public static final ScreenMapper TO_STRING_ALT = new ScreenMapper(2);
    public final int kind;

    public ScreenMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                throw new IllegalStateException("Unknown screen " + obj);
            case 1:
                return obj.toString();
            default:
                return obj.toString();
        }
    }
}
