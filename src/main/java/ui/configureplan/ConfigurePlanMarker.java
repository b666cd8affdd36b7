/*
 * Declares ConfigurePlanMarker as an empty interface with no members at all.
 */
package ui.configureplan;

public interface ConfigurePlanMarker {}
