/*
 * Continuation for ExercisePreferenceSyncer.syncExercisePreferences, keeping a List, an object, a
 * User and a flag across a suspension. Resuming stores the delivered value and re-enters
 * syncExercisePreferences with null, false and this state.
 */
package app.meal.sync;


import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserListResumeState extends ContinuationImpl {
    public ExercisePreferenceSyncer owner;
    public List list;
    public Object savedObject;
    public User user;
    public boolean flag;
    public Object result;
    public int label;
    public final ExercisePreferenceSyncer machine;

    public UserListResumeState(ExercisePreferenceSyncer exercisePreferenceSyncer, Continuation continuation) {
        super(continuation);
        machine = exercisePreferenceSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit is set and the step is kept, so label 3 becomes -2147483645.
        this.label |= Integer.MIN_VALUE;
        return machine.syncExercisePreferences(null, false, this);
    }
}
