package layout;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/**
 * The measure policy step of Compose's inline Column, for the hand-driven ScreenComposable:
 * ColumnKt.columnMeasurePolicy (the default policy for Top/Start, else a remembered one).
 */
public final class ColumnPolicy {
    private ColumnPolicy() {
    }

    public static MeasurePolicy of(Arrangement.Vertical verticalArrangement, Alignment.Horizontal horizontalAlignment,
            Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, changed);
    }
}
