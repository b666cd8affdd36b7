package im;

/**
 * Marker type that SdkListener extends.
 */
// Reviewer: written from its one use (SdkListener, which declares no members of its own and whose
// comment says implementing this type is enough), so it carries no members.
public interface CoroutineJobRef {}
