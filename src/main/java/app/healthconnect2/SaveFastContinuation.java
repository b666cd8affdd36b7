/*
 * Resume frame for FastRepository.saveFast, re-entered with a null first argument and this object;
 * the fast and repository fields carry the FastModel and repository reference the method needs
 * after resuming.
 */
package app.healthconnect2;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.fast.FastModel;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class SaveFastContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public FastModel fast;
    public FastRepository repository;
    public final FastRepository outer;

    public SaveFastContinuation(FastRepository outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object b) {
        result = b;
        label |= 0x80000000;
        Object r = outer.saveFast(null, this);
        return r;
    }
}
