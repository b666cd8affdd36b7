/*
 * Restart lambda for one FormTextField call. It stores every argument of that call plus its change
 * and default masks. When invoked with a Composer, it calls CreateFoodScreenKt.FormTextField again
 * with those same values, so the field can be recomposed on its own. The incoming int argument is
 * only unboxed, and its value is never used.
 */
package app.nutrition.createfood;

import app.ui.compose.ActionLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import text.KeyboardOptions;
import ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class FormSectionLambda implements Function2 {
    public final Modifier $modifier;
    /**
     * Stored in FormTextField's second slot. NutritionPlanContent fills that slot with
     * uiState.brand or uiState.name, not with a label string.
     */
    public final String $label;
    public final Function1 $onValueChange;
    public final Function1 $onAction;
    public final boolean $ocrEnabled;
    public final String $supportingText;
    public final String $hint;
    public final String $prefix;
    public final boolean $isError;
    public final boolean $singleLine;
    public final KeyboardOptions $keyboardOptions;
    public final Function0 $onClick;
    public final String $errorText;
    public final String $placeholder;
    public final ActionLambda $onImeAction;
    public final long $textColor;
    public final boolean $enabled;
    /**
     * Change flags of the first parameter group, as received by the original call. invoke
     * refreshes them before replaying the call.
     */
    public final int $$changed;
    public final int $$changed1;
    /**
     * Default mask of the original call, passed back unchanged so that parameters left to their
     * defaults stay defaulted.
     */
    public final int $$default;

    /**
     * Arguments are replayed in exactly the order stored, so callers must supply them in
     * FormTextField's own parameter order; a swapped pair would reach the wrong parameter.
     */
    public FormSectionLambda(Modifier modifier, String label, Function1 onValueChange, Function1 onAction,
            boolean ocrEnabled, String supportingText, String hint, String prefix, boolean isError, boolean singleLine,
            KeyboardOptions keyboardOptions, Function0 onClick, String errorText, String placeholder,
            ActionLambda onImeAction, long textColor, boolean enabled, int changed, int changed1, int defaults) {
        this.$modifier = modifier;
        this.$label = label;
        this.$onValueChange = onValueChange;
        this.$onAction = onAction;
        this.$ocrEnabled = ocrEnabled;
        this.$supportingText = supportingText;
        this.$hint = hint;
        this.$prefix = prefix;
        this.$isError = isError;
        this.$singleLine = singleLine;
        this.$keyboardOptions = keyboardOptions;
        this.$onClick = onClick;
        this.$errorText = errorText;
        this.$placeholder = placeholder;
        this.$onImeAction = onImeAction;
        this.$textColor = textColor;
        this.$enabled = enabled;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The cast fails with ClassCastException if anything but a Composer is passed. The next
        // line only forces an unbox, so a null or non-Integer second argument also throws.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Sets the lowest bit, the force bit in Compose's changed-flag encoding, so the replayed
        // call does not skip, then lets the runtime adjust the remaining bits.
        int changed = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
        // The second flag group gets no forced bit; it only passes through the same runtime
        // adjustment.
        int changed1 = RecomposeScopeImplKt.updateChangedFlags($$changed1);
        Function1 onAction = this.$onAction;
        KeyboardOptions keyboardOptions = this.$keyboardOptions;
        boolean enabled = this.$enabled;
        int defaults = this.$$default;
        // Every stored value goes to the same slot it came from, followed by the composer and the
        // three masks.
        CreateFoodScreenKt.FormTextField($modifier, $label, $onValueChange, onAction, $ocrEnabled, this.$supportingText,
                $hint, $prefix, $isError, $singleLine, keyboardOptions, this.$onClick, $errorText, $placeholder,
                $onImeAction, $textColor, enabled, composer, changed, changed1, defaults);
        return Unit.INSTANCE;
    }
}
