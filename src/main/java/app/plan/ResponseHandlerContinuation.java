/*
 * Holds the state of PlanViewModel.calculateDailyRecordScore across suspensions: a view model, a
 * one-argument function and a DailyRecord kept between steps, plus the resume result and label.
 */
package app.plan;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class ResponseHandlerContinuation extends ContinuationImpl {

    public PlanViewModel L$0;

    public Function1 L$1;

    public DailyRecord L$2;

    public Object result;

    public int label;

    public final /* synthetic */  PlanViewModel viewModel;

    public ResponseHandlerContinuation(PlanViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters calculateDailyRecordScore with null arguments and this continuation, so the
        // original arguments are not passed again; only these fields hold values across steps.
        return this.viewModel.calculateDailyRecordScore(null, null, null, this);
    }

}
