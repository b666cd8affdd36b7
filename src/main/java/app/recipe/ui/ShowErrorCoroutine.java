package app.recipe.ui;

import app.support.MessageStateHolder;
import app.support.MessageType;

import im.CoroutineScope;

import continuations.SuspendLambda;

import coroutines.Continuation;

import functions.Function1;
import functions.Function2;

import intrinsics.CoroutineSingletons;

import stdlib.Unit;

/**
 * Coroutine body that shows toastMessage once as a negative snackbar, then pushes a copy of the
 * state with the message emptied.
 */
public final class ShowErrorCoroutine extends SuspendLambda implements Function2 {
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
        com.bumptech.glide.d_2.U(result);
        CreateRecipeUIState createRecipeUIState = this.recipe;
        // toastMessage must be non-null, because length() is called on it directly.
        String message = createRecipeUIState.toastMessage;
        // An empty message means nothing is pending. Returning here also keeps a re-run after the
        // clear below from showing a blank snackbar.
        if (message.length() == 0) {
            return Unit.INSTANCE;
        }
        // The message is shown before the state update, so the text is taken from the captured
        // state and not from the updated one.
        MessageStateHolder.showMessage(this.snackbar, message, MessageType.NEGATIVE, 28);
        // Clear the message once it has been shown
        this.onUpdate.invoke(CreateRecipeUIState.copy(createRecipeUIState, false, false, false, null, null, null, null, null, null, null, null, false, "", null, null, null, null, 260046847));
        return Unit.INSTANCE;
    }
}
