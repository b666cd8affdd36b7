package app.progress4;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec;

/**
 * State holder for a resumable saveMeasure call. The owner is fixed at construction.
 */
public final class ZalreTecContinuation extends Ck.c_2 {
    public ZalreTec zalreTec;
    public ZalreTecSaver helper;
    public boolean forceUpdate;
    public final ZalreTecSaver owner;
    public boolean saveLocally;
    public Object result;
    public int label;

    public ZalreTecContinuation(ZalreTecSaver zalreTecSaver, Ck.c_2 continuation) {
        super(continuation);
        this.owner = zalreTecSaver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes; the lower bits of label keep their value.
        this.label |= Integer.MIN_VALUE;
        return this.owner.saveMeasure(null, false, false, this);
    }
}
