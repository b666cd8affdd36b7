/*
 * INSTANCE holds a CacheKeyB built once during class initialization, for reuse as a shared key.
 */
package app.meal.sync;

public final class CacheKeyB extends CacheKey {

    public static final CacheKeyB INSTANCE;

    static {
        CacheKeyB cacheKeyB = new CacheKeyB();
        INSTANCE = cacheKeyB;
    }
}
