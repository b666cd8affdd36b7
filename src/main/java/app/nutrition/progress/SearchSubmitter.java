/*
 * A coroutine body that passes one captured query string to the view model's searchHandler. invoke
 * builds a fresh instance through create and runs it at once, and it finishes without suspending.
 */
package app.nutrition.progress;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class SearchSubmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $query;
    public final ProgressTrackerViewModel this$0;

    public SearchSubmitter(ProgressTrackerViewModel progressTrackerViewModel, String str, Continuation continuation) {
        super(2, continuation);
        this.this$0 = progressTrackerViewModel;
        this.$query = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The view model and query are copied into a new instance tied to the given continuation,
        // so each run has its own state.
        return new SearchSubmitter(this.this$0, this.$query, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((SearchSubmitter) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in on resume is rethrown here, so submitQuery is not called
        // after a failure.
        ResultKt.throwOnFailure(obj);
        this.this$0.searchHandler.submitQuery(this.$query);
        return Unit.INSTANCE;
    }
}
