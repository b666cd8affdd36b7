package app.barcode.inject;

import app.coroutines.Continuation2;
import app.coroutines.impl.ContinuationImpl;

public final class EmitStateContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final CenterSnapHelper collector;

   public EmitStateContinuation(CenterSnapHelper collector, Continuation2 completion) {
      super(completion);

      this.collector = collector;
   }

      @Override
      public final Object invokeSuspend(Object result) {
         this.result = result;
         // Setting the sign bit marks this continuation as resumed, so emit continues from its
         // saved label instead of starting a fresh call.
         this.label |= Integer.MIN_VALUE;
         return this.collector.emit(null, this);
      }
}
