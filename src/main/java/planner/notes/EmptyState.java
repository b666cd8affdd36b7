package planner.notes;

import app.base.DataUtils;

/**
 * Stateless marker, matched elsewhere with instanceof rather than by identity.
 */
public final class EmptyState extends DataUtils {
    public static final EmptyState INSTANCE = new EmptyState();
}
