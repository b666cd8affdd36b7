package app.ui.screens

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * The shared (re-used) SQL statements of PreferencesRelationsDao, chosen by [kind]: 25 gives the
 * stored user a new id (RelationsDao.updateUserIdentifier: new id bound at 1, old id at 2).
 *
 * Missing, to check: the SQL of the other kinds the DAO builds (26 to 29) is not in the tree and
 * none of them is acquired there, so acquiring one fails instead of running a guessed statement.
 */
class DaoStatementAdapter(database: RoomDatabase, private val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = when (kind) {
        25 -> "UPDATE UserModel SET id = ? WHERE id = ?"
        else -> throw IllegalStateException("No SQL known for shared statement kind $kind")
    }
}
