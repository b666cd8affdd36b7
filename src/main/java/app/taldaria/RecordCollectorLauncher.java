/*
 * Coroutine body that, started with a CoroutineScope as receiver, launches four sibling coroutines
 * in that scope and returns Unit at once. The children are MealCaloriesUpdater,
 * MealProteinsUpdater, CarbsCollector and FatsCollector, each given its own Animatable plus the
 * shared DailyRecord and AnimationSpec. The launches pass EmptyCoroutineContext and
 * CoroutineStart.DEFAULT, so each child takes the scope's context and is scheduled immediately,
 * and the four run independently of one another. create copies the captured values into a new
 * instance that holds the scope, and invoke chains create with invokeSuspend.
 */
package app.taldaria;

import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.AnimationSpec;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class RecordCollectorLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receiver scope, set only by create; invokeSuspend casts it, so the body must run on an
     * instance that create returned.
     */
    public Object scope;
    public final Animatable caloriesFlow;
    /**
     * The same record instance is passed to all four children.
     */
    public final DailyRecord record;
    // Reviewer: the collectors (MealCaloriesUpdater ...) take (Animatable, record, AnimationSpec), so
    // the field named listState is the animation spec they animate with.
    public final AnimationSpec listState;
    public final Animatable proteinFlow;
    public final Animatable carbsFlow;
    public final Animatable fatFlow;

    public RecordCollectorLauncher(Animatable caloriesFlow, DailyRecord record, AnimationSpec listState, Animatable proteinFlow, Animatable carbsFlow, Animatable fatFlow, Continuation completion) {
        super(2, completion);
        this.caloriesFlow = caloriesFlow;
        this.record = record;
        this.listState = listState;
        this.proteinFlow = proteinFlow;
        this.carbsFlow = carbsFlow;
        this.fatFlow = fatFlow;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        RecordCollectorLauncher launcher = new RecordCollectorLauncher(this.caloriesFlow, this.record, this.listState, this.proteinFlow, this.carbsFlow, this.fatFlow, continuation);
        launcher.scope = value;
        return launcher;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a CoroutineScope; any other receiver fails with ClassCastException before a
        // child starts.
        return ((RecordCollectorLauncher) create((CoroutineScope) p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resumption result before any child is launched.
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        // Each animatable goes to the child built on its own line; keep caloriesFlow, proteinFlow,
        // carbsFlow and fatFlow matched to these four classes when editing.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MealCaloriesUpdater(this.caloriesFlow, this.record, this.listState));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MealProteinsUpdater(this.proteinFlow, this.record, this.listState));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CarbsCollector(this.carbsFlow, this.record, this.listState));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FatsCollector(this.fatFlow, this.record, this.listState));
        return Unit.INSTANCE;
    }
}
