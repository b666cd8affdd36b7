/*
 * Holds a TeamRepository, fixed at construction, in the public final field api.
 */
package app.meal.sync;

import app.healthconnect2.TeamRepository;

public final class ApiHolder {
    public final TeamRepository api;

    public ApiHolder(TeamRepository teamRepository) {
        api = teamRepository;
    }
}
