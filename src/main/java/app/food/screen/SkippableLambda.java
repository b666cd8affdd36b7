/*
 * Shares two instances, zeroInstance and oneInstance, for kinds 0 and 1. Both switch branches run
 * identical code, so kind only tells the instances apart and changes no behaviour.
 */
package app.food.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

// Composable body with no content: it only skips its group when the composer is skipping.
public final class SkippableLambda implements Function2 {
    public static final SkippableLambda zeroInstance = new SkippableLambda(0);
    public static final SkippableLambda oneInstance = new SkippableLambda(1);

    public final int kind;

    public SkippableLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composerImpl;
        Composer composer = (Composer) o1;
        int skipCheckFlag = ((Number) o2).intValue();
        switch (kind) {
            case 0:
                // When the masked change bits equal 2 (no argument changed) and the composer is
                // skipping, the group is skipped; otherwise the body returns with nothing emitted.
                if ((skipCheckFlag & 11) == 2) {
                    composerImpl = (Composer) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            default:
                if ((skipCheckFlag & 11) == 2) {
                    composerImpl = (Composer) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
