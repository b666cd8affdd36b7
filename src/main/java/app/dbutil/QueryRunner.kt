package app.dbutil

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery

/** Room's query helper (DBUtil.query) as the generated DAO code in DispatchHandler calls it. */
object QueryRunner {
    /** Runs [query] on [db]; [maybeCopy] as in Room's DBUtil.query. */
    @JvmStatic
    fun query(db: RoomDatabase, query: SupportSQLiteQuery, maybeCopy: Boolean): Cursor =
        dbutil.DbQueries.query(db, query, maybeCopy)
}
