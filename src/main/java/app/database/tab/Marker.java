/*
 * Empty interface with no members, serving purely as a type tag.
 */
package app.database.tab;

public interface Marker {
}
