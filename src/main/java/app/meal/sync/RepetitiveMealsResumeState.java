/*
 * Continuation for RepetitiveMealsLoader.loadRepetitiveMeals that can keep a RepetitiveMeals value
 * across a suspension. Resuming stores the delivered value and re-enters loadRepetitiveMeals with
 * null, null and false for its ordinary arguments and this state last.
 */
package app.meal.sync;


import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.RepetitiveMeals;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepetitiveMealsResumeState extends ContinuationImpl {
    public RepetitiveMealsLoader owner;
    public RepetitiveMeals repetitiveMeals;
    public Object result;
    public int label;
    public final RepetitiveMealsLoader machine;

    public RepetitiveMealsResumeState(RepetitiveMealsLoader repetitiveMealsLoader, Continuation continuation) {
        super(continuation);
        machine = repetitiveMealsLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return machine.loadRepetitiveMeals(null, null, false, this);
    }
}
