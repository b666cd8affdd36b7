/*
 * A SubcomposeLayout measure policy for the share card. On each pass it first writes a computed
 * height into sizeHolder. It then composes the card content under one slot and measures it at a
 * fixed width with unbounded height. The measured size is copied into cardSize, and the layout
 * takes exactly that size. cardSize is a MutableState, so readers elsewhere can react to the
 * content's real size.
 */
package app.taldaria

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import app.cardcontent.CardContentState
import app.share2.BackgroundUriData
import app.share2.ScreenshotSource
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class CardSizeMeasurer(
    val cardSizeDp: Float,
    val sizeHolder: Ref.IntRef,
    val baseWidth: Int,
    val baseHeight: Int,
    val selectedMealState: MutableState<ScreenshotSource?>?,
    val shareImageState: MutableState<BackgroundUriData?>,
    val density: Density,
    val cardSizeState: MutableState<DpSize>,
    val graphicsState: MutableState<Any?>,
    val composeParams: ComposeParams,
    val cardContentState: CardContentState,
    val graphicLayerCard: GraphicsLayer,
    val imageContentSize: Ref.ObjectRef<IntSize?>,
    val cardSize: MutableState<IntSize>,
) : (SubcomposeMeasureScope, Constraints) -> MeasureResult {
    override fun invoke(scope: SubcomposeMeasureScope, constraints: Constraints): MeasureResult {
        // The value is rounded to the nearest integer, so 312.6 becomes 313. The result is passed
        // both to the content and as its exact width constraint.
        val intCardSize: Int = cardSizeDp.roundToInt()
        val uri = shareImageState.value?.uri
        val selectedMeal: ScreenshotSource? = selectedMealState?.value
        // This runs on every measure pass, before subcomposition. The IntRef is changed in place,
        // so any holder of the same ref sees the new value.
        sizeHolder.element = computeCardHeight(baseWidth, baseHeight, uri, selectedMeal)
        // The fixed slot id "content" keeps the same subcomposition across passes. Only the first
        // measurable is used, so any further root nodes from PlanStateContent are neither measured
        // nor placed.
        val measurable = scope.subcompose("content") {
            PlanStateContent(
                selectedMealState,
                density,
                cardSizeState,
                graphicsState,
                composeParams,
                cardContentState,
                intCardSize,
                graphicLayerCard,
                imageContentSize
            )
        }.firstOrNull()
        // Width is pinned to intCardSize and height is unbounded, so the content chooses its own
        // height.
        val placeable = measurable?.measure(
            Constraints(
                minWidth = intCardSize,
                maxWidth = intCardSize,
                minHeight = 0,
                maxHeight = Constraints.Infinity
            )
        )
        if (placeable != null) {
            val measuredSize = IntSize(placeable.width, placeable.height)
            // Only a size that differs is written and logged. A stable size causes no state write
            // and no log line.
            if (cardSize.value != measuredSize) {
                cardSize.value = measuredSize
                Log.d("SharePlanScreen_Layout", "SubcomposeLayout: New preferred card size: ${cardSize.value}")
            }
        }
        // If nothing was composed, the layout collapses to 0×0 and places nothing.
        val width: Int = placeable?.width ?: 0
        val height: Int = placeable?.height ?: 0
        return scope.layout(width, height) {
            placeable?.placeRelative(0, 0)
        }
    }
}
