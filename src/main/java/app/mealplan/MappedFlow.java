/*
 * Flow that adapts a FlowSource into a stream passed through a RecordMatchCollector. The collector
 * is built from the downstream collector, the MealPlanBuilderDayFragment given as mapper, and a
 * mode code: 0 for kind 0, 1 for kind 1 and 3 for any other kind. collect starts the source
 * collection and then returns COROUTINE_SUSPENDED.
 */
package app.mealplan;

import app.flow.FlowSource;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class MappedFlow implements Flow {
   public final FlowSource source;
   public final MealPlanBuilderDayFragment mapper;
   public final int kind;

   public MappedFlow(FlowSource source, MealPlanBuilderDayFragment mapper, int kind) {
      this.kind = kind;
      this.source = source;
      this.mapper = mapper;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation completion) {
      switch(this.kind){
         case 0: {
            RecordMatchCollector matcher = new RecordMatchCollector(collector, this.mapper, 0);
            ((MutableStateFlow)this.source).collect(matcher, completion);
            return CoroutineSingletons.COROUTINE_SUSPENDED;
         }
         case 1: {
            RecordMatchCollector matcher = new RecordMatchCollector(collector, this.mapper, 1);
            ((MutableStateFlow)this.source).collect(matcher, completion);
            return CoroutineSingletons.COROUTINE_SUSPENDED;
         }
         default: {
            RecordMatchCollector matcher = new RecordMatchCollector(collector, this.mapper, 3);
            ((MutableStateFlow)this.source).collect(matcher, completion);
            return CoroutineSingletons.COROUTINE_SUSPENDED;
         }
      }
   }
}
