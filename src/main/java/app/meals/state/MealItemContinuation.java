/*
 * Resumes AnalyticsTracker.track after a suspension. invokeSuspend records the value it was
 * resumed with and calls track again, passing null and false for the other arguments and this
 * continuation as the last one.
 */
package app.meals.state;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MealItemContinuation extends ContinuationImpl {
    public int label;
    public final AnalyticsTracker body;
    public AnalyticsTracker flow;
    public Object suspendResult;
    public boolean isStarted;
    public boolean isCompleted;
    public Object mealItemObj;
    public MealItem current;
    public Serializable seed;
    public Collection collection;
    public Iterator items;

    public MealItemContinuation(AnalyticsTracker analyticsTracker, ContinuationImpl continuation) {
        super(continuation);
        this.body = analyticsTracker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.suspendResult = result;
        // Setting the sign bit keeps the lower bits of label; for example, 1 becomes
        // Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        return this.body.track(null, null, false, false, this);
    }
}
