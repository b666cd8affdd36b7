/*
 * Draws one widget row of the reorderable list, taking its corner shape from the neighboring
 * entries and its elevation from the drag state. Neighbors whose widget is null act as category
 * headers. The row modifier from UiHelpers.createDraggableCompact carries the drag handle and
 * haptic handlers. Encoder.ProgressWidgetView then draws the widget, with the view model receiving
 * its actions.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import app.nutrition.progress.ProgressTrackerViewModel
import planner.notes.ClickActionLambda
import app.ui2.UiHelpers
import app.util2.Encoder
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetByCategory
import sh.calvin.reorderable.ReorderableCollectionItemScope

/**
 * Content of one reorderable widget row. Corners next to a category header or at the
 * end of the list are rounded; a dragged row is raised.
 */
class ReorderableItemContent(
    private val data: List<ProgressTrackerWidgetByCategory>?,
    private val index: Int,
    private val item: ProgressTrackerWidgetByCategory,
    private val vm: ProgressTrackerViewModel,
    private val isEditing: Boolean,
    private val hapticFeedback: y1.a_2,
) : @Composable ReorderableCollectionItemScope.(Boolean) -> Unit {

    @Composable
    override fun invoke(scope: ReorderableCollectionItemScope, isDragging: Boolean) {
        // Elevation animates between 0 and 4 dp instead of jumping when a drag starts or ends.
        val elevation by animateDpAsState(if (isDragging) 4.dp else 0.dp)

        // getOrNull keeps the ends in range: index 0 has no previous entry, and a null data list
        // yields no neighbors at all.
        val previousCategory = data?.getOrNull(index - 1)
        val nextCategory = data?.getOrNull(index + 1)

        // Branch order settles overlaps: a row at 3 with headers at 2 and 4 gets all corners
        // rounded, while a row after a header that is also last gets only top corners, because the
        // header check comes before the last-index check.
        val shape: RoundedCornerShape = when {
            // A dragged row loses its rounding and is drawn square while it moves.
            isDragging -> RoundedCornerShape(0.dp)
            previousCategory != null && previousCategory.widget == null &&
                nextCategory != null && nextCategory.widget == null -> RoundedCornerShape(
                16.dp,
            )
            previousCategory != null && previousCategory.widget == null -> RoundedCornerShape(
                topStart = 16.dp,
                topEnd = 16.dp,
            )
            nextCategory != null && nextCategory.widget == null -> RoundedCornerShape(
                bottomEnd = 16.dp,
                bottomStart = 16.dp,
            )
            data != null && index == data.lastIndex -> RoundedCornerShape(
                bottomEnd = 16.dp,
                bottomStart = 16.dp,
            )
            else -> RoundedCornerShape(0.dp)
        }

        // Only entries that carry a widget may reach this item; a header entry would throw
        // NullPointerException here.
        val w = item.widget!!
        // Dragging is enabled only for active widgets, but the haptic handlers are passed in
        // either case.
        val modifier = UiHelpers.createDraggableCompact(
            scope = scope,
            isDraggable = w.isActive,
            onLongPressHaptic = P0.F1(vm, hapticFeedback, 29),
            onClickHaptic = ClickActionLambda(
                first = vm,
                second = hapticFeedback,
                branch = 24,
            ),
        )

        Encoder.ProgressWidgetView(
            modifier = modifier,
            widget = w,
            onAction = vm,
            elevation = elevation,
            shape = shape,
            isEditing = isEditing,
        )
    }
}
