/*
 * A 12-hour TimePickerDialog that checks each time change against fixed hour and minute bounds.
 * The init block reaches the platform dialog's private TimePicker by reflection and registers this
 * dialog as its change listener, so onTimeChanged runs on every change. Accepted times update the
 * stored selection and the title, and rejected ones show a toast that is reused across rejections.
 */
package app.timepicker

import android.app.TimePickerDialog
import android.content.Context
import android.widget.TimePicker
import android.widget.Toast
import java.text.DateFormat
import java.util.Calendar

class BoundedTimePickerDialog(
    context: Context,
    listener: TimePickerDialog.OnTimeSetListener,
    initialHour: Int,
    initialMinute: Int
) : TimePickerDialog(context, 2132083633, listener, initialHour, initialMinute, false) {
    /**
     * Null until the first rejected time; kept so later rejections update the same toast instead
     * of creating a new one each time.
     */
    var toast: Toast? = null
    private val calendar: Calendar = Calendar.getInstance()
    private val timeFormat: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)

    private var selectedHour = initialHour
    private var selectedMinute = initialMinute
    private val minHour = -1
    private val minMinute = -1
    private val maxHour = 25
    private val maxMinute = 25

    init {
        // Referencia al TimePicker interno del TimePickerDialog
        try {
            // The field is looked up on the direct superclass; if it is missing or cannot be
            // accessed, the listener is simply not set and no bounds are checked.
            val timePickerField = this.javaClass.superclass!!.getDeclaredField("mTimePicker")
            timePickerField.isAccessible = true
            val timePicker = timePickerField.get(this) as TimePicker

            // Configuración del listener de cambio de tiempo
            timePicker.setOnTimeChangedListener(this)
        } catch (e: NoSuchFieldException) {
            // No se pudo encontrar el campo
        } catch (e: IllegalArgumentException) {
            // No se pudo acceder al campo
        } catch (e: IllegalAccessException) {
            // No se pudo acceder al campo
        }
    }
    override fun onTimeChanged(view: TimePicker, hourOfDay: Int, minute: Int) {
        // The parent handler runs first, before the bound check.
        super.onTimeChanged(view, hourOfDay, minute)

        // Bounds are inclusive: at hour equal to minHour only minutes below minMinute fail, and at
        // hour equal to maxHour only minutes above maxMinute fail.
        val beforeMin = hourOfDay < minHour || (hourOfDay == minHour && minute < minMinute)
        val afterMax = hourOfDay > maxHour || (hourOfDay == maxHour && minute > maxMinute)

        if (!beforeMin && !afterMax) {
            selectedHour = hourOfDay
            selectedMinute = minute
            updateTime(selectedHour, selectedMinute)
            // Only hour and minute are set on the shared calendar, so the date part stays as it
            // was at construction; the title shows the time in the default short time format.
            calendar.set(Calendar.HOUR_OF_DAY, selectedHour)
            calendar.set(Calendar.MINUTE, selectedMinute)
            val formattedTime = timeFormat.format(calendar.time)
            setTitle(formattedTime)
        } else {

            // Fuera del rango permitido, mostrar el mensaje
            val messageText = "La hora final puede ser como mínimo la hora inicial y máximo las 11:59 pm"

            // If touching the existing toast throws, a fresh toast is made with the message
            // instead.
            try {
                toast?.view?.isShown
                toast?.setText(messageText)
            } catch (e:Exception){
                toast = Toast.makeText(context,messageText, Toast.LENGTH_SHORT)
            }

            // Covers the first rejection, when no toast exists yet.
            if (toast == null) {
                toast = Toast.makeText(context, messageText, Toast.LENGTH_SHORT)
            }
            toast?.show()

        }
    }

}
