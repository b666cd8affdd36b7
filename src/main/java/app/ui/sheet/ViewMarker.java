/*
 * Marker interface with no members. Implementing it only tags a type.
 */
package app.ui.sheet;

public interface ViewMarker {}
