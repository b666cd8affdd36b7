/*
 * Suspension frame for LazyInitializer.updateWeight, keeping the Weight, the request and helper
 * between suspensions, with label marking the resume point.
 */
package app.progress4;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight;

import java.io.Serializable;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WeightUpdateContinuation extends ContinuationImpl {
    public LazyInitializer helper;
    public Serializable request;
    public Weight weight;
    public final LazyInitializer owner;
    public Object result;
    public int label;

    public WeightUpdateContinuation(LazyInitializer weightRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = weightRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // A set sign bit flags a resume, so updateWeight is re-entered with null and reads its
        // state from this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateWeight(null, this);
    }
}
