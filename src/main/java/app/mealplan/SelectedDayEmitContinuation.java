package app.mealplan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for the suspending {@code emit} of {@link RecordMatchCollector}; keeps the
 * result and label across suspensions.
 */
public final class SelectedDayEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RecordMatchCollector flow;
    public SelectedDayEmitContinuation(RecordMatchCollector collector, Continuation completion) {
        super(completion);
        this.flow = collector;
    }
    @Nullable
    @Override
    public final Object invokeSuspend(@NonNull Object result) {
        this.result = result;
        // The sign bit marks a resumption so emit can recognise and reuse this continuation; the
        // lower bits keep the label.
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
