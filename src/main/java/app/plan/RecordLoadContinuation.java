/*
 * Holds the state of PlanViewModel.handleSelectedDay across suspensions: a view model, a
 * Serializable and a DailyRecord kept between steps, plus the resume result and step label.
 */
package app.plan;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;

import java.io.Serializable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecordLoadContinuation extends ContinuationImpl {

    public PlanViewModel L$0;

    public Serializable L$1;

    public DailyRecord L$2;

    public Object result;

    public int label;

    public final /* synthetic */  PlanViewModel viewModel;

    public RecordLoadContinuation(PlanViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters handleSelectedDay with null arguments and this object, so the original
        // arguments are not passed again; only these fields hold values across steps.
        return app.plan.PlanViewModel.handleSelectedDay(this.viewModel, null, null, this);
    }

}
