/*
 * Action carrying one selected Date, whose toString reads DateSelect(date=…).
 */
package app.actions

import java.util.Date

data class DateSelectAction(val date: Date) : Action {
    override fun toString(): String = "DateSelect(date=$date)"
}
