/*
 * Continuation for UpdateRepetitiveExerciseUseCase.updateRepetitiveExercise, with slots for a
 * RepetitiveExercisePreference, an object, a Serializable and two ArrayLists that may need to
 * survive a suspension. Resuming stores the value and re-enters updateRepetitiveExercise with a
 * null first argument.
 */
package app.meal.sync;


import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RepetitiveExercisePreference;

import java.io.Serializable;
import java.util.ArrayList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExercisePreferenceResumeState extends ContinuationImpl {
    public UpdateRepetitiveExerciseUseCase owner;
    public RepetitiveExercisePreference preference;
    public Object savedObject;
    public Serializable savedSerializable;
    public ArrayList firstList;
    public ArrayList secondList;
    public Object result;
    public int label;
    public final UpdateRepetitiveExerciseUseCase machine;

    public ExercisePreferenceResumeState(UpdateRepetitiveExerciseUseCase updateRepetitiveExerciseUseCase, Continuation continuation) {
        super(continuation);
        machine = updateRepetitiveExerciseUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Keeps the step in the low bits, so label 5 becomes -2147483643.
        this.label |= Integer.MIN_VALUE;
        return machine.updateRepetitiveExercise(null, this);
    }
}
