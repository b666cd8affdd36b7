package dbutil

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.util.query as roomQuery
import androidx.sqlite.db.SupportSQLiteQuery

/** Room's query helper (DBUtil.query) as the generated DAO code in MultiAdapter calls it. */
object DbQueries {
    /**
     * Runs [query] on [db]; with [maybeCopy] a windowed cursor is copied into memory first so it
     * can be read outside the transaction (Room's behaviour).
     */
    @JvmStatic
    fun query(db: RoomDatabase, query: SupportSQLiteQuery, maybeCopy: Boolean): Cursor =
        roomQuery(db, query, maybeCopy, null)
}
