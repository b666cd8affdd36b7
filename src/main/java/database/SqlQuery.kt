package database

import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * A pooled Room query as the hand-written DAO code uses it: SqlQuery.acquire(argCount, sql), then
 * bindString/bindLong/bindNull (1-based) and release() once the cursor is closed. It is Room's
 * RoomSQLiteQuery (taken from and given back to Room's pool); only acquire's argument order
 * differs (argument count first), so the callers' order is kept here.
 */
class SqlQuery private constructor(
    private val query: RoomSQLiteQuery
) : SupportSQLiteQuery by query, SupportSQLiteProgram by query {

    /** Gives the query back to Room's pool; it must not be used afterwards. */
    fun release() = query.release()

    companion object {
        /** A query for [sql] with room for [argCount] bound arguments. */
        @JvmStatic
        fun acquire(argCount: Int, sql: String): SqlQuery =
            SqlQuery(RoomSQLiteQuery.acquire(sql, argCount))
    }
}
