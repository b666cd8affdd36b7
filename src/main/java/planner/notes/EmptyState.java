/*
 * Singleton SheetMode subtype; StateTransitionCoroutine tests for it with instanceof.
 */
package planner.notes;

import state.SheetMode;

public final class EmptyState extends SheetMode {
    public static final EmptyState INSTANCE = new EmptyState();
}
