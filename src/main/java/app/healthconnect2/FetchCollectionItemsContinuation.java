/*
 * Stores the suspended state of UserRepository.fetchCollectionItems, which invokeSuspend re-enters
 * with three null arguments and this object, so the method's working values must sit in the public
 * fields below.
 */
package app.healthconnect2;

import java.io.Serializable;
import java.util.Collection;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class FetchCollectionItemsContinuation extends ContinuationImpl {
    /**
     * repository, objectValue1 to objectValue5, serializableValue1, collection and the two longs
     * are the only slots in which values can outlast a suspension of this call.
     */
    public UserRepository repository;
    public Object objectValue1;
    public Object objectValue2;
    public Object objectValue3;
    public Serializable serializableValue1;
    public Object objectValue4;
    public Collection collection;
    public long longValue1;
    public long longValue2;
    public Object objectValue5;
    public Object result;
    public int label;
    public final UserRepository outer;

    public FetchCollectionItemsContinuation(UserRepository outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object b) {
        result = b;
        label |= 0x80000000;
        Object r = outer.fetchCollectionItems(null, null, null, this);
        return r;
    }
}
