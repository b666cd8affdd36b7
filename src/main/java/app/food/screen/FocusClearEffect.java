/*
 * Coroutine body that, if a shared visibility state is true, runs a dismiss callback and may also
 * empty a bound text field. create copies the captured callback, flag and the two MutableState
 * holders into a fresh instance for each launch. invoke then runs that instance straight through,
 * because the body has no suspension point.
 */
package app.food.screen;

import androidx.compose.ui.text.input.TextFieldValue;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;

public final class FocusClearEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 $onDismiss;
    public final boolean $clearOnEmpty;
    public final MutableState $isVisible$delegate;
    public final MutableState $textState$delegate;

    public FocusClearEffect(Function0 onDismiss, boolean z10, MutableState isVisible, MutableState textState, Continuation continuation) {
        super(2, continuation);
        this.$onDismiss = onDismiss;
        this.$clearOnEmpty = z10;
        this.$isVisible$delegate = isVisible;
        this.$textState$delegate = textState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MutableState isVisible = this.$isVisible$delegate;
        MutableState textState = this.$textState$delegate;
        return new FocusClearEffect(this.$onDismiss, this.$clearOnEmpty, isVisible, textState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create binds a new instance to the supplied continuation; invokeSuspend completes in
        // this one call and its result is not used, since the method returns Unit either way.
        FocusClearEffect effect = (FocusClearEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Nothing happens while the visibility state holds false; the state must hold a non-null
        // Boolean for this unboxing to succeed.
        if ((Boolean) this.$isVisible$delegate.getValue()) {
            this.$onDismiss.invoke();
            // The text is emptied only when clearOnEmpty is false; with true, the dismiss callback
            // still runs but the text state keeps its value.
            if (!this.$clearOnEmpty) {
                // The replacement value is built from empty text and the two zero arguments, and
                // it replaces whatever TextFieldValue the state held before.
                TextFieldValue emptyValue = TextFieldValues.of("", 0, 0);
                this.$textState$delegate.setValue(emptyValue);
            }
        }
        return Unit.INSTANCE;
    }
}
