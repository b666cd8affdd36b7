/*
 * Takes the layout coordinates of one calendar day and converts its clipped window bounds into the
 * space of the container held in offsetState. It then appends the day and those bounds as a pair
 * to the shared positions list.
 */
package app.food.screen

import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar

/**
 * Records the bounds of a calendar day relative to the coordinates held in [offsetState].
 */
class OffsetRecorder(
    val offsetState: MutableState<LayoutCoordinates?>,
    val positions: MutableList<Pair<MultipleDaysCalendar, Rect>>,
    val calendar: MultipleDaysCalendar
) : Function1<LayoutCoordinates, Unit> {
  override fun invoke(coords: LayoutCoordinates) {
    // If no container coordinates are stored yet, the bounds stay in window space. For example, a
    // container at (0,200) and a day at (40,260) give (40,60).
    val baseOffset = offsetState.value?.localToWindow(Offset.Zero) ?: Offset.Zero
    val calendarPos = coords.boundsInWindow(clipBounds = true).translate(-baseOffset.x, -baseOffset.y)
    // Each call appends, so repeated layouts add duplicate entries.
    positions.add(calendar to calendarPos)
  }
}
