/*
 * Coroutine body that logs the Boolean held in visibleState to standard output, then pushes the
 * same value into the visibleFlow of the share-as-template view model obtained from params. When
 * getShareAsTemplateViewModel returns null, nothing is updated. The state is read twice, and each
 * read sees whatever the state holds at that moment.
 */
package app.taldaria;

import app.sharing.SharePlanViewModel;

import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import androidx.compose.runtime.State;

public final class ShareTemplateSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComposeParams params;
    public final State visibleState;

    public ShareTemplateSetter(ComposeParams params, State visibleState, Continuation completion) {
        super(2, completion);
        this.params = params;
        this.visibleState = visibleState;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        // The receiver value is dropped, because the body never uses a scope.
        return new ShareTemplateSetter(this.params, this.visibleState, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShareTemplateSetter) create((CoroutineScope) p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        System.out.println((Object) "ISdSAIBELD " + (Boolean) this.visibleState.getValue());
        SharePlanViewModel vm = this.params.getShareAsTemplateViewModel();
        if (vm != null) {
            // The state must hold a non-null Boolean; a null value would throw
            // NullPointerException when it is unboxed here, although the log line above would
            // still print it.
            vm.visibleFlow.updateValue(null, ((Boolean) this.visibleState.getValue()).booleanValue());
        }

        return Unit.INSTANCE;
    }
}
