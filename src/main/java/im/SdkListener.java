/*
 * Declares an interface adding nothing beyond what CoroutineJobRef declares.
 */
package im;

public interface SdkListener extends CoroutineJobRef {}
