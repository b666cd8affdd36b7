/*
 * Item body for a reorderable lazy list of progress widgets, run once per index. It looks up the
 * widget at that index and makes the item animate only while uiState reports a drag in progress.
 * It then passes the widget, its index and all the captured states into ProgressReorderableItem,
 * which becomes the content handed to S.e_2.k along with trackerState and the widget's id. Only
 * the "addMore" entry is passed with a false flag there.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.progress.widgets

import androidx.compose.animation.core.spring
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import app.nutrition.progress.ProgressTrackerViewModel
import com.dalrivo.technologies.Draleto.refactor.data.dataStore.dataClass.HealthConnectPrefs
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetUi
import sh.calvin.reorderable.ReorderableLazyListState

class ProgressWidgetListContent(
    @JvmField val widgets: ArrayList<*>,
    @JvmField val trackerState: ReorderableLazyListState,
    @JvmField val uiState: State<*>,
    @JvmField val uiStateFlow: State<*>,
    @JvmField val saveProgress_delegate: State<HealthConnectPrefs?>,
    @JvmField val saveProgress: ProgressTrackerViewModel?,
    @JvmField val widgetList: SnapshotStateList<ProgressTrackerWidgetUi>,
    @JvmField val items: List<*>,
    @JvmField val optionState: State<*>,
    @JvmField val detailState: State<*>,
    @JvmField val canMove: State<*>,
    @JvmField val launcher: e.l,
    @JvmField val rowCount: State<*>,
    @JvmField val settingsDialog: State<*>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Unless the caller already set them, bits 1–2 record whether scope changed (4) or not
        // (2).
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            changed
        }
        // Same idea for index: 32 if changed, 16 if not.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The first argument is false only for a masked value of 146 = 2 + 16 + 128. That requires
        // the scope and the index both marked unchanged, bit 7 set and bit 0 clear.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            // Throws if index is outside widgets or if the element is not a
            // ProgressTrackerWidgetUi.
            val widget = widgets[index] as ProgressTrackerWidgetUi
            composer.startReplaceGroup(467987598)
            val widgetId = widget.widgetId
            val value = uiState.value as ProgressTrackerUiState?
            val extraUiState = value?.extraUiState
            // Items animate only while a widget is being dragged.
            val animateModifier = if (value != null && extraUiState != null && extraUiState.isDragging) {
                // All three specs use stiffness 400; placement stops animating within a 1-pixel
                // offset on each axis.
                val fadeInSpec = spring<Float>(stiffness = 400.0f)
                val placementSpec = spring(stiffness = 400.0f, visibilityThreshold = IntOffset(1, 1))
                val fadeOutSpec = spring<Float>(stiffness = 400.0f)
                with(scope) {
                    Modifier.animateItem(fadeInSpec, placementSpec, fadeOutSpec)
                }
            } else {
                Modifier
            }
            // Only the "addMore" entry gets false here; every other widget id gets true.
            val isNotAddMore = widget.widgetId != "addMore"
            val content = b1.e_2.e(
                -1692144736,
                ProgressReorderableItem(
                    widget, uiStateFlow, saveProgress_delegate, index, saveProgress, widgetList, items,
                    optionState, detailState, canMove, uiState, launcher, rowCount, settingsDialog
                ),
                composer
            )
            // (dirty and 0xe) forwards the scope's change bits, and the rest of the flag value is
            // a constant.
            S.e_2.k(
                scope, trackerState, widgetId, Modifier, isNotAddMore, animateModifier, content, composer,
                (dirty and 0xe) or 0x180c00
            )
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
