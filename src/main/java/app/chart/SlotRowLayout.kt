/*
 * Placement step of a custom slot row: from already measured placeables and sizes, it positions a
 * label, side icons, prefix, suffix, main and middle content and supporting text. There are two
 * paths, chosen by whether slotsHolder holds a placeable. With one, that placeable is moved
 * between two positions by verticalBias and the middle slots sit below it at its height plus gap.
 * Without one, alignment.verticalPosition positions each middle slot. In both paths the supporting
 * text sits at the bottom of slotHeight, and the side icons are centred in the space above it.
 */
package app.chart

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.util.lerp
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class SlotRowLayout(
    private val slotsHolder: Ref.ObjectRef<Placeable?>,
    private val alignment: AlignmentSpec,
    private val width: Int,
    private val gap: Int,
    private val measureScope: MeasureScope,
    private val height: Int,
    private val slotHeight: Int,
    private val startIcon: Placeable,
    private val middleContent: Placeable?,
    private val leadingIcon: Placeable?,
    private val trailingIcon: Placeable?,
    private val prefix: Placeable?,
    private val suffix: Placeable?,
    private val label: Placeable,
    private val supportingText: Placeable?,
    private val verticalBias: Float
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(DefaultTopBarHeight: Placeable.PlacementScope) {
        with(DefaultTopBarHeight) {
            if (slotsHolder.element != null) {
                // The holder's start y depends on the line mode. In single-line mode it is
                // centred, so width 56 and holder height 20 give round(36 / 2) = 18. Otherwise it
                // is labelOffset in pixels plus gap.
                val i = if (alignment.singleLine) {
                    val LocalDateController = (slotsHolder.element as Placeable).height
                    Math.round((1 + 0.0f) * ((width - LocalDateController) / 2.0f))
                } else {
                    with(measureScope) { alignment.labelOffset.roundToPx() } + gap
                }
                val LocalDateController2 = slotsHolder.element as Placeable
                val top = LocalDateController2.height + gap
                val layout = measureScope.layoutDirection
                label.place(0, 0)
                // i2 is the height left above the supporting text: slotHeight 80 minus a 16-high
                // supporting text gives 64, so a 24-high icon is centred at y 20.
                val i2 = slotHeight - (supportingText?.height ?: 0)
                leadingIcon?.let { icon ->
                    icon.placeRelative(0, Math.round((1 + 0.0f) * ((i2 - icon.height) / 2.0f)))
                }
                // A verticalBias of 0 keeps the holder at i and 1 moves it to gap; values in
                // between blend the two.
                val labelY = lerp(i, gap, verticalBias)
                // Width of the icon on the left edge for the current layout direction
                val leftIconWidth = if (layout == LayoutDirection.Ltr) leadingIcon?.width ?: 0 else trailingIcon?.width ?: 0
                // Two x positions for the holder, one from the label position's alignment and one
                // from its minimized alignment. Both are measured in the span between the icons
                // and then shifted past the icon on the left edge. The place call below blends
                // them with the same bias.
                val right = alignment.labelPosition.alignment.align(
                    LocalDateController2.width,
                    height - (leadingIcon?.width ?: 0) - (trailingIcon?.width ?: 0),
                    layout
                ) + leftIconWidth
                val bottom = minimizedAlignment(alignment.labelPosition).align(
                    LocalDateController2.width,
                    height - (leadingIcon?.width ?: 0) - (trailingIcon?.width ?: 0),
                    layout
                ) + leftIconWidth
                LocalDateController2.place(lerp(right, bottom, verticalBias), labelY)
                prefix?.let { pre ->
                    pre.placeRelative(leadingIcon?.width ?: 0, top)
                }
                // Main and middle content start after the leading icon and prefix, so a 48-wide
                // icon and a 12-wide prefix give x 60.
                val j = (leadingIcon?.width ?: 0) + (prefix?.width ?: 0)
                startIcon.placeRelative(j, top)
                middleContent?.let { mid ->
                    mid.placeRelative(j, top)
                }
                // The suffix ends against the trailing icon, measured back from height.
                suffix?.let { suf ->
                    suf.placeRelative(height - (trailingIcon?.width ?: 0) - suf.width, top)
                }
                trailingIcon?.let { icon ->
                    icon.placeRelative(height - icon.width, Math.round((1 + 0.0f) * ((i2 - icon.height) / 2.0f)))
                }
                supportingText?.let { sup ->
                    sup.placeRelative(0, i2)
                }
            } else {
                val size = measureScope.density
                label.place(IntOffset.Zero)
                val i2 = slotHeight - (supportingText?.height ?: 0)
                // padding.top times density, rounded, gives the offset that verticalPosition uses
                // for each middle slot.
                val startRatio = (alignment.padding.top * size).roundToInt()
                leadingIcon?.let { icon ->
                    icon.placeRelative(0, Math.round((1 + 0.0f) * ((i2 - icon.height) / 2.0f)))
                }
                prefix?.let { pre ->
                    pre.placeRelative(leadingIcon?.width ?: 0, alignment.verticalPosition(i2, startRatio, pre))
                }
                val j = (leadingIcon?.width ?: 0) + (prefix?.width ?: 0)
                startIcon.placeRelative(j, alignment.verticalPosition(i2, startRatio, startIcon))
                middleContent?.let { mid ->
                    mid.placeRelative(j, alignment.verticalPosition(i2, startRatio, mid))
                }
                suffix?.let { suf ->
                    suf.placeRelative(height - (trailingIcon?.width ?: 0) - suf.width, alignment.verticalPosition(i2, startRatio, suf))
                }
                trailingIcon?.let { icon ->
                    icon.placeRelative(height - icon.width, Math.round((1 + 0.0f) * ((i2 - icon.height) / 2.0f)))
                }
                supportingText?.let { sup ->
                    sup.placeRelative(0, i2)
                }
            }
        }
    }
}
