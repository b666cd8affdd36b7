/*
 * Carries the paused state of RecurrentExerciseUseCase.updateRecurrentExercise, keeping a record
 * date. On resumption it stores the result and re-enters that method with this object.
 */
package app.dailyrecord.sync2;


import java.util.Date;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DateRecordContinuation extends ContinuationImpl {
   public Object savedResult;
   public RecurrentExerciseUseCase savedOwner;
   public int continuationLabel;
   public Date recordDate;
   public final RecurrentExerciseUseCase owner;

   public DateRecordContinuation(RecurrentExerciseUseCase owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.savedResult = result;
      // marks the call as a resumption
      this.continuationLabel |= Integer.MIN_VALUE;
      return this.owner.updateRecurrentExercise(null, null, this);
   }
}
