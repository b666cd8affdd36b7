/*
 * Resumable state of RegularItemInserter.toRepetitiveRegularItem: label, last result and four
 * slots, of which L$0 is untyped Object while L$1 to L$3 hold a RegularItem, a List and an
 * ArrayList. invokeSuspend stores the result, sets the label's sign bit and re-enters the method
 * with three null arguments and itself.
 */
package app.data.continuations;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.ArrayList;
import java.util.List;

/** Suspended state of {@link RegularItemInserter#toRepetitiveRegularItem}. */
public final class RegularItemsContinuation extends ContinuationImpl {
  public int label;

  public Object result;

  public Object L$0;

  public RegularItem L$1;

  public List L$2;

  public ArrayList L$3;

  public final RegularItemInserter owner;

  public RegularItemsContinuation(final RegularItemInserter regularItemInserter,
      final ContinuationImpl continuation) {
    super(continuation);
    owner = regularItemInserter;
  }

  @Override
  public final Object invokeSuspend(final Object object) {
    result = object;
    label |= Integer.MIN_VALUE;
    return owner.toRepetitiveRegularItem(null, null, null, this);
  }
}
