/*
 * Carries the paused state of SetExerciseOffConfigurationUseCase.execute across suspensions,
 * keeping a user, a record date and a daily record. invokeSuspend stores the resumed result and
 * re-enters execute with this object.
 */
package app.dailyrecord.sync2;


import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

import java.util.Date;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserDateContinuation extends ContinuationImpl {
   public SetExerciseOffConfigurationUseCase savedOwner;
   public Object savedResult;
   public int continuationLabel;
   public final SetExerciseOffConfigurationUseCase owner;
   public Date recordDate;
   public DailyRecord dailyRecord;
   public User user;

   public UserDateContinuation(SetExerciseOffConfigurationUseCase owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.savedResult = result;
      // marks the call as a resumption
      this.continuationLabel |= Integer.MIN_VALUE;
      // The only argument is null, so on re-entry the user and record come from this object's
      // fields.
      return this.owner.execute(null, this);
   }
}
