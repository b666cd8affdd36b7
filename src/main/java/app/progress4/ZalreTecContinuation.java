/*
 * Suspension frame for ZalreTecSaver.saveMeasure: the ZalreTec, the forceUpdate and saveLocally
 * flags and helper survive suspensions here, and label marks the resume point.
 */
package app.progress4;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ZalreTecContinuation extends ContinuationImpl {
    public ZalreTec zalreTec;
    public ZalreTecSaver helper;
    public boolean forceUpdate;
    public final ZalreTecSaver owner;
    public boolean saveLocally;
    public Object result;
    public int label;

    public ZalreTecContinuation(ZalreTecSaver zalreTecSaver, ContinuationImpl continuation) {
        super(continuation);
        this.owner = zalreTecSaver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume; saveMeasure is re-entered with null and false because its
        // state comes from this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.saveMeasure(null, false, false, this);
    }
}
