/*
 * Composable content that draws a basic text field whose focus changes and edits go through
 * remembered callbacks. A focus callback is cached in one replaceable group and rebuilt only when
 * enabled changes. It is attached in a modifier chain of focus listener, height, padding and focus
 * requester. A second group caches the value-change handler, rebuilt when enabled, readOnly or the
 * onValueChange instance changes. The field shows the TextFieldValue held in the focus-state
 * delegate, and both callbacks receive that same MutableState, so all three share one text value.
 */
package app.food.screen;

import focuslambdas.FocusChangeLambda;
import focusui.FocusModifiers;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.SolidColor;
import app.callbacks.PermissionResultHandler;
import layout.PaddingModifiers;
import layout.SizeModifiers;
import androidx.compose.ui.Modifier;
import modifier.ModifierCompanion;
import resources.ColorResolver;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.TextFieldValue;
import textinput.BasicTextFields;
import androidx.compose.foundation.text.KeyboardOptions;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

public final class QuantitySliderContent implements Function2 {
    public final boolean $enabled;
    public final float $elevation;
    public final FocusRequester $focusRequester;
    public final boolean $readOnly;
    public final Function1 $onValueChange;
    public final TextStyle $textStyle;
    public final MutableState $valueState$delegate;
    public final MutableState $focusState$delegate;

    public QuantitySliderContent(boolean z10, float f10, FocusRequester focusRequester, boolean z11, Function1 onValueChange, TextStyle textStyle, MutableState valueState, MutableState focusState) {
        this.$enabled = z10;
        this.$elevation = f10;
        this.$focusRequester = focusRequester;
        this.$readOnly = z11;
        this.$onValueChange = onValueChange;
        this.$textStyle = textStyle;
        this.$valueState$delegate = valueState;
        this.$focusState$delegate = focusState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Composer composerImpl;
        // Skip when nothing changed and the composer allows skipping
        if ((((Number) obj2).intValue() & 11) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Composer composerImpl2 = (Composer) composer;
            // startReplaceableGroup and endReplaceGroup must stay paired around the remember
            // logic, or the slot positions read by rememberedValue shift between recompositions.
            composerImpl2.startReplaceableGroup(-1047152130);
            boolean enabled = this.$enabled;
            boolean changed = composerImpl2.changed(enabled);
            // On first composition rememberedValue returns the Composer empty sentinel, which
            // forces the callback to be created below.
            Object focusCallback = composerImpl2.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            MutableState focusState = this.$focusState$delegate;
            // Remembered focus callback, recreated when the enabled flag changes
            if (changed || focusCallback == empty) {
                // The callback captures the enabled flag and both delegates; since only enabled is
                // checked for changes, a new delegate instance would not rebuild it.
                focusCallback = new FocusChangeLambda(enabled, this.$valueState$delegate, focusState, 3);
                composerImpl2.updateRememberedValue(focusCallback);
            }
            Function1 onFocusChanged = (Function1) focusCallback;
            composerImpl2.endReplaceGroup();
            // Modifiers wrap from the inside out: onFocusChanged first, then height($elevation),
            // then paddingDefault with 3 and three zeros, then focusRequester, so the requester
            // targets this same field.
            Modifier modifier = FocusModifiers.focusRequester(PaddingModifiers.paddingDefault(SizeModifiers.height(FocusModifiers.onFocusChanged(companion, onFocusChanged), this.$elevation), 3, 0.0F, 0.0F, 0.0F, 14), this.$focusRequester);
            // The value is read from the focus-state delegate, the same holder passed to both
            // callbacks, so a write by either callback shows up on the next recomposition.
            TextFieldValue value = (TextFieldValue) focusState.getValue();
            KeyboardOptions keyboardOptions = new KeyboardOptions(3, 7, 115);
            SolidColor cursorBrush = new SolidColor(ColorResolver.resolveColor(composerImpl2, 2131099951));
            composerImpl2.startReplaceableGroup(-1047103602);
            boolean enabledChanged = composerImpl2.changed(enabled);
            boolean readOnly = this.$readOnly;
            // The three change checks are combined with a non-short-circuit OR, so each changed
            // call runs and records its input every time, whichever one changed.
            boolean flagsChanged = enabledChanged | composerImpl2.changed(readOnly);
            Function1 onValueChange = this.$onValueChange;
            boolean anyChanged = flagsChanged | composerImpl2.changedInstance(onValueChange);
            Object valueCallback = composerImpl2.rememberedValue();
            if (anyChanged || valueCallback == empty) {
                // The handler gets both flags, the caller's onValueChange and the focus-state
                // delegate that the field reads from.
                valueCallback = new PermissionResultHandler(enabled, readOnly, onValueChange, focusState);
                composerImpl2.updateRememberedValue(valueCallback);
            }
            Function1 valueChangeHandler = (Function1) valueCallback;
            composerImpl2.endReplaceGroup();
            TextStyle textStyle = this.$textStyle;
            // readOnly and enabled reach the field straight from the captured flags, alongside the
            // cached handler, the focus-aware modifier and the resolved cursor brush.
            BasicTextFields.basicTextField(value, valueChangeHandler, modifier, this.$readOnly, this.$enabled, textStyle, keyboardOptions, null, true, 1, 0, null, null, null, cursorBrush, null, composerImpl2,
                    907542528, 0, 48256);
        }
        return Unit.INSTANCE;
    }
}
