/*
 * Singleton SheetMode subtype with no state of its own.
 */
package planner.notes;

import state.SheetMode;

public final class ReadyState extends SheetMode {
    public static final ReadyState INSTANCE = new ReadyState();
}
