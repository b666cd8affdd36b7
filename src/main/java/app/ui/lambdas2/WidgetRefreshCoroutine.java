package app.ui.lambdas2;

import im.CoroutineScope;

import core.Unit;

import focus.FocusRequester;

import functions.Function2;

import internal.SuspendLambda;

import coroutines.Continuation;

import intrinsics.CoroutineSingletons;

public final class WidgetRefreshCoroutine extends SuspendLambda implements Function2 {
   public final FocusRequester focusRequester;

   public WidgetRefreshCoroutine(FocusRequester focusRequester, Continuation continuation) {
      super(2, continuation);
      this.focusRequester = focusRequester;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      // The incoming value is ignored; each run gets a fresh instance holding the same requester.
      return new WidgetRefreshCoroutine(this.focusRequester, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Runs the body on a fresh instance and always returns Unit; the body never suspends.
      WidgetRefreshCoroutine coroutine = (WidgetRefreshCoroutine)this.create((CoroutineScope)scope, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      com.bumptech.glide.d_2.U(result);
      FocusRequester.requestFocus(this.focusRequester);
      return Unit.INSTANCE;
   }
}
