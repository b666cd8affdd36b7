package app.healthconnect2;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.fast.FastModel;

import Ck.c_2;

public final class SaveFastContinuation extends c_2 {
    public Object result;
    public int label;
    /**
     * The FastModel and the repository are kept here, because saveFast is re-entered with null for
     * both leading arguments.
     */
    public FastModel fast;
    public FastRepository repository;
    public final FastRepository outer;

    public SaveFastContinuation(FastRepository outer, c_2 completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object b) {
        result = b;
        label |= 0x80000000;
        Object r = outer.saveFast( null, null, this);
        return r;
    }
}
