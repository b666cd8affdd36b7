package layout;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/**
 * The measure policy step of Compose's inline Row, for the hand-driven ScreenComposable:
 * RowKt.rowMeasurePolicy (the default policy for Start/Top, else a remembered one).
 */
public final class RowPolicy {
    private RowPolicy() {
    }

    public static MeasurePolicy of(Arrangement.Horizontal horizontalArrangement, Alignment.Vertical verticalAlignment,
            Composer composer, int changed) {
        return RowKt.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, changed);
    }
}
