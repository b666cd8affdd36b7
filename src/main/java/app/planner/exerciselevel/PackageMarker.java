/*
 * Declares an empty final class with no members or behavior.
 */
package app.planner.exerciselevel;

public final class PackageMarker {}
