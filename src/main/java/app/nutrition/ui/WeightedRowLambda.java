/*
 * Lambda that Compose re-invokes to recompose an animated text for a double value. invoke calls
 * AnimatedCounterTexts.AnimatedNumberText again with the eleven values captured at construction,
 * in constructor order. It also passes the composer, flags rebuilt from a fixed constant, and a
 * second flag word.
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

public final class WeightedRowLambda implements Function2 {
    public final TweenSpec $animationSpec;
    public final long $borderColor;
    public final int $borderWidth;
    public final Modifier.Companion $colors;
    public final boolean $enabled;
    /**
     * Extra int compared with SelectableRowLambda, passed seventh, between $borderWidth and
     * $shape.
     */
    public final int $index;
    public final TextAutoSize $shape;
    public final int $textDefault;
    /**
     * A double here, where SelectableRowLambda holds an int; it goes first to AnimatedNumberText.
     */
    public final double $textSelected;
    public final Function1 $viewmodel;
    /**
     * Holds the TextStyle passed third.
     */
    public final TextStyle $viewmodelProvider;

    public WeightedRowLambda(double textSelected, Modifier.Companion colors, TextStyle textStyle, long borderColor, boolean enabled, int borderWidth, int index, TextAutoSize shape, int textDefault, TweenSpec animationSpec, Function1 viewmodel, int changed) {
        this.$textSelected = textSelected;
        this.$colors = colors;
        this.$viewmodelProvider = textStyle;
        this.$borderColor = borderColor;
        this.$enabled = enabled;
        this.$borderWidth = borderWidth;
        this.$index = index;
        this.$shape = shape;
        this.$textDefault = textDefault;
        this.$animationSpec = animationSpec;
        this.$viewmodel = viewmodel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Flags come from a fixed constant, so every restart passes the same value whatever
        // changed.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(148373505);
        TextStyle textStyle = this.$viewmodelProvider;
        TextAutoSize shape = this.$shape;
        Function1 viewmodel = this.$viewmodel;
        // Eleven parameters take a second changed int (for formatter); 0 leaves its state unknown.
        AnimatedCounterTexts.AnimatedNumberText(this.$textSelected, this.$colors, textStyle, this.$borderColor, this.$enabled, this.$borderWidth, this.$index, shape, this.$textDefault, this.$animationSpec, viewmodel, composer, changedFlags, 0);
        return Unit.INSTANCE;
    }
}
