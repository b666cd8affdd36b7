/*
 * Continuation for TemporaryDiscountCreator.createTemporaryDiscount, whose only parameter is the
 * continuation itself. Resuming stores the value, sets the top bit of label while keeping its step
 * and calls createTemporaryDiscount with this object.
 */
package app.meal.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DiscountResumeState extends ContinuationImpl {
    public TemporaryDiscountCreator owner;
    public Object result;
    public int label;
    public final TemporaryDiscountCreator stepOwner;

    public DiscountResumeState(TemporaryDiscountCreator temporaryDiscountCreator, Continuation continuation) {
        super(continuation);
        stepOwner = temporaryDiscountCreator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return stepOwner.createTemporaryDiscount(this);
    }
}
