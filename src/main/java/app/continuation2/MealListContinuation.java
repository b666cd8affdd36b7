/*
 * Saves the state of FastingRepository.loadMeals across suspension, keeping a Serializable, a list
 * of meals and a single Meal.
 */
package app.continuation2;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal;

import java.io.Serializable;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MealListContinuation extends ContinuationImpl {
    public FastingRepository context;
    public Serializable date;
    public List<? extends Meal> updatedLabel;
    public Object tokenId;
    public Meal meal;
    public Object entries;
    public int label;
    public final /* synthetic */ FastingRepository this$0;

    public MealListContinuation(FastingRepository fastingRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = fastingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The result lands in entries, and the sign bit of label flags a resumption. loadMeals
        // then gets null for its four other arguments and must rebuild them from these fields.
        this.entries = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadMeals(null, null, null, null, this);
    }
}
