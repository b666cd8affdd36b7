package layout;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/**
 * The measure policy step of Compose's inline Box, for the hand-driven ScreenComposable:
 * BoxKt.maybeCachedBoxMeasurePolicy (a cached policy per alignment and propagateMinConstraints).
 */
public final class BoxPolicy {
    private BoxPolicy() {
    }

    public static MeasurePolicy of(Alignment alignment, boolean propagateMinConstraints) {
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }
}
