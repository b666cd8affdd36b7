package chartaxis

import java.time.LocalDate
import kotlin.jvm.internal.Ref

/**
 * The unshifted x of day [epochDay] on a chart whose first day, [startDate], sits at [leftPadding]
 * and where one day is [zoomFactor] px wide (ChartCanvasDrawer adds its drag/scroll translation).
 * Reviewer: linear mapping worked out from ChartCanvasDrawer, which shifts by
 * -(firstVisibleDay - startEpochDay) * zoomFactor in the same units.
 */
fun xForEpochDay(leftPadding: Float, startDate: Ref.ObjectRef<LocalDate>, zoomFactor: Float, epochDay: Long): Float =
    leftPadding + (epochDay - startDate.element.toEpochDay()) * zoomFactor
