/*
 * Composable content whose body is one of five section helpers, chosen by the kind fixed at
 * construction, and each helper gets the same flag and dismiss callback.
 */
package app.nutrition.createfood

import androidx.compose.runtime.Composable
import app.content.ConditionalContent
import app.foodscan.UiHelpers
import app.progress.progressBody
import app.sections.SectionFooter
import app.ui.compose3.ComposableLambda
import app.widgets.WidgetsSectionHeader

/** Composable lambda delegating to a captured UI helper. */
class SheetContentLambda : ComposableLambda {
    /**
     * Set only by the constructor, so an instance always draws the same section.
     */
    private val kind: Int
    private val flag: Boolean
    private val onDismiss: () -> Unit

    constructor(
        flag: Boolean,
        onDismiss: () -> Unit,
        changed: Int,
        kind: Int
    ) {
        this.kind = kind
        this.flag = flag
        this.onDismiss = onDismiss
    }

    @Composable
    override fun invoke() {
        // Kinds 0 and 1 draw the same food scan section, and any kind outside 0 to 4 falls through
        // to progressBody.
        when (kind) {
            0, 1 -> UiHelpers.foodScanSection(flag, onDismiss)
            2 -> WidgetsSectionHeader(flag, onDismiss)
            3 -> ConditionalContent(flag, onDismiss)
            4 -> SectionFooter(flag, onDismiss)
            else -> progressBody(flag, onDismiss)
        }
    }
}
