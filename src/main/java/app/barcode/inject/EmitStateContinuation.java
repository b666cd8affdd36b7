package app.barcode.inject;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitStateContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   // The collector whose emit this continuation resumes; R8 named its class CenterSnapHelper, and
   // all the continuation needs of it is FlowCollector.emit.
   public final FlowCollector collector;

   public EmitStateContinuation(FlowCollector collector, Continuation completion) {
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
