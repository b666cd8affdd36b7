/*
 * Carries the paused state of ExerciseRecordUpdater.recordSingleExercise, including a record date
 * and a daily record. invokeSuspend stores the resumed result, tags the label and calls the method
 * again with this object.
 */
package app.dailyrecord.sync2;


import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;

import java.io.Serializable;
import java.util.Date;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DailyRecordSaveContinuation extends ContinuationImpl {
   public Object savedResult;
   public int continuationLabel;
   public final ExerciseRecordUpdater owner;
   public ExerciseRecordUpdater savedOwner;
   public Serializable savedFirst;
   public Serializable savedSecond;
   public Date recordDate;
   public DailyRecord dailyRecord;

   public DailyRecordSaveContinuation(ExerciseRecordUpdater owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.savedResult = result;
      // marks the call as a resumption
      this.continuationLabel |= Integer.MIN_VALUE;
      // The three arguments are null, so the saved fields are what carry the values on re-entry.
      return this.owner.recordSingleExercise(null, null, null, this);
   }
}
