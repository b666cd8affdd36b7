/*
 * Starts pasting a captured DailyRecord into the plan. It publishes a PASTE_DAY action event
 * carrying the record, raises the loading flag and asks the view model to refresh the selected
 * date. The three steps run back to back without suspending, so the block finishes in one pass and
 * returns Unit.
 */
package app.plan;

import app.plan.banner.ActionEvent;
import app.plan.banner.ActionType;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;

import java.util.Date;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;

public final class PasteDayRecord extends SuspendLambda implements Function2<Object, Object, Object> {

        public final /* synthetic */  DailyRecord record;

        public final /* synthetic */  PlanViewModel viewModel;

        public PasteDayRecord(Continuation _completion, PlanViewModel viewModel, DailyRecord record) {
            super(2, _completion);
            this.record = record;
            this.viewModel = viewModel;
        }

        @Override
        public Continuation create(Object value, Continuation completion) {
            return (
                new PasteDayRecord(completion, viewModel, record)
                
            );
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            return ((app.plan.PasteDayRecord)create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final
        Object invokeSuspend(Object $result) {
            MutableStateFlow eventFlow;
            var coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure($result);

            PlanViewModel viewModel = this.viewModel;
            eventFlow = viewModel.eventFlow;
            ActionType actionType = ActionType.PASTE_DAY;
            DailyRecord record = this.record;
            ActionEvent event = new ActionEvent(record, actionType);
            // Replaces the flow's current value. As with any MutableStateFlow, setting a value
            // equal to the current one does not notify collectors again.
            eventFlow.setValue(event);
            viewModel.loadingState.setValue(Boolean.TRUE);
            // Refreshes the date that is already selected, read at this moment and cast to Date,
            // so a non-Date value there throws ClassCastException.
            viewModel.scheduleSelectedDateUpdate((Date) viewModel.selectedDate.getValue(), false);
            return Unit.INSTANCE;
        }

}
