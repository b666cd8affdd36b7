/*
 * Resumable state of DayRecordUseCase.runDayRecord: label, last result, six object slots typed
 * from Object to User, one boolean slot and the owning use case. invokeSuspend stores the result,
 * sets the label's sign bit and calls runDayRecord again with null and false arguments and itself.
 */
package app.data.continuations;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.Serializable;

/** Suspended state of {@link DayRecordUseCase#runDayRecord}. */
public final class UserDayContinuation extends ContinuationImpl {
  public int label;

  public Object result;

  public DayRecordUseCase L$0;

  public Serializable L$1;

  public DailyRecord L$2;

  public Object L$3;

  public Object L$4;

  public User L$5;

  public boolean Z$0;

  public final DayRecordUseCase owner;

  public UserDayContinuation(final DayRecordUseCase dayRecordUseCase,
      final ContinuationImpl continuation) {
    super(continuation);
    owner = dayRecordUseCase;
  }

  @Override
  public final Object invokeSuspend(final Object object) {
    result = object;
    label |= Integer.MIN_VALUE;
    return owner.runDayRecord(null, null, null, null, false, this);
  }
}
