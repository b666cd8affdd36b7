/*
 * Lambda that Compose re-invokes to recompose one form field. It rebuilds the changed flags and
 * calls PlanComposablesKt.DayChip again with the text, the flags, the value, the Modifier and the
 * callback captured at construction.
 */
package app.nutrition.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class FormFieldLambda implements Function2 {
    public final Function0 $onValueChange;
    public final boolean $readOnly;
    public final boolean $required;
    public final String $text;
    public final Modifier $textStyle;
    /**
     * Nullable; passed through as is, so a null value reaches DayChip unchanged.
     */
    public final Double $value;
    public final boolean $enabled;

    public FormFieldLambda(String text, boolean required, boolean readOnly, Double value, boolean enabled, Modifier textStyle, Function0 onValueChange, int changed) {
        this.$text = text;
        this.$required = required;
        this.$readOnly = readOnly;
        this.$value = value;
        this.$enabled = enabled;
        this.$textStyle = textStyle;
        this.$onValueChange = onValueChange;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The casts throw if Compose hands over a non-Composer or a null or non-Integer changed
        // value, before DayChip runs.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Flags come from the constant 1 through updateChangedFlags; that low bit is Compose's
        // force bit, so DayChip recomposes instead of skipping on equal inputs.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        String text = this.$text;
        Modifier textStyle = this.$textStyle;
        Function0 onValueChange = this.$onValueChange;
        // PlanComposables.FormField is the file-level DayChip of PlanComposables.kt (same parameter
        // types in the same order); 0 is its $default mask (modifier given).
        PlanComposablesKt.DayChip(text, this.$required, this.$readOnly, this.$value, this.$enabled, textStyle, onValueChange, composer, changedFlags, 0);
        return Unit.INSTANCE;
    }
}
