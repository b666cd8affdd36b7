/*
 * Final class with no fields, methods or declared constructor, so its instances hold no state.
 */
package app.meal.sync;

public final class Empty {}
