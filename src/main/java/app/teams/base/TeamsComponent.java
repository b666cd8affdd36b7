/*
 * Empty marker type; BaseTeamsProfileFragment casts its generated component to it.
 */
package app.teams.base;

public interface TeamsComponent {
}
