/*
 * Chooses one of two pointer input behaviours for the calendar, depending on which constructor
 * built the handler. The meal sheet constructor sets id 0, and invoke then calls x2_2.e with a
 * trailing block that runs singleDayReleaseCoroutine. The share plan constructor sets id 1, and
 * invoke then installs a CalendarSelectionSuspend through the receiver's h1 call and suspends
 * until cancelled. Both paths share the same selection list and press states, which they read and
 * write in place.
 */
package app.calendar.gesture

import D1.T_2
import D1.y_2
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.melvera.MealBottomSheetFragment
import app.taldaria.CalendarSelectionSuspend
import app.sharing.SharePlanViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import java.util.Date
import l0.x2_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * The private constructor stores both variants in Object-typed fields, and the id decides how
 * invoke casts them back. dateList and calendarView must match the id, or invoke throws
 * ClassCastException.
 */
internal class DragInputHandler private constructor(
    id: Int,
    private val dateList: Object,
    private val calendarView: Object,
    private val scope: CoroutineScope,
    private val dateListRef: Ref.ObjectRef<SnapshotStateList<Date>>,
    private val pressDate: MutableState<Date?>,
    private val pressTimeExceeded: MutableState<Boolean>,
    private val isPointerActive: MutableState<Boolean>,
    private val isPressed: MutableState<Boolean>,
    private val lastDraggedDate: MutableState<Date?>,
    private val pointerIsExited: MutableState<Boolean>,
    private val iOSLongPressTriggered: MutableState<Boolean>
) : PointerInputEventHandler {

    private val id = id

    /**
     * Id 0 variant: stores the fragment and the MultipleDaysCalendar, which the id 0 branch of
     * invoke casts back.
     */
    internal constructor(
        dateList: MealBottomSheetFragment,
        calendarView: MultipleDaysCalendar,
        scope: CoroutineScope,
        dateListRef: Ref.ObjectRef<SnapshotStateList<Date>>,
        pressDate: MutableState<Date?>,
        pressTimeExceeded: MutableState<Boolean>,
        isPointerActive: MutableState<Boolean>,
        isPressed: MutableState<Boolean>,
        lastDraggedDate: MutableState<Date?>,
        pointerIsExited: MutableState<Boolean>,
        iOSLongPressTriggered: MutableState<Boolean>
    ) : this(
        0,
        dateList as Object,
        calendarView as Object,
        scope,
        dateListRef,
        pressDate,
        pressTimeExceeded,
        isPointerActive,
        isPressed,
        lastDraggedDate,
        pointerIsExited,
        iOSLongPressTriggered
    )

    /**
     * Id 1 variant: the SharePlanViewModel goes into dateList and the list of dates into
     * calendarView, which the id 1 branch casts back to List<Date>. Here scope comes after
     * lastDraggedDate, unlike in the other constructor.
     */
    internal constructor(
        dateList: SharePlanViewModel,
        date2: List<Date>,
        dateListRef: Ref.ObjectRef<SnapshotStateList<Date>>,
        pressDate: MutableState<Date?>,
        pressTimeExceeded: MutableState<Boolean>,
        isPointerActive: MutableState<Boolean>,
        isPressed: MutableState<Boolean>,
        lastDraggedDate: MutableState<Date?>,
        scope: CoroutineScope,
        pointerIsExited: MutableState<Boolean>,
        iOSLongPressTriggered: MutableState<Boolean>
    ) : this(
        1,
        dateList as Object,
        date2 as Object,
        scope,
        dateListRef,
        pressDate,
        pressTimeExceeded,
        isPointerActive,
        isPressed,
        lastDraggedDate,
        pointerIsExited,
        iOSLongPressTriggered
    )

    override suspend fun y_2.invoke() {

        // Any id other than 0 takes the else branch, and only the id 1 constructor produces one.
        if(id==0) {
            // ScrollSink and TapSink are ConstraintLambda instances whose code only casts its
            // argument to Offset, so any other value passed to them throws ClassCastException.
            x2_2.e(
                this,
                ConstraintLambda.ScrollSink,
                ConstraintLambda.TapSink,
                TapLambda(dateList as MealBottomSheetFragment, 2)
            ) {
                    // The pointer scope itself is passed as awaitPointerEvent, so the b() call
                    // inside singleDayReleaseCoroutine runs against this same gesture scope.
                    singleDayReleaseCoroutine(
                        dateList=dateList as MealBottomSheetFragment,
                        calendarView as MultipleDaysCalendar,
                        scope = scope,
                        dateListRef = dateListRef,
                        pressDate = pressDate,
                        isPointerActive = isPointerActive,
                        isPressed = isPressed,
                        pressTimeExceeded =pressTimeExceeded,
                        lastDraggedDate = lastDraggedDate,
                        pointerIsExited =pointerIsExited,
                        iOSLongPressTriggered = iOSLongPressTriggered,
                        awaitPointerEvent = this


                    ) }

        }else {

            (this as T_2).h1(
                (CalendarSelectionSuspend(

                    dateList as SharePlanViewModel,
                    calendarView as List<Date>,
                    dateListRef,
                    pressDate,
                    pressTimeExceeded,
                    isPointerActive,
                    isPressed,
                    lastDraggedDate,
                    scope,
                    pointerIsExited,
                    iOSLongPressTriggered,
                    null
                )))
            // stay suspended until the pointer input is cancelled
            awaitCancellation()

        }
    }
}
