package database

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Observable Room queries written by hand the way Room's generated DAOs write them: a Flow that
 * runs [callable] now and again whenever one of [tableNames] changes (Room's CoroutinesRoom.createFlow).
 */
object RoomFlows {

    @JvmStatic
    fun <R> createFlow(
        db: RoomDatabase,
        inTransaction: Boolean,
        tableNames: Array<String>,
        callable: Callable<R>,
    ): Flow<R> = CoroutinesRoom.createFlow(db, inTransaction, tableNames, callable)
}
