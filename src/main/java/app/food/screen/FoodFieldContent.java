/*
 * Composable content lambda that hands a fixed set of captured values to
 * FoodDetailContentKt.FoodActionsBar whenever the composer invokes it. The fourteen values stored
 * at construction are passed unchanged and in the same order on every call. A changed mask derived
 * from the constant 1 is passed along with them.
 */
package app.food.screen;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class FoodFieldContent implements Function2 {
    public final Modifier $modifier;
    public final LazyListState $state$delegate;
    public final String $label;
    public final boolean $enabled;
    public final Boolean $selected;
    public final boolean $isError;
    public final boolean $isPassword;
    public final boolean $singleLine;
    public final boolean $readOnly;
    public final Function1 $onTextChange;
    public final Function1 $onSearch;
    public final Function0 $onCancel;
    public final Function1 $onFocusChange;
    public final Function0 $onDone;

    public FoodFieldContent(Modifier modifier, LazyListState lazyListState, String str, boolean z10, Boolean bool, boolean z11, boolean z12, boolean z13, boolean z14, Function1 onTextChange, Function1 onSearch, Function0 function0, Function1 onFocusChange, Function0 function02, int i10) {
        this.$modifier = modifier;
        this.$state$delegate = lazyListState;
        this.$label = str;
        this.$enabled = z10;
        this.$selected = bool;
        this.$isError = z11;
        this.$isPassword = z12;
        this.$singleLine = z13;
        this.$readOnly = z14;
        this.$onTextChange = onTextChange;
        this.$onSearch = onSearch;
        this.$onCancel = function0;
        this.$onFocusChange = onFocusChange;
        this.$onDone = function02;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The mask comes from updateChangedFlags(1) and not from the incoming obj2 flags, so this
        // wrapper never skips; FoodActionsBar decides for itself whether to skip.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        // The argument order must match FoodActionsBar's parameter list exactly; several
        // neighbouring arguments share a type (four booleans, three Function1 callbacks), so a
        // swap would still compile but behave wrongly.
        FoodDetailContentKt.FoodActionsBar(this.$modifier, this.$state$delegate, this.$label, this.$enabled, this.$selected, this.$isError, this.$isPassword, this.$singleLine, this.$readOnly, this.$onTextChange, this.$onSearch, this.$onCancel, this.$onFocusChange, this.$onDone, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
