package runtime;

import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * The changed-flags step the hand-driven composable lambdas take before re-invoking their target:
 * Compose's updateChangedFlags (keeps the "static"/"same" bits a restarted call may still trust).
 */
public final class RuntimeFlags {
    private RuntimeFlags() {
    }

    public static int updateChanged(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
