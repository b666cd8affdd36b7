/*
 * An interface with no members, so implementing it adds only a type tag.
 */
package app.melvera;

public interface UiMarker {
}
