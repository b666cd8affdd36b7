/*
 * Composes one item of a lazy list of chart entries. invoke gets the item scope, the item index,
 * the Composer and the changed flags, works out which of the first two arguments changed, and then
 * either skips the group or draws UiHelpers.progressTrackerPanel for items[index]. Each time the
 * panel is drawn it receives a new EntryClickHandler built from that entry, the title and the five
 * MutableStates.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import app.chart3.ChartEntryLegacy;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerExtraUiState;
import java.util.List;
import app.misc.k0_2;
import app.ui.compose3.UiHelpers;
import app.nutrition.progress.ProgressTrackerViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

public final class ProgressTrackerContentLambda implements Function4 {
    /**
     * Indexed directly by the index passed to invoke, so it must hold at least index + 1 entries,
     * or get throws IndexOutOfBoundsException.
     */
    public final List<ChartEntryLegacy> items;
    public final k0_2 state;
    public final String title;
    public final boolean isLoading;
    public final ProgressTrackerViewModel widget;
    public final ProgressTrackerExtraUiState extraState;
    public final MutableState pageState;
    public final MutableState filterState;
    public final MutableState sortState;
    public final MutableState rangeState;
    public final MutableState dialogState;

    public ProgressTrackerContentLambda(List list, k0_2 state, String str, boolean z, ProgressTrackerViewModel progressTrackerViewModel, ProgressTrackerExtraUiState progressTrackerExtraUiState, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
        this.items = list;
        this.state = state;
        this.title = str;
        this.isLoading = z;
        this.widget = progressTrackerViewModel;
        this.extraState = progressTrackerExtraUiState;
        this.pageState = mutableState;
        this.filterState = mutableState2;
        this.sortState = mutableState3;
        this.rangeState = mutableState4;
        this.dialogState = mutableState5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i;
        LazyItemScope lazyItemScope = (LazyItemScope) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        // Changed flags for the item scope and the index
        if ((intValue2 & 6) == 0) {
            i = (((Composer) composer).changed(lazyItemScope) ? 4 : 2) | intValue2;
        } else {
            i = intValue2;
        }
        if ((intValue2 & 48) == 0) {
            i |= ((Composer) composer).changed(intValue) ? 32 : 16;
        }
        Composer composerImpl = (Composer) composer;
        // Worked case: flags 0 with nothing changed give i = 2 | 16 = 18, and 18 & 147 is 18, not
        // 146, so the panel is composed; flags of 146 stay 146 after masking, so the first
        // argument is false and the composer may skip to the group end.
        if (composerImpl.shouldExecute((i & 147) != 146, i & 1)) {
            ChartEntryLegacy chartEntryLegacy = this.items.get(intValue);
            // The replace group wraps only the panel call and is closed before returning, so the
            // group structure stays balanced.
            composerImpl.startReplaceGroup(1788129396);
            MutableState mutableState = this.filterState;
            MutableState mutableState2 = this.sortState;
            MutableState mutableState3 = this.rangeState;
            MutableState mutableState4 = this.dialogState;
            String str = this.title;
            UiHelpers.progressTrackerPanel(this.state, chartEntryLegacy, str, this.isLoading, this.widget, this.extraState, new EntryClickHandler(chartEntryLegacy, str, this.pageState, mutableState, mutableState2, mutableState3, mutableState4), composerImpl, 32832);
            composerImpl.endReplaceGroup();
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
