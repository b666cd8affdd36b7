/*
 * Stores the suspended state of UserRepository.loadShoppingList: invokeSuspend re-enters it with
 * three nulls and this object, so the six serializables, seven strings, two dates, three ints,
 * eight doubles and the shopping list model carried here are where its working values persist
 * between suspensions.
 */
package app.healthconnect2;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.shoppingList.ShoppingListModel;

import java.io.Serializable;
import java.util.Date;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class LoadShoppingListContinuation extends ContinuationImpl {
    public Serializable serializableValue1;
    public Serializable serializableValue2;
    public Serializable serializableValue3;
    public Serializable serializableValue4;
    public Serializable serializableValue5;
    public Object objectValue1;
    public Object objectValue2;
    public Object result;
    public Serializable serializableValue6;
    public String stringValue1;
    public String stringValue2;
    public Date dateValue1;
    public String stringValue3;
    public String stringValue4;
    public int intValue1;
    public int intValue2;
    public int intValue3;
    public Date dateValue2;
    public String stringValue5;
    public String stringValue6;
    public ShoppingListModel shoppingList;
    public String stringValue7;
    public double doubleValue1;
    public double doubleValue2;
    public double doubleValue3;
    public double doubleValue4;
    public double doubleValue5;
    public double doubleValue6;
    public double doubleValue7;
    public double doubleValue8;
    public int label;
    /**
     * repository is a separate, non-final slot from the final outer and can be reassigned while
     * the call is suspended.
     */
    public UserRepository repository;
    public final UserRepository outer;

    public LoadShoppingListContinuation(UserRepository outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object b) {
        result = b;
        // Only the sign bit changes: a label of 5 becomes 0x80000005, which is -2147483643 as an
        // int.
        label |= 0x80000000;
        Object r = outer.loadShoppingList(null, null, null, this);
        return r;
    }
}
