/*
 * Suspension frame for AnalyticsTracker.recordWeight: the user, the last, previous and new Weight,
 * calories, changed flag, step and helper persist here between suspensions, with label marking the
 * resume point.
 */
package app.progress4;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WeightRecordContinuation extends ContinuationImpl {
    public double calories;
    public boolean changed;
    public AnalyticsTracker helper;
    public Weight lastWeight;
    public final AnalyticsTracker owner;
    public Weight newWeight;
    public Weight previousWeight;
    public int step;
    public User user;
    public Object result;
    public int label;

    public WeightRecordContinuation(AnalyticsTracker analyticsTracker, ContinuationImpl continuation) {
        super(continuation);
        this.owner = analyticsTracker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume; recordWeight gets null and false because its working state
        // is read back from this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.recordWeight(null, false, this);
    }
}
