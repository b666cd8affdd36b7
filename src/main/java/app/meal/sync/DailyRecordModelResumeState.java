/*
 * Continuation for a suspended RepetitiveMealsUpdater.updateRepetitiveMeals call, where a
 * DailyRecordModel and a Calendar can be held across the suspension beside the result and the step
 * label. Resuming re-enters updateRepetitiveMeals with a null first argument and this object as
 * the continuation.
 */
package app.meal.sync;


import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel;

import java.util.Calendar;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DailyRecordModelResumeState extends ContinuationImpl {
    public RepetitiveMealsUpdater owner;
    public DailyRecordModel dailyRecordModel;
    public Calendar calendar;
    public Object result;
    public int label;
    public final RepetitiveMealsUpdater stepOwner;

    public DailyRecordModelResumeState(RepetitiveMealsUpdater repetitiveMealsUpdater, Continuation continuation) {
        super(continuation);
        stepOwner = repetitiveMealsUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit without touching the step, so label 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return stepOwner.updateRepetitiveMeals(null, this);
    }
}
