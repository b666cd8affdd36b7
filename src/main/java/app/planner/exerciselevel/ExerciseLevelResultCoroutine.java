/*
 * Runs as a coroutine body that closes the exercise-level screen once a daily record appears in
 * the given Compose state. Before closing, it clears the view model's update flag, resets the
 * selected level to null, and sets result code 4 on the host activity. create builds a fresh
 * instance holding the same view model, fragment and state for each launch, invoke starts it with
 * Unit, and invokeSuspend does the work without suspending.
 */
package app.planner.exerciselevel;

import app.plan3.ExerciseSearchViewModel;

import android.app.Activity;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.fragment.app.Fragment;
import androidx.compose.runtime.MutableState;

public final class ExerciseLevelResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ExerciseSearchViewModel viewModel;
    public final Fragment fragment;
    public final MutableState dailyRecordFlow;

    public ExerciseLevelResultCoroutine(ExerciseSearchViewModel viewModel, Fragment fragment, MutableState dailyRecordFlow, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.fragment = fragment;
        this.dailyRecordFlow = dailyRecordFlow;
    }

    @Override
    public final Continuation create(Object p0, Continuation p1) {
        Fragment fragment = this.fragment;
        MutableState dailyRecordFlow = this.dailyRecordFlow;
        return new ExerciseLevelResultCoroutine(this.viewModel, fragment, dailyRecordFlow, p1);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        ExerciseLevelResultCoroutine coroutine = (ExerciseLevelResultCoroutine) create((CoroutineScope) p0, (Continuation) p1);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        CoroutineSingletons objA = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume value is rethrown before any work starts.
        ResultKt.throwOnFailure(p0);
        // With a null record the body does nothing and returns Unit.
        if ((DailyRecord) this.dailyRecordFlow.getValue() != null) {
            Boolean valueOf = Boolean.FALSE;
            ExerciseSearchViewModel viewModel = this.viewModel;
            // The view-model state is reset before the activity is touched, so it is cleared even
            // if the fragment has no activity.
            viewModel.onUpdateChanged(valueOf);
            viewModel.selectedLevel.update(null);
            Fragment fragment = this.fragment;
            // Each step checks getActivity for null, so a detached fragment skips setResult and
            // finish without throwing.
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.setResult(4);
            }
            activity = fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
        return Unit.INSTANCE;
    }
}
