/*
 * Lambda that Compose re-invokes to recompose an animated integer text. invoke calls
 * AnimatedCounterTexts.AnimatedIntText again with the ten values captured at construction, in
 * constructor order, plus the composer and flags rebuilt from a fixed constant.
 */
package app.nutrition.ui;


import androidx.compose.animation.core.TweenSpec;
import androidx.compose.foundation.text.TextAutoSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

public final class SelectableRowLambda implements Function2 {
    public final TweenSpec $animationSpec;
    public final long $borderColor;
    public final int $borderWidth;
    /**
     * A Modifier.Companion, passed second to AnimatedIntText.
     */
    public final Modifier.Companion $colors;
    public final boolean $enabled;
    public final TextAutoSize $shape;
    public final int $textDefault;
    public final int $textSelected;
    /**
     * Function1 passed last, just before the composer.
     */
    public final Function1 $viewmodel;
    /**
     * Holds the TextStyle passed third to AnimatedIntText.
     */
    public final TextStyle $viewmodelProvider;

    public SelectableRowLambda(int textSelected, Modifier.Companion colors, TextStyle textStyle, long borderColor, boolean enabled, int borderWidth, TextAutoSize shape, int textDefault, TweenSpec animationSpec, Function1 viewmodel, int changed) {
        this.$textSelected = textSelected;
        this.$colors = colors;
        this.$viewmodelProvider = textStyle;
        this.$borderColor = borderColor;
        this.$enabled = enabled;
        this.$borderWidth = borderWidth;
        this.$shape = shape;
        this.$textDefault = textDefault;
        this.$animationSpec = animationSpec;
        this.$viewmodel = viewmodel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Flags come from a fixed constant through updateChangedFlags, so every restart passes the
        // same value whatever changed.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(119013377);
        TextStyle textStyle = this.$viewmodelProvider;
        TextAutoSize shape = this.$shape;
        Function1 viewmodel = this.$viewmodel;
        // Argument order mirrors the constructor, with textStyle read from $viewmodelProvider.
        // $borderWidth and $textDefault are both ints, so reordering constructor parameters
        // without this call would silently swap them.
        AnimatedCounterTexts.AnimatedIntText(this.$textSelected, this.$colors, textStyle, this.$borderColor, this.$enabled, this.$borderWidth, shape, this.$textDefault, this.$animationSpec, viewmodel, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
