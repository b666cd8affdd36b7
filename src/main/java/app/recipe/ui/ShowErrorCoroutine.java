/*
 * Coroutine body that shows the toastMessage of a captured CreateRecipeUIState as a
 * MessageType.NEGATIVE snackbar message. It then hands onUpdate a copy of that state with the
 * message emptied, so the same message is not shown again. An empty message ends the block with no
 * message and no update.
 */
package app.recipe.ui;

import app.support.MessageStateHolder;
import app.support.MessageType;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;







public final class ShowErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CreateRecipeUIState recipe;
    public final MessageStateHolder snackbar;
    public final Function1 onUpdate;

    public ShowErrorCoroutine(CreateRecipeUIState createRecipeUIState, MessageStateHolder messageStateHolder, Function1 onUpdate, Continuation completion) {
        super(2, completion);
        this.recipe = createRecipeUIState;
        this.snackbar = messageStateHolder;
        this.onUpdate = onUpdate;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ShowErrorCoroutine(this.recipe, this.snackbar, this.onUpdate, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        return ((ShowErrorCoroutine) create((CoroutineScope) coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CreateRecipeUIState createRecipeUIState = this.recipe;
        // The message is read from the snapshot captured when this coroutine was created, not from
        // any newer state.
        String message = createRecipeUIState.toastMessage;
        if (message.length() == 0) {
            return Unit.INSTANCE;
        }
        // The callback passed here does nothing but return Unit, and the update below follows as
        // soon as showMessage returns. The copy that clears the message is built from the same
        // captured snapshot, so its other fields keep their captured values.
        this.snackbar.showMessage(message, MessageType.NEGATIVE, () -> Unit.INSTANCE);
        // Clear the message once it has been shown
        this.onUpdate.invoke(CreateRecipeUIState.copy(createRecipeUIState, false, false, false, null, null, null, null, null, null, null, null, false, "", null, null, null, null, 260046847));
        return Unit.INSTANCE;
    }
}
