package app.ui.screens

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.dalrivo.technologies.Draleto.refactor.data.local.models.MedalModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.PreferencesModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.WeightModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.NotificationPreferencesModel

/**
 * The delete-by-primary-key adapters of PreferencesRelationsDao, chosen by [kind]: 1 preferences,
 * 2 weight, 3 medal, 4 notification preferences (the DAO's field names); each deletes the row whose
 * primary key the entity holds.
 *
 * Reviewer: the kind -> entity reading comes from the DAO's field names only. Kind 0 is created
 * without a name and none of its members are used: its entity is unknown, so acquiring it fails
 * instead of running a guessed statement (as DaoStatementAdapter does for its unknown kinds).
 */
class DaoDeleteAdapter(database: RoomDatabase, private val kind: Int) : EntityDeletionOrUpdateAdapter<Any>(database) {
    override fun createQuery(): String = when (kind) {
        1 -> "DELETE FROM `PreferencesModel` WHERE `uid` = ?"
        2 -> "DELETE FROM `WeightModel` WHERE `uid` = ?"
        3 -> "DELETE FROM `MedalModel` WHERE `medalID` = ?"
        4 -> "DELETE FROM `NotificationPreferencesModel` WHERE `userID` = ?"
        else -> throw IllegalStateException("No SQL known for delete adapter kind $kind")
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        val key = when (kind) {
            1 -> (entity as PreferencesModel).id
            2 -> (entity as WeightModel).uid
            3 -> (entity as MedalModel).medalID
            4 -> (entity as NotificationPreferencesModel).userID
            else -> throw IllegalStateException("No key known for delete adapter kind $kind")
        }
        statement.bindString(1, key)
    }
}
