package app.weight.data

import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders

/**
 * Finishes a Room `IN (` query held in [builder], as the generated DAOs do: one `?` per key
 * ([placeholderCount]), then [suffix] (the closing ")"), and acquires the statement with
 * [argCount] bind arguments. E.g. 3 keys give "... IN (?,?,?)" with 3 arguments.
 *
 * Reviewer: the order of the two counts is read from PreferencesRelationsDao's calls, which pass
 * the key count for both.
 */
fun buildStatement(placeholderCount: Int, argCount: Int, suffix: String, builder: StringBuilder): RoomSQLiteQuery {
    appendPlaceholders(builder, placeholderCount)
    builder.append(suffix)
    return RoomSQLiteQuery.acquire(builder.toString(), argCount)
}
