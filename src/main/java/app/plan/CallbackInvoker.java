/*
 * Wraps a one-argument callback and a Response as a two-argument coroutine block; when run, the
 * block hands the response to the callback and finishes with Unit. Nothing in it suspends, so once
 * started it completes in a single pass.
 */
package app.plan;

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class CallbackInvoker extends SuspendLambda implements Function2<Object, Object, Object> {

        public final /* synthetic */  Function1 callback;

        public final /* synthetic */  Response response;

        public CallbackInvoker(Function1 callback, Response response, Continuation _completion) {
            super(2, _completion);
            this.callback = callback;
            this.response = response;
        }

        /**
         * Builds a fresh block bound to the given completion, reusing the captured callback and
         * response; the value argument is ignored.
         */
        @Override
        public Continuation create(Object value, Continuation completion) {
            return (
                new CallbackInvoker(callback, response, completion)
                
            );
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            return ((app.plan.CallbackInvoker)create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final
        Object invokeSuspend(Object $result) {
            Function1 callback;
            CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure($result);

            callback = this.callback;
            // The callback's return value is dropped, and anything the callback throws leaves
            // invokeSuspend and fails this coroutine.
            callback.invoke(this.response);
            return Unit.INSTANCE;
        }

}
