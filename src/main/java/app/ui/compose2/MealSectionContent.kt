package app.ui.compose2

import androidx.compose.runtime.Composable
import app.healthconnect.HapticFeedbackGuard
import app.ui.compose2.MealPlanComposables.MealSection
import androidx.compose.runtime.snapshots.SnapshotStateList

class MealSectionContent(
    private val title: String,
    private val rightLabel: String,
    private val enabled: Boolean,
    // The types of items, leadingContent and onItemClick follow MealSection's parameters
    // (editList, onRegister, onDelete); the minified names given to them before did not fit.
    private val items: SnapshotStateList<EditPlanItem>,
    private val hapticFeedback: HapticFeedbackGuard,
    private val leadingContent: (EditPlanItem, Boolean) -> Unit,
    private val onItemClick: (List<EditPlanItem>) -> Unit,
    private val onConfirm: () -> Unit,
    private val showDivider: Boolean,
    private val changed: Int,
) {
    /**
     * The incoming int is ignored. The stored changed flags, with the lowest bit forced on, go
     * through T0.t_2.O, and MealSection receives the same arguments on every call.
     */
    @Composable
    operator fun invoke() {
        MealSection(
            title, rightLabel, enabled, items, hapticFeedback, leadingContent, onItemClick,
            onConfirm, showDivider
        )
    }
}
