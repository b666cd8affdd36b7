/*
 * Restart lambda for one FoodInputField call. It keeps the arguments of that call, including the
 * current text value, the option list and the selection callback. On invoke it calls
 * CreateFoodScreenKt.FoodInputField again with them and the refreshed change flags. The incoming
 * int argument is only unboxed for its null and type check.
 */
package app.nutrition.createfood;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.ui.Modifier;

import java.util.List;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ListSectionLambda implements Function2 {
    public final Modifier $modifier;
    public final String $label;
    public final Function1 $onValueChange;
    public final Function1 $onAction;
    public final String $hint;
    public final String $supportingText;
    public final String $prefix;
    public final boolean $enabled;
    public final boolean $readOnly;
    public final KeyboardOptions $keyboardOptions;
    public final String $value;
    /**
     * Option list handed straight to FoodInputField, paired with $onSelect as the callback for
     * choosing an entry.
     */
    public final List $list;
    public final Function1 $onSelect;
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;

    /**
     * The textColor parameter is accepted but not stored, so the replayed call receives no colour
     * argument. Order otherwise matches FoodInputField's parameters.
     */
    public ListSectionLambda(Modifier modifier, String label, Function1 onValueChange, Function1 onAction, String hint,
            String supportingText, String prefix, boolean enabled, boolean readOnly, KeyboardOptions keyboardOptions,
            String value, long textColor, List list, Function1 onSelect, int changed, int changed1, int defaults) {
        this.$modifier = modifier;
        this.$label = label;
        this.$onValueChange = onValueChange;
        this.$onAction = onAction;
        this.$hint = hint;
        this.$supportingText = supportingText;
        this.$prefix = prefix;
        this.$enabled = enabled;
        this.$readOnly = readOnly;
        this.$keyboardOptions = keyboardOptions;
        this.$value = value;
        this.$list = list;
        this.$onSelect = onSelect;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        List list = this.$list;
        Function1 onSelect = this.$onSelect;
        // Sets the lowest bit, the Compose force bit, on the first flag group so the restarted
        // call always runs; the second group is adjusted without it.
        int changed = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
        int changed1 = RecomposeScopeImplKt.updateChangedFlags($$changed1);
        Function1 onValueChange = this.$onValueChange;
        Function1 onAction = this.$onAction;
        KeyboardOptions keyboardOptions = this.$keyboardOptions;
        String value = this.$value;
        int defaults = this.$$default;
        // Replays the call with the stored values in their original positions, followed by the
        // composer, both refreshed flag groups and the unchanged default mask.
        CreateFoodScreenKt.FoodInputField($modifier, $label, onValueChange, onAction, $hint, this.$supportingText,
                $prefix, $enabled, $readOnly, keyboardOptions, value, list, onSelect, composer, changed, changed1,
                defaults);
        return Unit.INSTANCE;
    }
}
