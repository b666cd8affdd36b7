/*
 * Holds the state of PlanViewModel.applyDailyRecord across suspensions: two booleans, a view model
 * and a DailyRecord kept between steps, plus the resume result and step label.
 */
package app.plan;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecordSaveContinuation extends ContinuationImpl {

    public boolean Z$0;

    public boolean Z$1;

    public PlanViewModel L$0;

    public DailyRecord L$1;

    public Object result;

    public int label;

    public final /* synthetic */  PlanViewModel viewModel;

    public RecordSaveContinuation(PlanViewModel viewModel, Continuation completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters applyDailyRecord with null and false arguments whatever the first call used,
        // so values needed after a resume exist only in these fields.
        return this.viewModel.applyDailyRecord(null, false, false, false, this);
    }

}
