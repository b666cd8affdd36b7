/*
 * Saves the DailyRecord carried by a successful Response through
 * PlanViewModel.saveDailyRecordAsync, inside a coroutine block that never suspends. A success
 * without data ends the block with no save, and both paths complete with Unit.
 */
package app.plan;

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class SuccessRecordApplier extends SuspendLambda implements Function2<Object, Object, Object> {

        public final /* synthetic */  PlanViewModel viewModel;

        public final /* synthetic */  Response.Success success;

        /**
         * The view model comes first here and the completion last, the reverse of the record
         * appliers' constructors.
         */
        public SuccessRecordApplier(PlanViewModel viewModel, Response.Success success, Continuation _completion) {
            super(2, _completion);
            this.viewModel = viewModel;
            this.success = success;
        }

        @Override
        public Continuation create(Object value, Continuation completion) {
            return (
                new SuccessRecordApplier(viewModel, success, completion)
                
            );
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            return ((app.plan.SuccessRecordApplier)create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final
        Object invokeSuspend(Object $result) {
            CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure($result);

            // The payload is cast to DailyRecord, so a success carrying another type throws
            // ClassCastException here before reaching the save.
            DailyRecord data = (DailyRecord) this.success.getData();
            // Example: a Success whose getData() returns null skips the save; one that returns a
            // record has that record saved, and the block returns at once.
            if (data != null) {
                app.plan.PlanViewModel.saveDailyRecordAsync(this.viewModel, data);
                return Unit.INSTANCE; }

            return Unit.INSTANCE;
        }

}
