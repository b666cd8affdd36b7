/*
 * Runs the record migration and sends its progress to a producer channel. Each step is a Success
 * holding a percent and an empty list: 55 before the upload, 65 and 75 after it, and 100 once the
 * migration preferences are reset. The upload runs on the IO dispatcher. A Failure or any other
 * exception ends the sequence and is sent as one Error instead.
 */
package app.meal.sync

import app.session.SessionManager2
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

class MigrationFlowSuspendLambda(
    private val manager: SessionManager2,
) {
    // Emits the migration progress (percent) to the collector
    suspend operator fun invoke(collector: ProducerScope<Response<*>>) {
        try {
            collector.channel.send(Response.Success(Pair(55, ArrayList<Any>())))
            withContext(
                Dispatchers.IO) {
                MigrateRecordsSuspendLambda(
                    manager).invoke()
            }
            collector.channel.send(Response.Success(Pair(65, ArrayList<Any>())))
            collector.channel.send(Response.Success(Pair(75, ArrayList<Any>())))
            // Both migration markers are reset only after the upload has returned. A run that
            // throws earlier leaves them set.
            manager.prefsHolder.appPreferences.resetRequireMigrationRealtime()
            manager.prefsHolder.appPreferences.prefs.edit()
                .putBoolean("HAVE_TO_MIGRATE_DATA_FOR_PURCHASE", false).apply()
            collector.channel.send(Response.Success(Pair(100, ArrayList<Any>())))
        } catch (e: Failure) {
            collector.channel.send(Response.Error(e))
        } catch (e: Exception) {
            collector.channel.send(Response.Error(e))
        }
    }
}
