/*
 * Writes a nullable enabled flag into the view model's day state held in dayUiState, replacing the
 * whole DashboardState with a copy that carries the new flag. The update uses a read-copy-compare
 * loop rather than a plain set. That way, a change another coroutine makes between the read and
 * the write is not overwritten with stale values. The block never suspends and ends with Unit.
 */
package app.plan;

import app.plan.banner.DashboardState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;

public final class EnabledStateUpdate extends SuspendLambda implements Function2<Object, Object, Object> {

        public final /* synthetic */  Boolean enabled;

        public final /* synthetic */  PlanViewModel viewModel;

        public EnabledStateUpdate(PlanViewModel viewModel, Boolean enabled, Continuation _completion) {
            super(2, _completion);
            this.enabled = enabled;
            this.viewModel = viewModel;
        }

        @Override
        public Continuation create(Object value, Continuation completion) {
            return (
                new EnabledStateUpdate(viewModel, enabled, completion)
                
            );
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            return ((app.plan.EnabledStateUpdate)create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final
        Object invokeSuspend(Object $result) {
            MutableStateFlow mutableStateFlow$iv;
            CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure($result);

            // The flow reference is taken from the view model once per run, before the loop
            // starts.
            mutableStateFlow$iv = this.viewModel.dayUiState;
            Object prevValue$iv;
            DashboardState $this$update$iv;
            Boolean enabledValue;
            // Retries until the day state is swapped atomically with the new flag.
            do {
                // Re-read on every pass. If compareAndSet fails because the state moved on, the
                // copy is rebuilt from the newer value instead of the one read first.
                prevValue$iv = mutableStateFlow$iv.getValue();
                $this$update$iv = (DashboardState) prevValue$iv;
                // A null flag is written as false, so a null enabled and a false one leave the
                // same state.
                enabledValue = this.enabled;

            } while (!mutableStateFlow$iv.compareAndSet(prevValue$iv, DashboardState.copy$default($this$update$iv, false, null, false, null, null, null, false, false, false, null, null, enabledValue != null ? enabledValue.booleanValue() : false, null, null, null, null, 0L, false, 260095)));
            return Unit.INSTANCE;
        }

}
