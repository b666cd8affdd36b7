/*
 * Applies a successful response to the view model. It raises the loading flag, publishes the
 * captured Pair as the success state and saves the response's DailyRecord when one is present. The
 * steps run in one pass without suspending, and the flag and Pair are set before the save is
 * requested.
 */
package app.plan;

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class SuccessStateUpdate extends SuspendLambda implements Function2<Object, Object, Object> {

        public final /* synthetic */  Pair uiState;

        public final /* synthetic */  PlanViewModel viewModel;

        public final /* synthetic */  Response.Success success;

        public SuccessStateUpdate(PlanViewModel viewModel, Pair uiState, Response.Success success, Continuation _completion) {
            super(2, _completion);
            this.uiState = uiState;
            this.viewModel = viewModel;
            this.success = success;
        }

        @Override
        public Continuation create(Object value, Continuation completion) {
            return (
                new SuccessStateUpdate(viewModel, uiState, success, completion)
                
            );
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            return ((app.plan.SuccessStateUpdate)create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final
        Object invokeSuspend(Object $result) {
            PlanViewModel viewModel;
            var coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure($result);
            viewModel = this.viewModel;
            // The flag and the Pair are set even when the response carries no record, so a success
            // without data still updates both.
            viewModel.loadingState.setValue(Boolean.TRUE);
            viewModel.successPair.setValue(this.uiState);
            Response.Success success = this.success;
            // getData() is read twice, once for the check and once for the save. Each read is cast
            // to DailyRecord, so a non-null payload of another type throws ClassCastException.
            if ((DailyRecord) success.getData() != null) {
                app.plan.PlanViewModel.saveDailyRecordAsync(viewModel, (DailyRecord) success.getData());
                return Unit.INSTANCE; }

            // No record in the response: nothing to save.
            return null;
        }

}
