package app.ui.screens

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * The insert half of the upsert PreferencesRelationsDao builds (field upsertAdapter, kind 21; the
 * DAO is passed for its type converters).
 *
 * Missing, to check: the entity and SQL of kind 21 are not in the tree and nothing in the DAO
 * upserts through it, so using it fails instead of running a guessed statement (as
 * DaoStatementAdapter does for its unknown kinds).
 */
class DaoUpsertAdapter(val dao: PreferencesRelationsDao, database: RoomDatabase, private val kind: Int) : EntityInsertionAdapter<Any>(database) {
    override fun createQuery(): String =
        throw IllegalStateException("No SQL known for upsert adapter kind $kind")

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        throw IllegalStateException("No columns known for upsert adapter kind $kind")
    }
}
