/*
 * Saves the state of loadForDate on its IncludedHeaderBinding across suspension, with a Date among
 * the values it keeps.
 */
package app.continuation2;

import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding;

import java.util.Date;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DateFilterContinuation extends ContinuationImpl {
    public IncludedHeaderBinding context;
    public Date date;
    public Object updatedLabel;
    public int label;
    public final /* synthetic */ IncludedHeaderBinding this$0;

    public DateFilterContinuation(IncludedHeaderBinding includedHeaderBinding, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = includedHeaderBinding;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The result lands in updatedLabel, and the sign bit of label flags a resumption.
        // loadForDate gets nulls for its own two arguments and must restore them from these
        // fields.
        this.updatedLabel = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadForDate(null, null, this);
    }
}
