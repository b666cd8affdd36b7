package app.progress4;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight;

import java.io.Serializable;

/**
 * State holder for a resumable updateWeight call. The owner is fixed at construction.
 */
public final class WeightUpdateContinuation extends Ck.c_2 {
    public LazyInitializer helper;
    public Serializable request;
    public Weight weight;
    public final LazyInitializer owner;
    public Object result;
    public int label;

    public WeightUpdateContinuation(LazyInitializer weightRepository, Ck.c_2 continuation) {
        super(continuation);
        this.owner = weightRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes; the lower bits of label keep their value.
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateWeight(null, this);
    }
}
