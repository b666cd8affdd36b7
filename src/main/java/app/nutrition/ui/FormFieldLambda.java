package app.nutrition.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Replays one PlanComposables.FormField call. $value is a boxed Double and is passed through as
 * is, null included.
 */
public final class FormFieldLambda implements Function2 {
    public final Function0 $onValueChange;
    public final boolean $readOnly;
    public final boolean $required;
    public final String $text;
    public final j1.r_2 $textStyle;
    public final Double $value;
    public final boolean $enabled;

    public FormFieldLambda(String text, boolean required, boolean readOnly, Double value, boolean enabled, j1.r_2 textStyle, Function0 onValueChange, int changed) {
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
        T0.m_2 composer = (T0.m_2) composerArg;
        ((Integer) changedArg).getClass();
        // Flags are always O(1), independent of changedArg.
        int changedFlags = T0.t_2.O(1);
        String text = this.$text;
        j1.r_2 textStyle = this.$textStyle;
        Function0 onValueChange = this.$onValueChange;
        PlanComposables.FormField(text, this.$required, this.$readOnly, this.$value, this.$enabled, textStyle, onValueChange, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
