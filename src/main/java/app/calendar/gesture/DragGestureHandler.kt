package app.calendar.gesture

import D1.T_2
import D1.y_2
import T0.b0_2
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.melvera.MealBottomSheetFragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import h1.p_2
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation

/**
 * Hands all of its shared state holders to one DateRangeSelector. The holders belong to the
 * caller, so any write the selector makes is seen outside this class.
 */
internal class DragGestureHandler(
    private val dateList: MealBottomSheetFragment,
    private val listDays: List<Date>,
    private val dateListRef: Ref.ObjectRef<p_2<Date>>,
    private val insideCard1: ComposeParams,
    private val isDragging: b0_2<Boolean>,
    private val pressDate: b0_2<Date?>,
    private val isPressed: b0_2<Boolean>,
    private val dragStartDate: b0_2<Date?>,
    private val isPointerActive: b0_2<Boolean>,
    private val lastDraggedDate: b0_2<Date?>,
    private val pointerIsExited: b0_2<Boolean>,
    private val calendarScope: CoroutineScope,
    private val lastCoordinates: b0_2<Boolean>,
    private val iOSLongPressTriggered: b0_2<Boolean>,
    private val OnSharedPressed: b0_2<Boolean>,
    private val ispointerInputReleased: b0_2<Boolean>,
    private val pressTimeExceeded: b0_2<Boolean>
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
