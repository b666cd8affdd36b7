/*
 * Carries a single FastingSessionStore, set once in the constructor and exposed as source.
 */
package app.continuation2;

import app.healthconnect2.FastingSessionStore;

public final class DependencyHolder {
    public final FastingSessionStore source;

    public DependencyHolder(FastingSessionStore source) {
        this.source = source;
    }
}
