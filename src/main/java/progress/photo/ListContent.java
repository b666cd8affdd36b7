/*
 * Re-runs WeightScreens.WeightEntriesList with the list, UI state, two callbacks, title and
 * duration captured at construction, passing the Composer it is called with. The incoming Integer
 * is unboxed and dropped, and the changed flags come from a fixed value instead.
 */
package progress.photo;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ListContent implements Function2 {
    public final List items;
    public final PhotoViewUIState uiState;
    public final Function0 onEdit;
    public final Function0 onSave;
    public final String title;
    public final long duration;

    /**
     * changedFlag is accepted but not stored; only the fixed value in invoke reaches the list.
     */
    public ListContent(final List items, final PhotoViewUIState uiState,
            final Function0 onEdit, final Function0 onSave, final String title,
            final long duration, final int changedFlag) {
        this.items = items;
        this.uiState = uiState;
        this.onEdit = onEdit;
        this.onSave = onSave;
        this.title = title;
        this.duration = duration;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        ((Integer)o2).intValue();
        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(0x1C9);
        final List items = this.items;
        final Function0 onSave = this.onSave;
        final String title = this.title;
        final long duration = this.duration;
        // uiState and onEdit are read straight from the fields, while the other arguments go
        // through locals that hold the same values.
        WeightScreens.WeightEntriesList(items, uiState, onEdit, onSave, title, duration, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
