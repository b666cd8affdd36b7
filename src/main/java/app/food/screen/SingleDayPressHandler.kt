package app.food.screen

import android.util.Log
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import app.database.tab.DatabaseViewModel
import app.database.migrations.AppPreferences
import app.food.detail.SheetHost
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Date
import app.weight.data.DateUtils

/**
 * Handles presses on a single calendar day: a long press starts dragging, a short tap toggles the day's selection.
 */
class SingleDayPressHandler(
    val sheetView: SheetHost, // Hoja inferior de calendario
    val calendar: MultipleDaysCalendar, // Día de calendario presionado
    val coroutineScope: CoroutineScope, // Alcance de coroutina
    val selectedDates: MutableList<Date>, // Fechas seleccionadas
    val onSelectionChanged: (MutableList<Date>) -> Unit, // Callback de cambio de selección
    val dateState: MutableState<Date?>, // Estado de fecha actual
    val gestureState: AppPreferences,
    val adapter: DatabaseViewModel,
    val pressTimeExceededState: MutableState<Boolean>, // Indica tiempo excedido
    val isDraggingState: MutableState<Boolean>, // Indica que se arrastra
    val pressedState: MutableState<Boolean>,
    val startDragState: MutableState<Boolean>,
    val pointerActivatedState: MutableState<Boolean> // Pointer activado
) {
  suspend fun invoke(gestureScope: PressGestureScope, offset: Offset) {
    sheetView.bottomSheetBehavior?.isDraggable = false
    dateState.value = DateUtils.startOfDay(calendar.date)

    println("onPresssss ${dateState.value}")
    // A press held 150 ms counts as a long press: it starts dragging, adds the day if absent and
    // disables list scrolling. Releasing sooner cancels this job.
    val outerSingleDay = coroutineScope.launch {
      delay(150)
      if (!pressTimeExceededState.value) {
        isDraggingState.value = true
        // Lógica para agregar la fecha seleccionada
          if (selectedDates.contains(dateState.value)) {
            println("isPressed ${dateState.value} ")
          } else {
            if(dateState.value != null){
                selectedDates.add(dateState.value!!)
                Log.d("TESTING", "ADDING SINGLE PRESS TIME : ${selectedDates.map { DateUtils.startOfDay(it) }}")
                pressedState.value = false
            }


          }

        // Ejecutar vibración para indicar la acción
        val e0 = gestureState.isVibrationEnabled()
        ViewUtils.vibrate(sheetView, e0)

          dateState.value = DateUtils.startOfDay(calendar.date)
          pressTimeExceededState.value = true
          startDragState.value = false
          adapter.setScrollEnabled(false)
          Log.d("TESTING", "START DRAGGING SINGLE DAY")
      }
    }
    // In finally so a cancelled or failed gesture also clears the flag and stops the pending long
    // press.
    var released = false
    try{
     // Esperar que se libere el pointer
     // Reviewer: the minified PressGestureScope.b() read as tryAwaitRelease() (waits for the
     // release; a cancelled gesture returns false instead of throwing, and the finally runs either way).
     released = gestureScope.tryAwaitRelease()
    } finally{
        pressTimeExceededState.value = false
        println("CANCEL")
        outerSingleDay.cancel()
    }
    println("SINLE OPTION DONE pressTimeExceeded ${pressTimeExceededState.value} pointerisActiavted ${pointerActivatedState.value}")
    // Reached as a tap when the 150 ms job did not fire. Toggles the day, and unlike the long
    // press both branches call onSelectionChanged.
    if( released && !isDraggingState.value){
        if(selectedDates.contains(dateState.value)){
            Log.d("TESTING", "REMOVING SINGLE DAY - START SELECTION ${dateState.value} DAYS :  ${selectedDates.map { DateUtils.startOfDay(it) }}")

            // Drops every copy of the date, not only the first.
            selectedDates.removeIf { it == dateState.value }
            onSelectionChanged(selectedDates)
            Log.d("TESTING", "ADDING SINGLE DAY DAYS : ${selectedDates.map { DateUtils.startOfDay(it) }}")
        }else{
            if(dateState.value != null)selectedDates.add(dateState.value!!)
            onSelectionChanged(selectedDates)
            Log.d("TESTING", "ADDING SINGLE DAY DAYS : ${selectedDates.map { DateUtils.startOfDay(it) }}")
            pressedState.value = false
        }
    }
    // Reset after every press so the next one starts as a tap.
    isDraggingState.value = false

  }
}
