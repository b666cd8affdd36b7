/*
 * Resumable state of MealRepository.fetchMeals: label, last result, four typed slots and the
 * owner. invokeSuspend stores the result, flags the label and calls fetchMeals again, passing
 * itself.
 */
package app.data.continuations;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.ArrayList;

/** Suspended state of {@link MealRepository#fetchMeals}. */
public final class MealRecordContinuation extends ContinuationImpl {
  public int label;

  public Object result;

  public MealRepository L$0;

  public DailyRecord L$1;

  public User L$2;

  public ArrayList L$3;

  public final MealRepository owner;

  public MealRecordContinuation(final MealRepository mealRepository,
      final ContinuationImpl continuation) {
    super(continuation);
    owner = mealRepository;
  }

  @Override
  public final Object invokeSuspend(final Object object) {
    result = object;
    // Only the sign bit is set: a label of 2 becomes 0x80000002, keeping its low bits.
    label |= Integer.MIN_VALUE;
    return owner.fetchMeals(null, this);
  }
}
