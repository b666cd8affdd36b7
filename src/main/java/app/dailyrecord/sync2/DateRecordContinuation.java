package app.dailyrecord.sync2;

import coroutines.Continuation2;

import java.util.Date;

/**
 * Holds the suspension state for RecurrentExerciseUseCase.updateRecurrentExercise.
 */
public final class DateRecordContinuation extends Continuation2 {
   public Object savedResult;
   public RecurrentExerciseUseCase savedOwner;
   public int continuationLabel;
   public Date recordDate;
   public final RecurrentExerciseUseCase owner;

   public DateRecordContinuation(RecurrentExerciseUseCase owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.savedResult = result;
      // marks the call as a resumption
      this.continuationLabel |= Integer.MIN_VALUE;
      // The call re-enters with null arguments, so the values it needs must already sit in this
      // object's fields.
      return this.owner.updateRecurrentExercise(null, null, this);
   }
}
