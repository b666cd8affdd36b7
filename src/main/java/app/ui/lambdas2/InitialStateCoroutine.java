/*
 * Runs a one-shot coroutine that, when WaterReminderKt.canScheduleReminders reports false for the
 * given context, copies the WaterPlannerState held in the MutableState with one field changed and
 * passes it to PlanViewModel.setState. create makes a fresh instance bound to a new continuation,
 * and invoke builds one and runs its body at once. Because the body never suspends, the whole
 * check and update finish within that single call.
 */
package app.ui.lambdas2;

import app.plan.PlanViewModel;


import android.content.Context;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;







public final class InitialStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Context context;
   public final PlanViewModel navigator;
   public final MutableState stateHolder;

   public InitialStateCoroutine(Context context, PlanViewModel navigator, MutableState stateHolder, Continuation continuation) {
      super(2, continuation);
      this.context = context;
      this.navigator = navigator;
      this.stateHolder = stateHolder;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      PlanViewModel navigator = this.navigator;
      MutableState stateHolder = this.stateHolder;
      return new InitialStateCoroutine(this.context, navigator, stateHolder, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Each call builds a new instance, so every launch gets its own continuation while sharing
      // the same context, view model and state holder.
      InitialStateCoroutine coroutine = (InitialStateCoroutine)this.create((CoroutineScope)scope, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the coroutine was resumed with a failure, before any state is read.
      ResultKt.throwOnFailure(result);
      if (!WaterReminderKt.canScheduleReminders(this.context)) {
         // Under Kotlin's copy-with-defaults mask, 479 has every bit set except 32 (bit 5), so
         // only the sixth argument, false, replaces its field; every other field keeps the value
         // just read from the state holder.
         WaterPlannerState updated = WaterPlannerState.copy$default((WaterPlannerState)this.stateHolder.getValue(), false, false, null, null, null, false, null, null, null, 479);
         this.navigator.setState(updated);
      }

      return Unit.INSTANCE;
   }
}
