/*
 * Resume frame for AttributionRepository.loadAttributionCache, re-entered with a null argument and
 * this object; repository and the map field hold state across suspension, and a LinkedHashMap
 * keeps its entries in insertion order.
 */
package app.healthconnect2;

import java.util.LinkedHashMap;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class LoadAttributionCacheContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public AttributionRepository repository;
    public LinkedHashMap map;
    public final AttributionRepository outer;

    public LoadAttributionCacheContinuation(AttributionRepository outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return outer.loadAttributionCache(null, this);
    }
}
