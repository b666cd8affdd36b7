/*
 * Resumable state of ItemRepository.fetchItems with no saved slots: invokeSuspend stores the
 * result, sets the label's sign bit and calls fetchItems(0, null, this) again.
 */
package app.data.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspended state of {@link ItemRepository#fetchItems}. */
public final class ProgressContinuation extends ContinuationImpl {
  public int label;

  public Object result;

  public final ItemRepository owner;

  public ProgressContinuation(final ItemRepository itemRepository,
      final ContinuationImpl continuation) {
    super(continuation);
    owner = itemRepository;
  }

  @Override
  public final Object invokeSuspend(final Object object) {
    result = object;
    label |= Integer.MIN_VALUE;
    return owner.fetchItems(0, null, this);
  }
}
