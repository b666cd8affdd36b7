/*
 * Continuation for ExportShoppingListUseCase.exportShoppingList, with slots for a start and end
 * Date, a String, a shopping list response, a List and a flag that can outlive a suspension.
 * Resuming saves the value and calls exportShoppingList with null, null, null and false before
 * this state.
 */
package app.meal.sync;


import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.domain.GenerateShoppingListBetweenTwoDatesUseCase$ShoppingListResponse;

import java.util.Date;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ShoppingListResumeState extends ContinuationImpl {
    public ExportShoppingListUseCase owner;
    public Date startDate;
    public Date endDate;
    public String savedText;
    public GenerateShoppingListBetweenTwoDatesUseCase$ShoppingListResponse response;
    public List list;
    public boolean flag;
    public Object result;
    public int label;
    public final ExportShoppingListUseCase machine;

    public ShoppingListResumeState(ExportShoppingListUseCase exportShoppingListUseCase, Continuation continuation) {
        super(continuation);
        machine = exportShoppingListUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The step stays in the low bits, so label 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return machine.exportShoppingList(null, null, null, false, this);
    }
}
