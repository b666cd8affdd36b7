/*
 * Kinds 1 and 2 of app.mealplan.DailyRecordFetchLambda moved here verbatim (with the constructors
 * that pick them) so that DailyRecordFetchLambda can compile. They are library code R8 merged into
 * the class (the build uses the real library for it); the app constructs DailyRecordFetchLambda
 * only with kind 0 (PlanCalendarViewModel):
 *  - kind 1: Firebase Sessions, com.google.firebase.sessions.SharedSessionRepositoryImpl (the
 *    session datastore's catch: logs "Init session datastore failed ..." and emits a fallback
 *    session).
 *  - kind 2: Compose foundation gestures, androidx.compose.foundation.gestures.ScrollableNode /
 *    ScrollingLogic (runs the drag handler inside a scroll scope built by ScopeReceiverLambda kind 20).
 * Never compiled (it is on not-yet-compiling.txt).
 */
package app.mealplan

import android.util.Log
import app.lambdas.ScopeReceiverLambda
import kotlinx.coroutines.flow.FlowCollector

class DailyRecordFetchLambdaPending private constructor(
    val caseIndex: Int,
    val owner: Any?,
    val handler: Any?
) : suspend (Any?, Any?) -> Unit {

    constructor(repository: Qc.h0_2) : this(1, repository, null)

    constructor(handler: l0.y0_2, scope: l0.r_2) : this(2, scope, handler)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?, arg: Any?) {
        when (caseIndex) {
            1 -> {
                val collector = receiver as FlowCollector<Any?>
                val throwable = arg as Throwable
                // A failure is logged and replaced by a fallback value emitted downstream, so the
                // collector still receives an item instead of the exception.
                val session: Qc.O_2 = (owner as Qc.h0_2).b.a(null)
                val fallback = Qc.K_2(session, null, null)
                Log.d(
                    "FirebaseSessions",
                    "Init session datastore failed with exception message: " + throwable.message +
                        ". Emit fallback session " + session.a
                )
                collector.emit(fallback)
            }
            2 -> {
                val scopeReceiver = receiver as l0.y_2
                (handler as l0.y0_2).invoke(ScopeReceiverLambda(owner as l0.r_2, scopeReceiver, 20))
            }
            else -> throw IllegalArgumentException("DailyRecordFetchLambdaPending: kind $caseIndex")
        }
    }
}
