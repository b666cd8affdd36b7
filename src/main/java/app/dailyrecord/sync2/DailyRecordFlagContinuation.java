/*
 * Carries the paused state of SedentaryExerciseConfigUseCase.setSedentaryExerciseConfig, including
 * a saved flag and a daily record. On resumption, invokeSuspend records the result and re-enters
 * the method with this object.
 */
package app.dailyrecord.sync2;


import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;

import java.io.Serializable;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DailyRecordFlagContinuation extends ContinuationImpl {
   public int continuationLabel;
   public SedentaryExerciseConfigUseCase savedOwner;
   public final SedentaryExerciseConfigUseCase owner;
   public Object savedResult;
   public DailyRecord dailyRecord;
   public boolean savedFlag;
   public Serializable savedFirst;
   public Serializable savedSecond;

   public DailyRecordFlagContinuation(SedentaryExerciseConfigUseCase owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.savedResult = result;
      // marks the call as a resumption
      this.continuationLabel |= Integer.MIN_VALUE;
      // Passes null and false in place of the real arguments. The method has to read its state
      // back from this continuation.
      return this.owner.setSedentaryExerciseConfig(null, false, this);
   }
}
