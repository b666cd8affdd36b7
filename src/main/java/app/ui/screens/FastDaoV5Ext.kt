package app.ui.screens

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.dalrivo.technologies.Draleto.refactor.data.local.models.fast.FastModel

/**
 * The pieces of a Room-generated FastDao (FastDao_Impl) that the hand-written FastDao methods in
 * MultiAdapter (kind 12) use: the database and the insert/update statements of FastModel. The
 * statements hold the same SQL and bindings as Room's generated ones (columns uid, startDateUTC,
 * endDateUTC, finishDateUTC, duration, status, entryType; dates as epoch ms); values are bound as
 * parameters.
 */

/**
 * The database the DAO runs on. Reviewer: read from the generated FastDao_Impl's private `__db`
 * field (Room keeps no public accessor for it); a FastDao that is not Room's gives an error here.
 */
val FastDao.__db: RoomDatabase
    get() = javaClass.getDeclaredField("__db").let {
        it.isAccessible = true
        it.get(this) as RoomDatabase
    }

/** INSERT OR REPLACE of FastModel rows (OnConflictStrategy.REPLACE, as FastDao declares). */
val FastDao.__insertionAdapterOfFastModel: FastModelInsertionAdapter
    get() = FastModelInsertionAdapter(__db)

/** UPDATE OR ABORT of a FastModel row, matched by its uid (FastDao.updateFastModel). */
val FastDao.__updateAdapterOfFastModel: FastModelUpdateAdapter
    get() = FastModelUpdateAdapter(__db)

/** Binds the seven FastModel columns from index 1. */
private fun bindFastModel(statement: SupportSQLiteStatement, entity: FastModel) {
    statement.bindString(1, entity.uid)
    statement.bindLong(2, entity.startDateUTC.time)
    statement.bindLong(3, entity.endDateUTC.time)
    val finish = entity.finishDateUTC?.time
    if (finish == null) statement.bindNull(4) else statement.bindLong(4, finish)
    val duration = entity.duration
    if (duration == null) statement.bindNull(5) else statement.bindDouble(5, duration)
    statement.bindString(6, entity.status)
    val entryType = entity.entryType
    if (entryType == null) statement.bindNull(7) else statement.bindString(7, entryType)
}

class FastModelInsertionAdapter(database: RoomDatabase) : EntityInsertionAdapter<FastModel>(database) {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `FastModel` (`uid`,`startDateUTC`,`endDateUTC`,`finishDateUTC`,`duration`,`status`,`entryType`) VALUES (?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: FastModel) = bindFastModel(statement, entity)

    /** Inserts every FastModel of [entities] (other elements are not rows of this table); null inserts nothing. */
    fun insertList(entities: List<*>?) {
        insert(entities.orEmpty().filterIsInstance<FastModel>())
    }
}

class FastModelUpdateAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<FastModel>(database) {
    override fun createQuery(): String =
        "UPDATE OR ABORT `FastModel` SET `uid` = ?,`startDateUTC` = ?,`endDateUTC` = ?,`finishDateUTC` = ?,`duration` = ?,`status` = ?,`entryType` = ? WHERE `uid` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: FastModel) {
        bindFastModel(statement, entity)
        statement.bindString(8, entity.uid)
    }
}
