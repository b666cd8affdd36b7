/*
 * Saves the state of DailyRecordMapper.saveMealItem across suspension, keeping a MealItem, a Date
 * and a Meal.
 */
package app.continuation2;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal;

import java.util.Date;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MealItemContinuation extends ContinuationImpl {
    public DailyRecordMapper context;
    public MealItem date;
    public Date updatedLabel;
    public Meal entries;
    public Object tokenId;
    public int label;
    public final /* synthetic */ DailyRecordMapper this$0;

    public MealItemContinuation(DailyRecordMapper dailyRecordMapper, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = dailyRecordMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The result lands in tokenId, and the sign bit of label flags a resumption. saveMealItem
        // then gets null for all four of its other arguments, so it must read them back from these
        // fields.
        this.tokenId = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.saveMealItem(null, null, null, null, this);
    }
}
