package app.ui.screens

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * The insert adapter PreferencesRelationsDao builds (field insertAdapter, kind 28; the DAO is
 * passed for its type converters).
 *
 * Missing, to check: the entity and SQL of kind 28 are not in the tree and nothing in the DAO
 * inserts through it, so using it fails instead of running a guessed statement (as
 * DaoStatementAdapter does for its unknown kinds).
 */
class DaoInsertAdapter(val dao: PreferencesRelationsDao, database: RoomDatabase, private val kind: Int) : EntityInsertionAdapter<Any>(database) {
    override fun createQuery(): String =
        throw IllegalStateException("No SQL known for insert adapter kind $kind")

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        throw IllegalStateException("No columns known for insert adapter kind $kind")
    }
}
