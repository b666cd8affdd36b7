/*
 * Restart lambda for one showExpandableSection call. It keeps that call's modifier, label, two
 * callbacks, two flags and a ComposableLambda, with the original change and default masks. On
 * invoke it calls CreateFoodScreenKt.showExpandableSection again with them, so the section can be
 * recomposed on its own. The incoming int argument is unboxed only for its null and type check.
 */
package app.nutrition.createfood;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import lambda.ComposableLambda;
import ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class TextFieldLambda2 implements Function2 {
    public final Modifier $modifier;
    public final String $label;
    public final Function0 $onValueChange;
    public final boolean $ocrEnabled;
    public final boolean $numericOnly;
    public final Function0 $onClick;
    /**
     * Typed as ComposableLambda, passed in the seventh slot of showExpandableSection.
     */
    public final ComposableLambda $supportingText;
    /**
     * Change flags of the original call; only one group exists, because the section has few enough
     * parameters.
     */
    public final int $$changed;
    public final int $$default2;

    /**
     * The stored values are replayed in this order, which must be showExpandableSection's own
     * parameter order.
     */
    public TextFieldLambda2(Modifier modifier, String label, Function0 onValueChange, boolean ocrEnabled,
            boolean numericOnly, Function0 onClick, ComposableLambda supportingText, int changed, int defaults) {
        this.$modifier = modifier;
        this.$label = label;
        this.$onValueChange = onValueChange;
        this.$ocrEnabled = ocrEnabled;
        this.$numericOnly = numericOnly;
        this.$onClick = onClick;
        this.$supportingText = supportingText;
        this.$$changed = changed;
        this.$$default2 = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Sets the lowest bit, the Compose force bit, so the restarted call runs instead of
        // skipping, then lets the runtime adjust the other bits.
        int changed = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
        Function0 onValueChange = this.$onValueChange;
        Function0 onClick = this.$onClick;
        ComposableLambda supportingText = this.$supportingText;
        int defaults = this.$$default2;
        // The default mask is passed back unchanged so that parameters left to their defaults stay
        // defaulted.
        CreateFoodScreenKt.showExpandableSection($modifier, $label, onValueChange, $ocrEnabled, $numericOnly, onClick,
                supportingText, composer, changed, defaults);
        return Unit.INSTANCE;
    }
}
