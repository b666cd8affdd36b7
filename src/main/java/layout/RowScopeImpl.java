package layout;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;

/** RowScopeInstance, the RowScope Compose's inline Row hands its content (published-internal to Kotlin callers). */
public final class RowScopeImpl {
    private RowScopeImpl() {
    }

    public static final RowScope INSTANCE = RowScopeInstance.INSTANCE;
}
