/*
 * Installs a date range selector on a pointer input scope. The handler stores the fragment, the
 * day list, the shared selection list and a set of Compose states. On invoke it hands all of them,
 * in constructor order, to a new DateRangeSelector given to the receiver's h1 call. It keeps no
 * state of its own, so everything the selector changes lands in the MutableState and Ref objects
 * its creator passed in.
 */
package app.calendar.gesture

import D1.T_2
import D1.y_2
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.melvera.MealBottomSheetFragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * All seventeen parameters reach DateRangeSelector unchanged and in this order. Adding or
 * reordering one here means matching that constructor's parameter order, or states will be swapped
 * silently between slots of the same type.
 */
internal class DragGestureHandler(
    private val dateList: MealBottomSheetFragment,
    private val listDays: List<Date>,
    private val dateListRef: Ref.ObjectRef<SnapshotStateList<Date>>,
    private val insideCard1: ComposeParams,
    private val isDragging: MutableState<Boolean>,
    private val pressDate: MutableState<Date?>,
    private val isPressed: MutableState<Boolean>,
    private val dragStartDate: MutableState<Date?>,
    private val isPointerActive: MutableState<Boolean>,
    private val lastDraggedDate: MutableState<Date?>,
    private val pointerIsExited: MutableState<Boolean>,
    private val calendarScope: CoroutineScope,
    private val lastCoordinates: MutableState<Boolean>,
    private val iOSLongPressTriggered: MutableState<Boolean>,
    private val OnSharedPressed: MutableState<Boolean>,
    private val ispointerInputReleased: MutableState<Boolean>,
    private val pressTimeExceeded: MutableState<Boolean>
) : PointerInputEventHandler {

    /**
     * The selector is started with a trailing null argument. awaitCancellation() keeps this call suspended, so
     * the handler stays installed for as long as its pointer input lives.
     */
    override suspend fun y_2.invoke() {
        (this as T_2).h1(
            DateRangeSelector(
                dateList, listDays, dateListRef, insideCard1, isDragging, pressDate, isPressed,
                    dragStartDate, isPointerActive, lastDraggedDate, pointerIsExited, calendarScope,
                    lastCoordinates, iOSLongPressTriggered, OnSharedPressed, ispointerInputReleased,
                    pressTimeExceeded, null))
        // stay suspended until the pointer input is cancelled
        awaitCancellation()
    }
}
