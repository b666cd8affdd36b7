/*
 * Carries the suspended state of UserRepository.fetchMealList, the widest of these frames:
 * invokeSuspend re-enters that method with null, false or null in all eight value positions and
 * this object last. Every string, date, double, list and flag the method still needs after a
 * suspension has to be kept in the public fields here, since none of the arguments is replayed.
 */
package app.healthconnect2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class FetchMealListContinuation extends ContinuationImpl {
    public String stringValue13;
    public UserRepository repository;
    public Object objectValue1;
    public Object objectValue2;
    public Object objectValue3;
    public Object objectValue4;
    public Object objectValue5;
    public Serializable serializableValue1;
    public Object result;
    public int label;
    public double doubleValue1;
    public ArrayList arrayList1;
    public List list1;
    public double doubleValue2;
    public double doubleValue3;
    public boolean booleanValue1;
    public List list2;
    public int intValue1;
    public List list3;
    public boolean booleanValue2;
    public boolean booleanValue3;
    public String stringValue1;
    public String stringValue2;
    public Date dateValue1;
    public String stringValue3;
    public String stringValue4;
    public String stringValue5;
    public String stringValue6;
    public Date dateValue2;
    public String stringValue7;
    public String stringValue8;
    public String stringValue9;
    public List list4;
    public String stringValue10;
    public String stringValue11;
    public String stringValue12;
    public List list5;
    public final UserRepository outer;

    public FetchMealListContinuation(UserRepository outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object b) {
        result = b;
        label |= 0x80000000;
        // The eight placeholders follow the method's parameter order (object, object, boolean,
        // object, boolean, object, object, boolean), so any change to that signature has to be
        // mirrored in this call.
        Object r = outer.fetchMealList(null, null, false, null, false, null, null, false, this);
        return r;
    }
}
