/*
 * Acts as a shared callback whose behaviour kind selects. Kind 2 stores a String into holder, and
 * kind 3 writes a Boolean into a CoachChatViewModel's sheetState; both return Unit. Every other
 * kind reports whether the List in holder contains the given Date truncated by
 * DateUtils.startOfDay.
 */
package app.food.screen

import coach.CoachChatViewModel
import kotlin.jvm.internal.Ref
import java.util.Date
import app.weight.data.DateUtils

class MonthFilterCallback(
    private val holder: Ref.ObjectRef<Any?>,
    private val kind: Int,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> (holder.element as List<*>).contains(DateUtils.startOfDay(p1 as Date))
            1 -> (holder.element as List<*>).contains(DateUtils.startOfDay(p1 as Date))
            2 -> {
                holder.element = p1 as String
                Unit
            }
            3 -> {
                val enabled = p1 as Boolean
                println("SCROLL ENABLED $enabled")
                (holder.element as CoachChatViewModel).sheetState.value = enabled
                Unit
            }
            else -> (holder.element as List<*>).contains(DateUtils.startOfDay(p1 as Date))
        }
    }
}
