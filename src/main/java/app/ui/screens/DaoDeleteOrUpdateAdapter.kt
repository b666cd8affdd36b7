package app.ui.screens

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * The delete-or-update adapter PreferencesRelationsDao builds without a name (kind 20).
 *
 * Missing, to check: its entity and SQL are not in the tree and nothing uses it, so using it fails
 * instead of running a guessed statement (as DaoStatementAdapter does for its unknown kinds).
 */
class DaoDeleteOrUpdateAdapter(database: RoomDatabase, private val kind: Int) : EntityDeletionOrUpdateAdapter<Any>(database) {
    override fun createQuery(): String =
        throw IllegalStateException("No SQL known for delete-or-update adapter kind $kind")

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        throw IllegalStateException("No columns known for delete-or-update adapter kind $kind")
    }
}
