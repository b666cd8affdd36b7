/*
 * Carries the paused state of InsertDefaultExerciseUseCase.insertDefaultExercise between
 * suspensions. The public fields hold its daily record, input and saved values. On resumption,
 * invokeSuspend stores the result and re-enters that method with this object.
 */
package app.dailyrecord.sync2;


import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;

import java.io.Serializable;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DailyRecordContinuation extends ContinuationImpl {
   public DailyRecord dailyRecord;
   public Object savedResult;
   public int continuationLabel;
   public final InsertDefaultExerciseUseCase owner;
   public Object savedInput;
   public Serializable savedFirst;
   public Serializable savedSecond;
   public Serializable savedThird;

   public DailyRecordContinuation(InsertDefaultExerciseUseCase owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.savedResult = result;
      // marks the call as a resumption
      this.continuationLabel |= Integer.MIN_VALUE;
      // The method's own arguments are passed as null. Everything it needs on resumption has to
      // come from this object's fields.
      return this.owner.insertDefaultExercise(null, null, null, this);
   }
}
