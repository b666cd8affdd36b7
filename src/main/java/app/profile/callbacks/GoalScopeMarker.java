/*
 * Empty interface with no members; implementing it adds no methods.
 */
package app.profile.callbacks;

public interface GoalScopeMarker {
}
