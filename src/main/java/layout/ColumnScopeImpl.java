package layout;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;

/** ColumnScopeInstance, the ColumnScope Compose's inline Column hands its content (published-internal to Kotlin callers). */
public final class ColumnScopeImpl {
    private ColumnScopeImpl() {
    }

    public static final ColumnScope INSTANCE = ColumnScopeInstance.INSTANCE;
}
