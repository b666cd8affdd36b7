package app.ui.compose2

import androidx.compose.runtime.Composable
import app.healthconnect.HapticFeedbackGuard
import app.ui.compose2.MealPlanComposables.MealSection
import app.misc.DateSet

class MealSectionContent(
    private val title: String,
    private val rightLabel: String,
    private val enabled: Boolean,
    private val items: DateSet,
    private val hapticFeedback: HapticFeedbackGuard,
    private val leadingContent: @Composable () -> Unit,
    private val onItemClick: (WebRmdConverter) -> Unit,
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
