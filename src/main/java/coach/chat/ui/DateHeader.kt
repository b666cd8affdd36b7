/*
 * Marks a date as its own entry in the chat list. Equality needs both id and date to match. Since
 * the default id is a random UUID, two headers for the same date are unequal unless they are built
 * with one id.
 */
package coach.chat.ui

import java.util.Date
import java.util.UUID

class DateHeader(
    val date: Date,
    override val id: String = UUID.randomUUID().toString(),
): ChatListItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DateHeader) return false

        if (id != other.id) return false
        if (date != other.date) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + date.hashCode()
        return result
    }

    override fun toString(): String {
        return "DateHeader(id=$id, date=$date)"
    }
}
