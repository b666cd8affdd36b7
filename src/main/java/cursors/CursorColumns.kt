package cursors

import android.database.Cursor
import androidx.room.util.getColumnIndexOrThrow

/** Column lookups of the hand-written Room queries: Room's own CursorUtil.getColumnIndexOrThrow. */
object CursorColumns {
    /** Index of column [name] in [cursor]; throws IllegalArgumentException when it is missing. */
    @JvmStatic
    fun indexOrThrow(cursor: Cursor, name: String): Int = getColumnIndexOrThrow(cursor, name)
}
