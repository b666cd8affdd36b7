/*
 * Resumable state of SyncRepository.syncAll holding only a label and the last result;
 * invokeSuspend stores the result, sets the label's sign bit and calls syncAll(null, this) again.
 */
package app.data.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspended state of {@link SyncRepository#syncAll}. */
public final class SyncContinuation extends ContinuationImpl {
  public int label;

  public Object result;

  public final SyncRepository owner;

  public SyncContinuation(final SyncRepository syncRepository,
      final ContinuationImpl continuation) {
    super(continuation);
    owner = syncRepository;
  }

  @Override
  public final Object invokeSuspend(final Object object) {
    this.result = object;
    label |= Integer.MIN_VALUE;
    return this.owner.syncAll(null, this);
  }
}
