/*
 * Abstract base with no members, which CacheKeyA and CacheKeyB extend as distinct keys.
 */
package app.meal.sync;

public abstract class CacheKey {}
