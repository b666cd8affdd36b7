/*
 * Keeps the state of one suspended FamilyPlanViewHolder.refreshAfterDelay call. When resumed,
 * invokeSuspend re-enters that method with this object, and the completion passed to the
 * constructor is the continuation ContinuationImpl resumes afterwards.
 */
package app.mealplan.listeners;

import androidx.fragment.app.Fragment;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation holding the suspended state of
 * {@link FamilyPlanViewHolder#refreshAfterDelay}.
 */
public final class StateMachineContinuation extends ContinuationImpl {
    public final FamilyPlanViewHolder owner;
    public FamilyPlanViewHolder state;
    public Fragment fragment;
    public Object result;
    public int label;

    public StateMachineContinuation(FamilyPlanViewHolder owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Saves the resumed value and sets the sign bit of label, keeping its lower bits, before
        // re-entering refreshAfterDelay.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FamilyPlanViewHolder.refreshAfterDelay(owner, null, this);
    }
}
