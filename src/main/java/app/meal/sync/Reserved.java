/*
 * Final class with no members, so its instances carry no data.
 */
package app.meal.sync;

public final class Reserved {}
