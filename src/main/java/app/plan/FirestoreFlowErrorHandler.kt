package app.plan

import android.util.Log
import app.tasks.failure.CrashReporter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/** Logs a failed Firestore flow and releases the wait for the first data if it is still pending. */
internal class FirestoreFlowErrorHandler(
    val hasFirstEmit: Ref.BooleanRef,
    val firstDataReceived: CompletableDeferred<Unit>
) {
    suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        Log.e("ViewModelError", "El flujo de Firestore falló: ${error.message}")
        CrashReporter.getInstance().recordException(error)
        // The wait is released only while the first emit is still expected and the deferred is
        // open, so a failure before any data doesn't leave the awaiting caller suspended. Clearing
        // the flag stops later errors from repeating this.
        if (hasFirstEmit.element) {
            if (!firstDataReceived.isCompleted) {
                hasFirstEmit.element = false
                firstDataReceived.complete(Unit)
            }
        }
    }
}
