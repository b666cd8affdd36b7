/*
 * Publishes a CacheKeyA instance in INSTANCE, built once when the class is initialized.
 */
package app.meal.sync;

public final class CacheKeyA extends CacheKey {

    public static final CacheKeyA INSTANCE;

    static {
        CacheKeyA cacheKeyA = new CacheKeyA();
        INSTANCE = cacheKeyA;
    }
}
