/*
 * Coroutine block that hands one captured DailyRecord to PlanViewModel.saveDailyRecordAsync
 * together with the captured view model. It does not suspend; starting it requests the save and
 * ends with Unit.
 */
package app.plan;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class DiaryRecordApplierE extends SuspendLambda implements Function2<Object, Object, Object> {

        public final /* synthetic */  PlanViewModel viewModel;

        public final /* synthetic */  DailyRecord record;

        public DiaryRecordApplierE(Continuation _completion, PlanViewModel viewModel, DailyRecord record) {
            super(2, _completion);
            this.viewModel = viewModel;
            this.record = record;
        }

        /**
         * A new instance is made for each start and bound to the given completion, while the view
         * model and record stay the ones captured at construction; the value argument is ignored.
         */
        @Override
        public Continuation create(Object value, Continuation completion) {
            return (
                new DiaryRecordApplierE(completion, viewModel, record)
                
            );
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            return ((app.plan.DiaryRecordApplierE)create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final
        Object invokeSuspend(Object $result) {
            var coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure($result);
            DailyRecord record = this.record;
            // The save is requested even if record is null; no check happens here.
            PlanViewModel.saveDailyRecordAsync(this.viewModel, record);
            return Unit.INSTANCE;
        }

}
