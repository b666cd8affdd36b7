/*
 * Declares ConfigurePlanTag as an empty interface with no methods declared.
 */
package ui.configureplan;

public interface ConfigurePlanTag {}
