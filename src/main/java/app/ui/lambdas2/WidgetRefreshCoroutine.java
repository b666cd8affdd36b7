/*
 * Runs a one-shot coroutine that hands its captured FocusRequester to FocusRequests.request;
 * invoke creates a fresh instance for the given continuation and runs the body at once, which
 * completes without suspending.
 */
package app.ui.lambdas2;



import androidx.compose.ui.focus.FocusRequester;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;





public final class WidgetRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final FocusRequester focusRequester;

   public WidgetRefreshCoroutine(FocusRequester focusRequester, Continuation continuation) {
      super(2, continuation);
      this.focusRequester = focusRequester;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new WidgetRefreshCoroutine(this.focusRequester, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Each call builds a new instance, so the captured requester is shared while the
      // continuation is not.
      WidgetRefreshCoroutine coroutine = (WidgetRefreshCoroutine)this.create((CoroutineScope)scope, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows any failure the coroutine was resumed with, so the focus request is made only on
      // a successful resume.
      ResultKt.throwOnFailure(result);
      planner.notes.FocusRequests.request(this.focusRequester);
      return Unit.INSTANCE;
   }
}
