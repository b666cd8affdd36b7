/*
 * Carries the paused state of SetSyncExerciseConfigUseCase.setSyncExerciseConfig, keeping a user,
 * a record date, a daily record and two saved ints. invokeSuspend stores the result and calls the
 * method again with this object.
 */
package app.dailyrecord.sync2;


import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

import java.io.Serializable;
import java.util.Date;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserRecordContinuation extends ContinuationImpl {
   public User user;
   public Object savedResult;
   public int continuationLabel;
   public final SetSyncExerciseConfigUseCase owner;
   public Date recordDate;
   public int savedFirstInt;
   public int savedSecondInt;
   public Object savedInput;
   public DailyRecord dailyRecord;
   public Serializable savedSecond;

   public UserRecordContinuation(SetSyncExerciseConfigUseCase owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.savedResult = result;
      // marks the call as a resumption
      this.continuationLabel |= Integer.MIN_VALUE;
      // Here the continuation is the first argument, not the last, and both other arguments are
      // null.
      return this.owner.setSyncExerciseConfig(this, null, null);
   }
}
