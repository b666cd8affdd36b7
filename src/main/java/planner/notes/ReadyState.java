package planner.notes;

import app.base.DataUtils;

/**
 * Stateless marker with one shared INSTANCE and no fields of its own.
 */
public final class ReadyState extends DataUtils {
    public static final ReadyState INSTANCE = new ReadyState();
}
