/*
 * Stores a callback argument into one shared MutableState or tests a date against it, chosen by
 * kind. Kinds 0, 2, 6 and 10 record layout data. Kind 1 renders a Picture to an ImageBitmap, and
 * the last branch stores a String. The date kinds compare the argument with the Date held in state
 * through DateUtils and return a Boolean.
 */
package progress.photo

import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.graphics.asImageBitmap
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Picture
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import java.util.Date
import app.weight.data.DateUtils

class ValueUpdateLambda(
    val state: MutableState<Any?>,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any =
        when (kind) {
            0 -> {
                val coordinates = p1 as LayoutCoordinates
                // Bounds are in window coordinates. With clipBounds true they are clipped by the
                // ancestors' bounds, so a partly off-screen node reports only its visible part.
                state.value = coordinates.boundsInWindow(clipBounds = true)
                kotlin.Unit
            }
            1 -> {
                val graphicsLayerScope = p1 as Picture
                val width: Int = graphicsLayerScope.width
                val height: Int = graphicsLayerScope.height
                // The bitmap matches the picture size. A picture with zero width or height makes
                // createBitmap throw IllegalArgumentException.
                val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas: Canvas = Canvas(bitmap)
                canvas.drawPicture(graphicsLayerScope)
                kotlin.Unit.also { state.value = bitmap.asImageBitmap() }
            }
            2 -> {
                val coordinates_1 = p1 as LayoutCoordinates
                // Unlike kind 0, the raw LayoutCoordinates object is kept rather than a computed
                // rectangle, so readers must query positions from it themselves.
                state.value = coordinates_1
                kotlin.Unit
            }
            3 -> {
                // Kinds 3, 7 and 11 return true when the argument falls within the stored day,
                // inclusive at both ends as DateUtils computes them. State must already hold a
                // Date, or the cast throws.
                val date = p1 as Date
                val time: Long = date.time
                val dateObj: Date = state.value as Date
                (
                    time >= DateUtils.startOfDay(dateObj).time &&
                        time <=
                        DateUtils.endOfDay(state.value as Date).time
                )
            }
            4 -> {
                // Kinds 4, 5, 8 and 9 compare only the start of day of both dates, so any two
                // times on the same day match regardless of hour.
                val dateObj_1 = p1 as Date
                (DateUtils.startOfDay(dateObj_1) == DateUtils.startOfDay(state.value as Date))
            }
            5 -> {
                val dateObj_2 = p1 as Date
                (DateUtils.startOfDay(dateObj_2) == DateUtils.startOfDay(state.value as Date))
            }
            6 -> {
                val coordinates_2 = p1 as LayoutCoordinates
                state.value = coordinates_2
                kotlin.Unit
            }
            7 -> {
                val date_1 = p1 as Date
                val time_1: Long = date_1.time
                (
                    time_1 >= DateUtils.startOfDay(state.value as Date).time &&
                        time_1 <=
                        DateUtils.endOfDay(state.value as Date).time
                )
            }
            8 -> {
                val dateObj_3 = p1 as Date
                (DateUtils.startOfDay(dateObj_3) == DateUtils.startOfDay(state.value as Date))
            }
            9 -> {
                val dateObj_4 = p1 as Date
                (DateUtils.startOfDay(dateObj_4) == DateUtils.startOfDay(state.value as Date))
            }
            10 -> {
                val coordinates_3 = p1 as LayoutCoordinates
                state.value = coordinates_3
                kotlin.Unit
            }
            11 -> {
                val date_2 = p1 as Date
                val time_2: Long = date_2.time
                (
                    time_2 >= DateUtils.startOfDay(state.value as Date).time &&
                        time_2 <=
                        DateUtils.endOfDay(state.value as Date).time
                )
            }
            else -> {
                val value = p1 as String
                state.value = value
                kotlin.Unit
            }
        }
}
