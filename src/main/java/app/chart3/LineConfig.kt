/*
 * Describes how one chart line and its dots are styled, including the look of a selected dot and
 * its halo. Equality, hash and text form are written by hand over all twelve properties, so two
 * configs built from the same values compare equal and hash alike. The hash and the text also keep
 * a dash-intervals slot that is always empty.
 */
package app.chart3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class LineConfig(
    val color: Color,
    val isDashed: Boolean = false,
    val strokeWidth: Dp,
    val showDots: Boolean = true,
    val dotColor: Color? = null,
    val dotRadius: Dp = 4.dp,
    val dotBorderColor: Color? = Color.White,
    val dotBorderWidth: Dp = 1.5.dp,
    val selectedDotColor: Color? = null,
    val selectedDotRadius: Dp,
    val selectionHaloColor: Color? = null,
    val selectionHaloRadius: Dp
) {
    /**
     * Compares field by field with ==, so two nullable colors match when both are null, and each
     * Dp matches by its float value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LineConfig) return false
        return color == other.color && isDashed == other.isDashed &&
                strokeWidth == other.strokeWidth && showDots == other.showDots &&
                dotColor == other.dotColor && dotRadius == other.dotRadius &&
                dotBorderColor == other.dotBorderColor && dotBorderWidth == other.dotBorderWidth &&
                selectedDotColor == other.selectedDotColor &&
                selectedDotRadius == other.selectedDotRadius &&
                selectionHaloColor == other.selectionHaloColor &&
                selectionHaloRadius == other.selectionHaloRadius
    }

    /**
     * Folds the fields in declaration order with the usual 31 multiplier and adds 0 for a null
     * color, so configs that are equal under equals always hash the same.
     */
    override fun hashCode(): Int {
        var result = color.hashCode()
        result = 31 * result + isDashed.hashCode()
        result = 31 * result + strokeWidth.hashCode()
        // Slot of the dash intervals, which are always null.
        result *= 31
        result = 31 * result + showDots.hashCode()
        result = 31 * result + (dotColor?.hashCode() ?: 0)
        result = 31 * result + dotRadius.hashCode()
        result = 31 * result + (dotBorderColor?.hashCode() ?: 0)
        result = 31 * result + dotBorderWidth.hashCode()
        result = 31 * result + (selectedDotColor?.hashCode() ?: 0)
        result = 31 * result + selectedDotRadius.hashCode()
        result = 31 * result + (selectionHaloColor?.hashCode() ?: 0)
        result = 31 * result + selectionHaloRadius.hashCode()
        return result
    }

    /**
     * Prints dashIntervals=null between strokeWidth and showDots, the same place the hash keeps
     * its empty slot.
     */
    override fun toString(): String {
        return "LineConfig(color=$color, isDashed=$isDashed, strokeWidth=$strokeWidth, " +
                "dashIntervals=null, showDots=$showDots, dotColor=$dotColor, " +
                "dotRadius=$dotRadius, dotBorderColor=$dotBorderColor, " +
                "dotBorderWidth=$dotBorderWidth, selectedDotColor=$selectedDotColor, " +
                "selectedDotRadius=$selectedDotRadius, selectionHaloColor=$selectionHaloColor, " +
                "selectionHaloRadius=$selectionHaloRadius)"
    }
}
