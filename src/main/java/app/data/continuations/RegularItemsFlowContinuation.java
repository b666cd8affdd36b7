/*
 * Resumable state of RegularItemInserter.insertRegularItemsForDates, with eleven object slots
 * (several typed Object or Serializable, one an Iterator), a boolean slot Z$0 and the owning
 * inserter. invokeSuspend stores the result, sets the label's sign bit and calls the method again
 * with null and false arguments plus itself.
 */
package app.data.continuations;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

/** Suspended state of {@link RegularItemInserter#insertRegularItemsForDates}. */
public final class RegularItemsFlowContinuation extends ContinuationImpl {
  public int label;

  public Object result;

  public RegularItemInserter L$0;

  public Object L$1;

  public Object L$2;

  public Object L$3;

  public Serializable L$4;

  public Serializable L$5;

  public Serializable L$6;

  public Object L$7;

  public Iterator L$8;

  public RegularItem L$9;

  public Collection L$10;

  public boolean Z$0;

  public final RegularItemInserter owner;

  public RegularItemsFlowContinuation(final RegularItemInserter regularItemInserter,
      final ContinuationImpl continuation) {
    super(continuation);
    this.owner = regularItemInserter;
  }

  @Override
  public final Object invokeSuspend(final Object object) {
    result = object;
    label |= Integer.MIN_VALUE;
    return owner.insertRegularItemsForDates(null, null, null, false, null, this);
  }
}
